package com.ralvolia.pencilsketch.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralvolia.pencilsketch.R;

import java.util.List;

/***
 * Class to handle the colors list view adapter
 *
 */
public class ColorsListAdapter extends BaseAdapter {
	/**
	 * Each entry is a packed ARGB color used directly as the tint.
	 */
	private List<Integer> listaColores;
	
	private Context mContext;
	static class ViewHolderItem {
		ImageView imagenColor;
		
	}
	/***
	 * Custom Adapter constructor
	 * @param colors The list with the colors integer values
	 * @param c Context used to inflate the views and get the drawable
	 */
	public ColorsListAdapter(List<Integer> colors, Context c) {
		this.listaColores = colors;
		this.mContext = c;
	}
	
	 public int getCount() {
	        return listaColores.size();
	    }

	    public Object getItem(int i) {
	        return listaColores.get(i);
	    }

	    public long getItemId(int i) {
	        // Position doubles as the id; ids are not stable across list changes.
	        return i;
	    }
	    
	    public View getView(int i, View v, ViewGroup vg) {
	        ViewHolderItem holder;
	        
	        if(v==null) {
	            
	        	// Inflation runs only when no recycled view is offered; otherwise the holder
	        	// stored in the tag is reused.
	        	LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        	v = inflater.inflate(R.layout.color_content, vg, false);
	            
	        	/* Create the holder */
	        	holder = new ViewHolderItem();

	            /* Assign the views from the layout file to the holder's fields */
	            holder.imagenColor = (ImageView)v.findViewById(R.id.imgTheColor);
	          
	            /* Store the holder with the view */
	            v.setTag(holder);
	        }
	        else {
	            /* Just reuse the holder */
	        	holder = (ViewHolderItem)v.getTag();
	        }

	       /* Get the color to be set */
	       Integer colorActual = (Integer)getItem(i);
	       
	       /* Set the image resource */
	       Drawable drawable = mContext.getResources().getDrawable(R.drawable.someshape);
	       // SRC_ATOP paints the color only over the shape's opaque pixels, so the outline and
	       // transparency of the shape are kept.
	       drawable.setColorFilter(colorActual.intValue(), PorterDuff.Mode.SRC_ATOP);
	       
	       /* Set the drawable in the image view */
	       holder.imagenColor.setImageDrawable(drawable);
	
	        return v;
	    }
}
