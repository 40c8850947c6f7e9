package com.ralvolia.pencilsketch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app in its host, Robolectric, and does the host's part only: answers the picture
 * picker with the file named by -Dpicture, as the gallery would, starts the screens the app asks
 * for, presses Crop, and writes a PNG of each screen under target/. Not part of the test command:
 * mvn test -Dtest=StartApp -Dpicture=photo.jpg
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void run() throws Exception {
		Activity main = Robolectric.setupActivity(MainActivity.class);
		ShadowActivity host = shadowOf(main);
		screen(main, "main");

		main.findViewById(R.id.btnPick).performClick();
		Uri uri = Uri.parse("content://media/picture/1");
		shadowOf(main.getContentResolver()).registerInputStream(uri, new FileInputStream(System.getProperty("picture")));
		host.receiveResult(host.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));

		Activity crop = Robolectric.buildActivity(CropActivity.class, host.getNextStartedActivity()).setup().get();
		screen(crop, "crop");
		crop.findViewById(R.id.btnCropImage).performClick();

		Activity filter = Robolectric.buildActivity(FilterFrameActivity.class, shadowOf(crop).getNextStartedActivity()).setup().get();
		screen(filter, "filter");
	}

	private static void screen(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		try (OutputStream out = new FileOutputStream("target/screen-" + name + ".png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote target/screen-" + name + ".png");
	}
}
