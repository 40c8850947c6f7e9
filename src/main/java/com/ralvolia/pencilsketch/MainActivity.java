package com.ralvolia.pencilsketch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/***
 * Start of the app: lets the user pick the picture to work on
 */

public class MainActivity extends Activity {

	/* The picture that every screen reads; the crop writes its result back here */
	public static Bitmap originalImage;
	
	private static final int PICK_IMAGE = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main);
		
		changeTypeFace(this, (TextView)findViewById(R.id.txtTitle));
		
		Button btnPick = (Button)findViewById(R.id.btnPick);
		btnPick.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				/* Open the system's picture picker */
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.setType("image/*");
				startActivityForResult(i, PICK_IMAGE);
			}
		});
		changeTypeFace(this, btnPick);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		/* A cancelled pick leaves the user on this screen */
		if(requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null)  {
			return;
		}
		
		// A file that does not decode leaves originalImage null; CropActivity sends the user
		// back here then.
		try (InputStream in = getContentResolver().openInputStream(data.getData())) {
			originalImage = BitmapFactory.decodeStream(in);
		}
		catch (IOException e) {
			originalImage = null;
		}
		
		startActivity(new Intent(MainActivity.this, CropActivity.class));
	}
	
	/***
	 * Give a label the app's font
	 * @param context Context whose assets hold the font
	 * @param text The label
	 */
	public static void changeTypeFace(Context context, TextView text)  {
		Typeface type = Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans.ttf");
		
		text.setTypeface(type);
	}
}
