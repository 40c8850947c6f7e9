package com.ralvolia.pencilsketch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralvolia.pencilsketch.adapter.EffectsListAdapterCrop;
import com.ralvolia.pencilsketch.domain.EffectContainer;
import com.ralvolia.pencilsketch.widget.HorizontialListView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.isseiaoki.simplecropview.CropImageView;

import java.util.ArrayList;
import java.util.List;

/***
 * Activity used to crop an image before any filter is applied.
 */

public class CropActivity extends Activity  {

	
	/**
	 * Same list instance that generarListaCrop returns and the adapter renders, so selection flags
	 * changed here show after notifyDataSetChanged.
	 */
	private List<EffectContainer> listaEffectos;
	
	private EffectsListAdapterCrop adapter;
	
	/* The bitmap instance of the original image as bitmap */
	private Bitmap sourceImage;
	
	/* The crop image view */
	CropImageView cropImageView;
	
	private TextView theCropTitle;

	private TextView theSpinner;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.crop_image);
		
		/* Set up the ad view, specially for this activity */
		AdView mAdView = (AdView) findViewById(R.id.adViewCrop);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
	    
		// The image is shared through a static field on MainActivity, so a cropped result written
		// back there is what later screens read.
		if(MainActivity.originalImage != null)  {
			this.sourceImage = MainActivity.originalImage;
		}
		else {
			/* If the picture isn't properly captured, return to the main app activity */
			finish();
			
			// finish() only schedules closing, so the setup below still runs in this branch with
			// sourceImage left null.
			Intent i = new Intent(CropActivity.this, MainActivity.class);
			startActivity(i);
		}
		
		cropImageView = (CropImageView)findViewById(R.id.cropImageView);
		cropImageView.setFrameColor(getResources().getColor(R.color.somecolor));
		cropImageView.setHandleColor(getResources().getColor(R.color.somecolor));
		cropImageView.setGuideColor(getResources().getColor(R.color.somecolor));
		
		/* Set the image to be cropped inside the crop image view */
		cropImageView.setImageBitmap(this.sourceImage);
		
		
		this.theSpinner = (TextView)findViewById(R.id.mongoText);
		this.theCropTitle = (TextView)findViewById(R.id.txtCropTitle);
		
		
		MainActivity.changeTypeFace(this, theSpinner);
		MainActivity.changeTypeFace(this, theCropTitle);
											
		HorizontialListView horizontalListViewCrop = (HorizontialListView)findViewById(R.id.listViewCrop);
	    
		final List<EffectContainer> listaEffectosCrop = generarListaCrop();
		
		adapter = new EffectsListAdapterCrop(listaEffectosCrop, getApplicationContext());
		horizontalListViewCrop.setAdapter(adapter);
	    
		Button btnCrop = (Button)findViewById(R.id.btnCropImage);
		btnCrop.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				/* Show spinner */
				showSpinner();
				
				/* Save the cropped image in the originalImage variable */
				MainActivity.originalImage = cropImageView.getCroppedBitmap();
				
				/* Open the Filter activity to process the cropped picture */
				openFilterIntent();
			
			}
		});
		MainActivity.changeTypeFace(this, btnCrop);
		
		final ImageButton btnRotate = (ImageButton)findViewById(R.id.btnRotate);
		btnRotate.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
			}
		});
		
		/* Set a click listener to the horizontal list view */
		horizontalListViewCrop.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// The clicked item comes from the adapter's list, which is listaEffectos itself.
				// Ids 1-7 and 10 are unique, so the match loop selects exactly one entry.
				EffectContainer actual = (EffectContainer)parent.getItemAtPosition(pos);
				
				/* Unselect any selected effect */
				for (EffectContainer elemento: listaEffectos)  {
					elemento.setSelected(false);
				}
				
				/* Select the effect that has been clicked in the horizontal list */
				for (EffectContainer elemento: listaEffectos)  {
					if(elemento.getEffectId() == actual.getEffectId())  {
						elemento.setSelected(true);
						break;
					}
				}
				
				// Ids, not list positions, pick the crop mode, so reordering the list does not
				// change this mapping. Unknown ids only update the selection.
				switch(actual.getEffectId())  {
					case 1:   {
						cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
						break;
					}
					case 2:   {
						cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
						break;
					}
					case 3:   {
						cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
						break;
					}
					case 4:   {
						cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
						break;
					}
					case 5:   {
						cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
						break;
					}
					case 6:   {
						cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
						break;
					}
					case 7:  {
						cropImageView.setCropMode(CropImageView.CropMode.FREE);
						break;
					}
					// Unlike the crop button, this leaves MainActivity.originalImage as it was, so
					// the filters get the full uncropped picture.
					case 10:  {
						/* Skip the crop and go straight to the filters */
						showSpinner();
						
						openFilterIntent();
						break;
					}
					default:  {
						break;
					}
				}
				
				/* Notify to the adapter that data has changed to refresh the UI */
				adapter.notifyDataSetChanged();
			}
		});
	}

	/***
	 * Generate the list of effects. It returns a List with EffectContainer Objects as elements 
	 * @return A list with elements of each crop option available
	 */
	private List<EffectContainer> generarListaCrop() {
		 
		this.listaEffectos = new ArrayList<EffectContainer>();
		
		
		EffectContainer fit = new EffectContainer(1, R.string.fit);
		EffectContainer oneone = new EffectContainer(2, R.string.o11);
	    // Only the square entry starts highlighted; this sets the marker, not the crop view's
	    // mode.
	    oneone.setSelected(true);
	    EffectContainer cuatrotres = new EffectContainer(3, R.string.o43);
	    EffectContainer trescuatro = new EffectContainer(4, R.string.o34);
	    EffectContainer seisnueve = new EffectContainer(5, R.string.o169);
	    EffectContainer nueveseis = new EffectContainer(6, R.string.o916);
	    EffectContainer free = new EffectContainer(7, R.string.free);
	    EffectContainer nocrop = new EffectContainer(10, R.string.nocrop);
	   
	    // Add order sets display order: no crop, fit, free, then the ratios. Ids stay fixed.
	    this.listaEffectos.add(nocrop);
	    this.listaEffectos.add(fit);
	    this.listaEffectos.add(free);
		this.listaEffectos.add(oneone);
		this.listaEffectos.add(cuatrotres);
		this.listaEffectos.add(trescuatro);
		this.listaEffectos.add(seisnueve);
		this.listaEffectos.add(nueveseis);
		
		return this.listaEffectos;
	}
	
	/***
	 * Close the current activity and open the filterActivity
	 */
	private void openFilterIntent()  {
		// Finishing first removes this screen from the back stack, so Back from the filter screen
		// does not return to cropping.
		finish();
		
		Intent i = new Intent(CropActivity.this, FilterFrameActivity.class);
		startActivity(i);
	}
	
	/***
	 * Make visible the spinner
	 */
	private void showSpinner()  {
		// Nothing hides the spinner again; both callers close the activity right after.
		theSpinner.setVisibility(View.VISIBLE);
	}
}
