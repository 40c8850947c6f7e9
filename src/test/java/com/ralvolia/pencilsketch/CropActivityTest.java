/*
 * Drives the crop screen under Robolectric with a 400 × 300 picture in MainActivity.originalImage,
 * taps crop entries by label, presses the crop button and reads the cut picture back from that
 * static field. It checks the label order and the default mark, the size each ratio yields, a
 * quarter turn, No crop, and the return to the start screen when no picture is set.
 */
package com.ralvolia.pencilsketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.ralvolia.pencilsketch.domain.EffectContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

	private static CropActivity start() {
		// The picture is set before the activity is built because the screen reads it when it
		// starts.
		MainActivity.originalImage = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		return Robolectric.setupActivity(CropActivity.class);
	}

	private static AdapterView<?> list(Activity activity) {
		return (AdapterView<?>) activity.findViewById(R.id.listViewCrop);
	}

	/* Taps the entry with this label and returns its position */
	static int tap(AdapterView<?> list, int label) {
		for (int i = 0; i < list.getCount(); i++) {
			// Entries are matched by string resource, so a missing label fails with the error
			// below instead of tapping a wrong position.
			if (((EffectContainer) list.getItemAtPosition(i)).getLabel() == label) {
				list.performItemClick(null, i, i);
				return i;
			}
		}
		throw new AssertionError("no entry " + label);
	}

	private static void assertMarked(Activity activity, int position) {
		for (int i = 0; i < list(activity).getCount(); i++) {
			assertEquals(i == position, ((EffectContainer) list(activity).getItemAtPosition(i)).isSelected());
		}
	}

	private static void assertOpened(Activity activity, Class<?> screen) {
		assertTrue(activity.isFinishing());
		// The screen must both finish and have started the given activity.
		assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	private static Bitmap crop(Activity activity) {
		activity.findViewById(R.id.btnCropImage).performClick();
		return MainActivity.originalImage;
	}

	@Test
	public void chosenRatioIsCroppedAndFiltersOpen() {
		CropActivity activity = start();
		String[] labels = {"No crop", "Fit", "Free", "1:1", "4:3", "3:4", "16:9", "9:16"};
		for (int i = 0; i < labels.length; i++) {
			assertEquals(labels[i], activity.getString(((EffectContainer) list(activity).getItemAtPosition(i)).getLabel()));
		}
		// Position 3 is 1:1, which is marked before any tap.
		assertMarked(activity, 3);

		assertMarked(activity, tap(list(activity), R.string.o169));
		Bitmap cropped = crop(activity);

		assertEquals(400, cropped.getWidth());
		// For 16:9 on 400 × 300, a frame bound by the width is 400 × 400·9/16 = 225, which fits
		// under 300.
		assertEquals(225, cropped.getHeight());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.mongoText).getVisibility());
		assertOpened(activity, FilterFrameActivity.class);
	}

	@Test
	public void eachEntrySetsItsFrameAndRotateTurnsThePicture() {
		// When the width-bound height would pass 300, the frame is bound by the height instead.
		// For 9:16 that height is 711 > 300, so the width is 300·9/16 = 168 after integer
		// division. Fit, Free and 4:3 keep the whole 400 × 300.
		int[][] sizes = {{R.string.fit, 400, 300}, {R.string.free, 400, 300}, {R.string.o11, 300, 300},
				{R.string.o43, 400, 300}, {R.string.o34, 225, 300}, {R.string.o169, 400, 225}, {R.string.o916, 168, 300}};
		for (int[] size : sizes) {
			CropActivity activity = start();
			tap(list(activity), size[0]);
			Bitmap cropped = crop(activity);
			assertEquals(activity.getString(size[0]), size[1], cropped.getWidth());
			assertEquals(activity.getString(size[0]), size[2], cropped.getHeight());
		}

		CropActivity activity = start();
		MainActivity.originalImage.setPixel(0, 0, Color.RED);
		activity.findViewById(R.id.btnRotate).performClick();
		tap(list(activity), R.string.fit);
		Bitmap turned = crop(activity);
		assertEquals(300, turned.getWidth());
		assertEquals(400, turned.getHeight());
		// The turn makes the picture 300 × 400 and carries the red top-left pixel to the
		// top-right, x = 299, which Fit keeps.
		assertEquals(Color.RED, turned.getPixel(299, 0));
	}

	@Test
	public void noCropKeepsThePictureAndNoPictureGoesBack() {
		CropActivity activity = start();
		Bitmap picture = MainActivity.originalImage;
		tap(list(activity), R.string.nocrop);
		// No crop leaves the very same object in place and opens the filters without a crop press.
		assertSame(picture, MainActivity.originalImage);
		assertOpened(activity, FilterFrameActivity.class);

		MainActivity.originalImage = null;
		// With no picture, the screen finishes and sends the user back to the start screen.
		assertOpened(Robolectric.setupActivity(CropActivity.class), MainActivity.class);
	}
}
