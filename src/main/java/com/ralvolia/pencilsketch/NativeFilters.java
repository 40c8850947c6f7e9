package com.ralvolia.pencilsketch;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/***
 * Static class to apply each filter already implemented in C/C++ code
 */

public class NativeFilters {
	
	/***
	 * Apply the toon filter
	 * @param imgSrc Bitmap object as source, only its size and config are used
	 * @param array Array of bytes passed to the native code
	 * @return A Bitmap object with the filtered image
	 */
	public static Bitmap opencvtoon(Bitmap imgSrc, byte[] array) {
		/* Get the necessary parameters to be used in the NativeClass */
		int w = imgSrc.getWidth();
		int h = imgSrc.getHeight();
		
		// One ARGB int per pixel; w * h is an int product. For 4000 x 3000 this is 12,000,000
		// ints, about 48 MB.
		int[] mRGBA = new int[w * h];
		// Pixels come only from array; imgSrc supplies just size and config, so array must
		// describe an image of the same w and h.
		NativeClass.CartoonifyImage(w, h, array, mRGBA, false);
		
		Bitmap retVal = Bitmap.createBitmap(w, h, imgSrc.getConfig());
		// Stride w means rows are packed with no padding, matching the w * h buffer.
		retVal.setPixels(mRGBA, 0, w, 0, 0, w, h);
		
		return retVal;
	}
	
	/***
	 * Apply the Color Sketch filter
	 * @param imgSrc Bitmap object as source
	 * @param sketchBlend Blend level of the sketch
	 * @param contrast Contrast to be used in calculation
	 * @return A Bitmap object with the filtered image
	 */
	public static Bitmap opencvSuperColorSketch(Bitmap imgSrc, int sketchBlend, int contrast) {
		/* Get the necessary parameters to be used in the NativeClass */
		int w = imgSrc.getWidth();
		int h = imgSrc.getHeight();
		
		int[] mRGBA = new int[w * h];
		// Input buffer, output buffer and the result bitmap hold three full copies of the image at
		// once.
		int[] temp = new int[w * h];
		
		// Fills temp row by row, top to bottom, with ARGB ints for the native call.
		imgSrc.getPixels(temp, 0, w, 0, 0, w, h);

		NativeClass.SuperColorSketch(w, h, temp, mRGBA, sketchBlend, contrast);
		
		Bitmap retVal = Bitmap.createBitmap(w, h, imgSrc.getConfig());
		retVal.setPixels(mRGBA, 0, w, 0, 0, w, h);
		
		return retVal;
	}
	
	/***
	 * Apply the Pencil Sketch filter
	 * @param imgSrc Bitmap object as source
	 * @param sketchBlend Blend level of the sketch
	 * @param contrast Contrast to be used in calculation
	 * @return A Bitmap object with the filtered image
	 */
	public static Bitmap opencvSuperPencilSketch(Bitmap imgSrc, int sketchBlend, int contrast) {
		/* Get the necessary parameters to be used in the NativeClass */
		int w = imgSrc.getWidth();
		int h = imgSrc.getHeight();
		
		int[] mRGBA = new int[w * h];
		int[] temp = new int[w * h];
		
		imgSrc.getPixels(temp, 0, w, 0, 0, w, h);

		NativeClass.SuperPencilSketch(w, h, temp, mRGBA, sketchBlend, contrast);
		
		Bitmap retVal = Bitmap.createBitmap(w, h, imgSrc.getConfig());
		retVal.setPixels(mRGBA, 0, w, 0, 0, w, h);
		
		return retVal;
	}
	
	/***
	 * Load a texture from the resources and pass it to the native code
	 * @param resources Resources object to get the drawable
	 * @param drawable Texture to be used among available textures
	 */
	public static void setSketchTexture(Resources resources, int drawable)  {
		// The texture stays at its decoded resource size; its w and h are passed along and need
		// not match the image.
		Bitmap textura = BitmapFactory.decodeResource(resources, drawable);
		
		int w = textura.getWidth();
		int h = textura.getHeight();
		
		int[] temp = new int[w * h];
		
		textura.getPixels(temp, 0, w, 0, 0, w, h);
					
		// The native side keeps this texture for later opencvSuperToon and opencvSuperGrayToon
		// calls, so it must be set before them.
		NativeClass.SetTexture(w, h, temp);
		
	}
	
	/***
	 * Draws a super toon style using the texture previously selected
	 * @param imgSrc Bitmap object as source
	 * @param size Thickness of the strokes
	 * @param threshold Threshold to be used in calculation
	 * @return A Bitmap object with the filtered image
	 */
	public static Bitmap opencvSuperToon(Bitmap imgSrc, int size, int threshold) {
		/* Get the necessary parameters to be used in the NativeClass */
		int w = imgSrc.getWidth();
		int h = imgSrc.getHeight();
		
		int[] mRGBA = new int[w * h];
		int[] temp = new int[w * h];
		
		imgSrc.getPixels(temp, 0, w, 0, 0, w, h);

		// size is passed as the stroke thickness argument.
		NativeClass.SuperCartoon(w, h, temp, mRGBA, size, threshold);
		/* Create a Bitmap object using the rgb values */
		Bitmap retVal = Bitmap.createBitmap(w, h, imgSrc.getConfig());
		retVal.setPixels(mRGBA, 0, w, 0, 0, w, h);
		
		return retVal;
	}
	
	/***
	 * Draws a super gray toon style using the texture previously selected
	 * @param imgSrc Bitmap object as source
	 * @param size Thickness of the strokes
	 * @param threshold Threshold to be used in calculation
	 * @return A Bitmap object with the filtered image
	 */
	public static Bitmap opencvSuperGrayToon(Bitmap imgSrc, int size, int threshold) {
		/* Get the necessary parameters to be used in the NativeClass */
		int w = imgSrc.getWidth();
		int h = imgSrc.getHeight();
		
		int[] mRGBA = new int[w * h];
		int[] temp = new int[w * h];
		
		imgSrc.getPixels(temp, 0, w, 0, 0, w, h);

		NativeClass.SuperGrayCartoon(w, h, temp, mRGBA, size, threshold);
		
		Bitmap retVal = Bitmap.createBitmap(w, h, imgSrc.getConfig());
		retVal.setPixels(mRGBA, 0, w, 0, 0, w, h);
		
		return retVal;
	}
}
