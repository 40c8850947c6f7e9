/*
 * Small working replacement for the crop view library, which no registry here serves: an
 * ImageView that shows the picture with the crop frame of the chosen mode, turns the picture a
 * quarter turn at a time and cuts out the pixels under the frame. The frame is not dragged by
 * touch: each mode gives the largest centred frame of its ratio.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

	/* Width and height of each mode's ratio; 0 takes the picture's own ratio */
	public enum CropMode {
		FIT_IMAGE(0, 0), SQUARE(1, 1), RATIO_4_3(4, 3), RATIO_3_4(3, 4), RATIO_16_9(16, 9), RATIO_9_16(9, 16), FREE(0, 0);

		final int ratioW;
		final int ratioH;

		CropMode(int ratioW, int ratioH) {
			this.ratioW = ratioW;
			this.ratioH = ratioH;
		}
	}

	public enum RotateDegrees {
		ROTATE_90D
	}

	private Bitmap bitmap;
	private CropMode mode = CropMode.SQUARE;
	private int frameColor;
	private int handleColor;
	private int guideColor;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
	}

	public void setFrameColor(int color) {
		frameColor = color;
		invalidate();
	}

	public void setHandleColor(int color) {
		handleColor = color;
		invalidate();
	}

	public void setGuideColor(int color) {
		guideColor = color;
		invalidate();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		bitmap = bm;
		super.setImageBitmap(bm);
	}

	public void setCropMode(CropMode cropMode) {
		mode = cropMode;
		invalidate();
	}

	public void rotateImage(RotateDegrees degrees) {
		if (bitmap == null) {
			return;
		}
		Matrix turn = new Matrix();
		turn.postRotate(90);
		setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), turn, true));
	}

	public Bitmap getCroppedBitmap() {
		if (bitmap == null) {
			return null;
		}
		Rect r = frame();
		return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
	}

	/* The frame in the picture's pixels: the largest centred rectangle of the mode's ratio */
	private Rect frame() {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int rw = mode.ratioW == 0 ? w : mode.ratioW;
		int rh = mode.ratioH == 0 ? h : mode.ratioH;
		int fw = w;
		int fh = w * rh / rw;
		if (fh > h) {
			fh = h;
			fw = h * rw / rh;
		}
		int x = (w - fw) / 2;
		int y = (h - fh) / 2;
		return new Rect(x, y, x + fw, y + fh);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap == null) {
			return;
		}
		/* Map the frame to the view as FIT_CENTER places the picture */
		float s = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
		float dx = (getWidth() - bitmap.getWidth() * s) / 2;
		float dy = (getHeight() - bitmap.getHeight() * s) / 2;
		Rect r = frame();
		RectF f = new RectF(dx + r.left * s, dy + r.top * s, dx + r.right * s, dy + r.bottom * s);

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setColor(guideColor);
		for (int i = 1; i < 3; i++) {
			canvas.drawLine(f.left + f.width() * i / 3, f.top, f.left + f.width() * i / 3, f.bottom, paint);
			canvas.drawLine(f.left, f.top + f.height() * i / 3, f.right, f.top + f.height() * i / 3, paint);
		}
		paint.setStrokeWidth(3);
		paint.setColor(frameColor);
		canvas.drawRect(f, paint);

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(handleColor);
		for (float x : new float[] {f.left, f.right}) {
			for (float y : new float[] {f.top, f.bottom}) {
				canvas.drawCircle(x, y, 8, paint);
			}
		}
	}
}
