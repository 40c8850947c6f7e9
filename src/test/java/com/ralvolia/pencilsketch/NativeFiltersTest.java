/*
 * Runs each native filter on small made-up pictures and checks the tones at chosen pixels. Plain
 * areas stay light, strokes or black outlines fall on the square's edge, colour survives where it
 * should, and the grey filters give grey. The toon checks set a one-colour texture first to show
 * that it shades the result.
 */
package com.ralvolia.pencilsketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeFiltersTest {

	/* A white 40 x 40 picture with a square of this colour from 10 to 30 */
	static Bitmap square(int color) {
		Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.WHITE);
		// The square covers 10 to 29 on both axes, so x = 10 is the left edge that the checks
		// below probe.
		for (int x = 10; x < 30; x++) {
			for (int y = 10; y < 30; y++) {
				picture.setPixel(x, y, color);
			}
		}
		return picture;
	}

	private static void setTexture(int color) {
		int[] texture = new int[8 * 8];
		Arrays.fill(texture, color);
		// Every texel gets the same colour, so the texture shades the whole picture alike.
		NativeClass.SetTexture(8, 8, texture);
	}

	private static void assertGrey(Bitmap picture) {
		assertEquals(40, picture.getWidth());
		assertEquals(40, picture.getHeight());
		for (int x = 0; x < 40; x++) {
			for (int y = 0; y < 40; y++) {
				int c = picture.getPixel(x, y);
				assertEquals(0xff, Color.alpha(c));
				// Grey means red, green and blue are equal in every pixel.
				assertEquals(Color.red(c), Color.green(c));
				assertEquals(Color.red(c), Color.blue(c));
			}
		}
	}

	@Test
	public void sketchesDrawStrokesOnlyAlongEdges() {
		Bitmap flat = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		flat.eraseColor(Color.rgb(90, 120, 60));
		Bitmap paper = NativeFilters.opencvSuperPencilSketch(flat, 80, 30);
		assertGrey(paper);
		// A flat picture has no edges, so its sketch is near-white paper.
		assertTrue(Color.red(paper.getPixel(20, 20)) > 240);

		Bitmap sketch = NativeFilters.opencvSuperPencilSketch(square(Color.DKGRAY), 80, 30);
		assertGrey(sketch);
		assertTrue(Color.red(sketch.getPixel(10, 20)) < 128);
		assertTrue(Color.red(sketch.getPixel(2, 2)) > 240);
		// Lowering the first argument from 80 to 10 gives a lighter stroke on the same edge.
		assertTrue(Color.red(NativeFilters.opencvSuperPencilSketch(square(Color.DKGRAY), 10, 30).getPixel(10, 20))
				> Color.red(sketch.getPixel(10, 20)));

		flat.eraseColor(Color.RED);
		int red = NativeFilters.opencvSuperColorSketch(flat, 80, 30).getPixel(20, 20);
		assertTrue(Color.red(red) > 240 && Color.green(red) < 20 && Color.blue(red) < 20);
	}

	@Test
	public void toonsOutlineEdgesAndShadeWithTheTexture() {
		Bitmap picture = square(Color.rgb(200, 40, 40));
		Bitmap toon = NativeFilters.opencvtoon(picture, FilterFrameActivity.pixelBytes(picture));
		assertEquals(Color.BLACK, toon.getPixel(10, 20));
		// Inside the outline the square keeps its red, and the white background stays light.
		assertTrue(Color.red(toon.getPixel(20, 20)) > 150 && Color.green(toon.getPixel(20, 20)) < 80);
		assertTrue(Color.green(toon.getPixel(2, 2)) > 200);

		setTexture(Color.WHITE);
		Bitmap light = NativeFilters.opencvSuperToon(picture, 3, 40);
		// Here the outline is checked one pixel inside the edge, at x = 11.
		assertEquals(Color.BLACK, light.getPixel(11, 20));
		assertTrue(Color.red(light.getPixel(20, 20)) > 150 && Color.green(light.getPixel(20, 20)) < 80);
		assertGrey(NativeFilters.opencvSuperGrayToon(picture, 3, 40));

		setTexture(Color.GRAY);
		Bitmap dark = NativeFilters.opencvSuperToon(picture, 3, 40);
		// A grey texture makes the background's green more than 50 darker than a white texture
		// does.
		assertTrue(Color.green(dark.getPixel(2, 2)) < Color.green(light.getPixel(2, 2)) - 50);
	}
}
