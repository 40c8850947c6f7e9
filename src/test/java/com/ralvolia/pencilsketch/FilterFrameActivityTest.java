/*
 * Builds the filter screen on a 40 × 40 white picture with a blue square and reads the bitmap
 * shown in imgPicture after each tap. It checks that each effect entry shows exactly its native
 * filter's output and is the only one marked, that separators do nothing, that a frame is drawn
 * over the sketch, and that the caption's text, font and colour stay on through effect changes.
 */
package com.ralvolia.pencilsketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralvolia.pencilsketch.domain.EffectContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterFrameActivityTest {

	private static FilterFrameActivity start() {
		MainActivity.originalImage = NativeFiltersTest.square(Color.rgb(40, 60, 200));
		return Robolectric.setupActivity(FilterFrameActivity.class);
	}

	private static AdapterView<?> list(FilterFrameActivity activity, int id) {
		return (AdapterView<?>) activity.findViewById(id);
	}

	private static Bitmap shown(FilterFrameActivity activity) {
		// The screen shows a fresh copy on each change, so each call returns the latest picture.
		return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imgPicture)).getDrawable()).getBitmap();
	}

	private static void tapEffect(FilterFrameActivity activity, int label) {
		CropActivityTest.tap(list(activity, R.id.listEffects), label);
	}

	private static int count(Bitmap picture, int color) {
		int n = 0;
		for (int x = 0; x < picture.getWidth(); x++) {
			for (int y = 0; y < picture.getHeight(); y++) {
				// Only exact colour matches count, so the caption's blended edge pixels are left
				// out.
				n += picture.getPixel(x, y) == color ? 1 : 0;
			}
		}
		return n;
	}

	@Test
	public void eachEntryRunsItsFilterAndIsMarked() {
		FilterFrameActivity activity = start();
		Bitmap picture = MainActivity.originalImage;
		// With Original marked, no frame and an empty caption, the shown picture matches the input
		// pixel for pixel.
		assertTrue(shown(activity).sameAs(picture));

		// Original comes last, so the separator check below starts from the untouched picture.
		int[] labels = {R.string.pencil_sketch, R.string.color_sketch, R.string.toon, R.string.super_toon,
				R.string.super_gray_toon, R.string.original};
		// Each expected result runs its filter on the full-size picture with the screen's own
		// arguments, so the filters must give the same output on repeated runs.
		Bitmap[] expected = {NativeFilters.opencvSuperPencilSketch(picture, 80, 30),
				NativeFilters.opencvSuperColorSketch(picture, 80, 30),
				NativeFilters.opencvtoon(picture, FilterFrameActivity.pixelBytes(picture)),
				NativeFilters.opencvSuperToon(picture, 3, 40), NativeFilters.opencvSuperGrayToon(picture, 3, 40), picture};
		AdapterView<?> effects = list(activity, R.id.listEffects);
		for (int e = 0; e < labels.length; e++) {
			tapEffect(activity, labels[e]);
			assertTrue(activity.getString(labels[e]), shown(activity).sameAs(expected[e]));
			for (int i = 0; i < effects.getCount(); i++) {
				EffectContainer entry = (EffectContainer) effects.getItemAtPosition(i);
				assertEquals(entry.getLabel() == labels[e], entry.isSelected());
				if (entry.getEffectId() != 100) {
					// Every entry except the separators (id 100) got its preview when the screen
					// started.
					assertNotNull(entry.getPreview());
				}
			}
		}

		// R.string.sketch labels a separator, so the tap is ignored: the picture stays Original,
		// and the separator is neither marked nor previewed.
		tapEffect(activity, R.string.sketch);
		assertTrue(shown(activity).sameAs(picture));
		EffectContainer separator = (EffectContainer) effects.getItemAtPosition(1);
		assertFalse(separator.isSelected());
		assertNull(separator.getPreview());
	}

	@Test
	public void frameIsDrawnRoundTheSketch() {
		FilterFrameActivity activity = start();
		tapEffect(activity, R.string.pencil_sketch);
		Bitmap sketch = shown(activity);

		list(activity, R.id.listFrames).performItemClick(null, 0, 0);

		Bitmap framed = shown(activity);
		// Position 0 is the first frame. The corner takes the frame's colour, while the inner
		// pixel at (20, 20) keeps the sketch's.
		assertEquals(Color.rgb(0xd0, 0x20, 0x20), framed.getPixel(0, 0));
		assertEquals(sketch.getPixel(20, 20), framed.getPixel(20, 20));
		assertTrue(((EffectContainer) list(activity, R.id.listFrames).getItemAtPosition(0)).isSelected());
	}

	@Test
	public void captionIsDrawnInTheChosenFontAndColourAndKeptAcrossEffects() {
		FilterFrameActivity activity = start();
		list(activity, R.id.listFrames).performItemClick(null, 1, 1);
		((EditText) activity.findViewById(R.id.txtCaption)).setText("Hello");
		// Position 2 of the colour list is red.
		list(activity, R.id.listColors).performItemClick(null, 2, 2);
		AdapterView<?> fonts = list(activity, R.id.gridFonts);
		fonts.performItemClick(null, 0, 0);
		Bitmap first = shown(activity);
		// Both fonts come from assets/fonts, so at least two files must be there. Changing only
		// the font must change the picture.
		fonts.performItemClick(null, 1, 1);
		Bitmap second = shown(activity);

		assertTrue(count(second, Color.RED) > 0);
		assertFalse(first.sameAs(second));

		tapEffect(activity, R.string.pencil_sketch);
		tapEffect(activity, R.string.original);
		// Frame, caption, font and colour are kept across effect changes, so going back to
		// Original rebuilds the same picture.
		assertTrue(shown(activity).sameAs(second));
	}
}
