package com.ralvolia.pencilsketch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.ralvolia.pencilsketch.adapter.ColorsListAdapter;
import com.ralvolia.pencilsketch.adapter.EffectsListAdapter;
import com.ralvolia.pencilsketch.adapter.EffectsListFrame;
import com.ralvolia.pencilsketch.adapter.GridAdapter;
import com.ralvolia.pencilsketch.domain.EffectContainer;
import com.ralvolia.pencilsketch.widget.HorizontialListView;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/***
 * Activity that applies the effects to the picture and adds a frame and a caption
 */

public class FilterFrameActivity extends Activity {

	/* Effect id that marks a separator element */
	private static final int SEPARATOR = 100;
	
	/* Width of the small copy of the picture that the previews are made from */
	private static final int PREVIEW_WIDTH = 96;
	
	private List<EffectContainer> listaEffectos;
	
	private List<EffectContainer> listaFrames;
	
	private EffectsListAdapter adapter;
	
	private EffectsListFrame adapterFrames;
	
	/* The chosen effect's result, without frame and caption */
	private Bitmap effectResult;
	
	/* Drawable of the chosen frame, 0 while none is chosen */
	private int frame;
	
	/* Font of the caption, loaded once when it is chosen rather than on every keystroke */
	private Typeface captionFont;
	
	private int captionColor = Color.WHITE;
	
	private ImageView imgPicture;
	
	private EditText txtCaption;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.filter_frame);
		
		imgPicture = (ImageView)findViewById(R.id.imgPicture);
		txtCaption = (EditText)findViewById(R.id.txtCaption);
		
		/* The toons shade with the pencil texture, so it is set before any of them runs */
		NativeFilters.setSketchTexture(getResources(), R.drawable.pencil_texture);
		
		effectResult = MainActivity.originalImage;
		
		/* Effects list, each entry previewed on a small copy of the picture */
		listaEffectos = generarListaEffectos();
		Bitmap small = Bitmap.createScaledBitmap(effectResult, PREVIEW_WIDTH,
				PREVIEW_WIDTH * effectResult.getHeight() / effectResult.getWidth(), true);
		for (EffectContainer elemento: listaEffectos)  {
			if(elemento.getEffectId() != SEPARATOR)  {
				elemento.setPreview(applyEffect(elemento.getEffectId(), small));
			}
		}
		
		HorizontialListView listEffects = (HorizontialListView)findViewById(R.id.listEffects);
		adapter = new EffectsListAdapter(listaEffectos, this);
		listEffects.setAdapter(adapter);
		listEffects.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				EffectContainer actual = (EffectContainer)parent.getItemAtPosition(pos);
				
				/* Separators are titles, not effects */
				if(actual.getEffectId() == SEPARATOR)  {
					return;
				}
				
				marcar(listaEffectos, actual);
				effectResult = applyEffect(actual.getEffectId(), MainActivity.originalImage);
				
				adapter.notifyDataSetChanged();
				showPicture();
			}
		});
		
		/* Frames list */
		listaFrames = new ArrayList<EffectContainer>();
		int[] frames = {R.drawable.frame_red, R.drawable.frame_blue, R.drawable.frame_gold};
		for (int i = 0; i < frames.length; i++)  {
			/* Frames show no label */
			EffectContainer unFrame = new EffectContainer(i + 1, 0);
			unFrame.setFramePreview(frames[i]);
			listaFrames.add(unFrame);
		}
		
		HorizontialListView listFrames = (HorizontialListView)findViewById(R.id.listFrames);
		adapterFrames = new EffectsListFrame(listaFrames, this);
		listFrames.setAdapter(adapterFrames);
		listFrames.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				EffectContainer actual = (EffectContainer)parent.getItemAtPosition(pos);
				
				marcar(listaFrames, actual);
				frame = actual.getFramePreview();
				
				adapterFrames.notifyDataSetChanged();
				showPicture();
			}
		});
		
		/* Caption: its text, font and colour */
		captionFont = Typeface.createFromAsset(getAssets(), "fonts/DejaVuSans.ttf");
		txtCaption.addTextChangedListener(new TextWatcher() {
			
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			public void afterTextChanged(Editable s) {
				showPicture();
			}
		});
		
		GridView gridFonts = (GridView)findViewById(R.id.gridFonts);
		gridFonts.setAdapter(new GridAdapter(this, fontNames()));
		gridFonts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				captionFont = Typeface.createFromAsset(getAssets(), "fonts/" + parent.getItemAtPosition(pos) + ".ttf");
				showPicture();
			}
		});
		
		HorizontialListView listColors = (HorizontialListView)findViewById(R.id.listColors);
		listColors.setAdapter(new ColorsListAdapter(Arrays.asList(Color.WHITE, Color.BLACK, Color.RED,
				Color.YELLOW, Color.GREEN, Color.BLUE), this));
		listColors.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				captionColor = (Integer)parent.getItemAtPosition(pos);
				showPicture();
			}
		});
		
		showPicture();
	}
	
	/***
	 * Generate the list of effects, grouped under separators
	 * @return A list with an element for each effect and separator
	 */
	private List<EffectContainer> generarListaEffectos()  {
		List<EffectContainer> lista = new ArrayList<EffectContainer>();
		
		EffectContainer original = new EffectContainer(1, R.string.original);
		original.setSelected(true);
		
		lista.add(original);
		lista.add(new EffectContainer(SEPARATOR, R.string.sketch));
		lista.add(new EffectContainer(2, R.string.pencil_sketch));
		lista.add(new EffectContainer(3, R.string.color_sketch));
		lista.add(new EffectContainer(SEPARATOR, R.string.cartoon));
		lista.add(new EffectContainer(4, R.string.toon));
		lista.add(new EffectContainer(5, R.string.super_toon));
		lista.add(new EffectContainer(6, R.string.super_gray_toon));
		
		return lista;
	}
	
	/***
	 * Mark the tapped entry, and only it, as chosen
	 */
	private static void marcar(List<EffectContainer> lista, EffectContainer actual)  {
		for (EffectContainer elemento: lista)  {
			elemento.setSelected(elemento == actual);
		}
	}
	
	/***
	 * Run an effect through the native filters
	 * @param effectId Id of the effect, as in the effects list
	 * @param src The picture
	 * @return The filtered picture; the picture itself for Original
	 */
	private static Bitmap applyEffect(int effectId, Bitmap src)  {
		switch(effectId)  {
			case 2:
				return NativeFilters.opencvSuperPencilSketch(src, 80, 30);
			case 3:
				return NativeFilters.opencvSuperColorSketch(src, 80, 30);
			case 4:
				return NativeFilters.opencvtoon(src, pixelBytes(src));
			case 5:
				return NativeFilters.opencvSuperToon(src, 3, 40);
			case 6:
				return NativeFilters.opencvSuperGrayToon(src, 3, 40);
			default:
				return src;
		}
	}
	
	/***
	 * The picture's ARGB ints as bytes in the machine's order, as the toon filter reads them
	 */
	static byte[] pixelBytes(Bitmap src)  {
		int w = src.getWidth();
		int h = src.getHeight();
		int[] pixels = new int[w * h];
		src.getPixels(pixels, 0, w, 0, 0, w, h);
		
		ByteBuffer bytes = ByteBuffer.allocate(pixels.length * 4).order(ByteOrder.nativeOrder());
		bytes.asIntBuffer().put(pixels);
		return bytes.array();
	}
	
	/***
	 * The base names of the fonts in assets/fonts
	 */
	private List<String> fontNames()  {
		List<String> nombres = new ArrayList<String>();
		try {
			for (String fichero: getAssets().list("fonts"))  {
				nombres.add(fichero.replace(".ttf", ""));
			}
		}
		catch (IOException e) {
			/* No fonts to choose from */
		}
		return nombres;
	}
	
	/***
	 * Show the chosen effect's result with the chosen frame and caption on it
	 */
	private void showPicture()  {
		Bitmap shown = effectResult.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(shown);
		
		if(frame != 0)  {
			Drawable marco = getResources().getDrawable(frame);
			marco.setBounds(0, 0, shown.getWidth(), shown.getHeight());
			marco.draw(canvas);
		}
		
		String caption = txtCaption.getText().toString();
		if(caption.length() > 0)  {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(captionColor);
			paint.setTypeface(captionFont);
			paint.setTextSize(shown.getWidth() / 8f);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(caption, shown.getWidth() / 2f, shown.getHeight() * 7 / 8f, paint);
		}
		
		imgPicture.setImageBitmap(shown);
	}
}
