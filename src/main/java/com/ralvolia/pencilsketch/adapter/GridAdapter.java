package com.ralvolia.pencilsketch.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvolia.pencilsketch.R;

import java.util.List;

/**
 * Grid adapter where each item is a font base name, and each cell's text is drawn in that font.
 */
public class GridAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> theFonts;
	
	static class ViewHolderItem {
		TextView nombreFont;
		
	}
	/***
	 * Custom Adapter constructor
	 * @param c Context used to inflate the views and load the fonts
	 * @param theFonts The list with the name of font to apply to each item in the list
	 */
	public GridAdapter(Context c, List<String> theFonts) {
		this.mContext = c;
		this.theFonts = theFonts;
	}
	
	 public int getCount() {
	        return this.theFonts.size();
	    }

	    public Object getItem(int position) {
	        return theFonts.get(position);
	    }

	    public long getItemId(int position) {
	        return position;
	    }
	    
	    public View getView(int i, View v, ViewGroup vg) {
	        ViewHolderItem holder;
	        
	        if(v==null) {
	            
	        	LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        	v = inflater.inflate(R.layout.grid_content, vg, false);
	            
	        	/* Create the holder */
	        	holder = new ViewHolderItem();

	            /* Assign the views from the layout file to the holder's fields */
	        	holder.nombreFont = (TextView)v.findViewById(R.id.txtGridCont);
	          
	            /* Store the holder with the view */
	            v.setTag(holder);
	        }
	        else {
	            /* Just reuse the holder */
	        	holder = (ViewHolderItem)v.getTag();
	        }

	       /* Get the font to be set */
	       String fontType = (String)getItem(i);
	       
	       // Names are given without folder or extension; an entry "Name" becomes "fonts/Name.ttf"
	       // in the assets.
	       fontType = "fonts/" + fontType + ".ttf";
	       
	       // A new Typeface is loaded on every bind; createFromAsset throws a RuntimeException
	       // when the asset file is missing.
	       Typeface type = Typeface.createFromAsset(mContext.getAssets(), fontType);
	       
	       /* Set the typeface to the text view in the grid */
	       holder.nombreFont.setTypeface(type);
	
	       return v;
	    }

	    /**
	     * Takes a full asset path, unlike getView, which builds the path from a base name.
	     */
	    private static void changeTypeFace(Context context, TextView text, String fontType)  {
	       Typeface type = Typeface.createFromAsset(context.getAssets(), fontType);  
	       
	       text.setTypeface(type);
	    }
}
