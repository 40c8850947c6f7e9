/*
 * Checks the start screen's pick flow. The button asks for any image, a cancelled pick starts
 * nothing and leaves the screen open, and a picked PNG is decoded into MainActivity.originalImage
 * before the crop screen opens.
 */
package com.ralvolia.pencilsketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void pickedPictureOpensCropAndCancelledPickStays() {
		// The picture is a static field shared across tests, so it is cleared first.
		MainActivity.originalImage = null;
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ShadowActivity shadow = shadowOf(activity);

		activity.findViewById(R.id.btnPick).performClick();
		Intent picker = shadow.getNextStartedActivity();
		assertEquals("image/*", picker.getType());
		shadow.receiveResult(picker, Activity.RESULT_CANCELED, null);
		assertNull(shadow.getNextStartedActivity());
		assertFalse(activity.isFinishing());

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/picture/1");
		// The content resolver returns this stream for the URI, so the screen reads the 40 × 30
		// PNG as the picked file.
		shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		activity.findViewById(R.id.btnPick).performClick();
		shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));

		// The size shows that the picked file was decoded rather than left null.
		assertEquals(40, MainActivity.originalImage.getWidth());
		assertEquals(30, MainActivity.originalImage.getHeight());
		assertEquals(CropActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}
}
