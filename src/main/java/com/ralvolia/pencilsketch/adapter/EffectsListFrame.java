package com.ralvolia.pencilsketch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralvolia.pencilsketch.R;
import com.ralvolia.pencilsketch.domain.EffectContainer;

import java.util.List;

/**
 * Adapter for frame thumbnails. Each item shows the same preview twice: a top copy when selected
 * and a base copy when not.
 */
public class EffectsListFrame extends BaseAdapter {
	private List<EffectContainer> listaFrames;
	
	private Context mContext;
	
	/***
	 * Custom Adapter constructor
	 * @param effectos The list with the frames
	 * @param c Context used to inflate the views
	 */
	public EffectsListFrame(List<EffectContainer> effectos, Context c) {
		this.listaFrames = effectos;
		this.mContext = c;
	}
	
	 public int getCount() {
	        return listaFrames.size();
	    }

	    public Object getItem(int i) {
	        return listaFrames.get(i);
	    }

	    public long getItemId(int i) {
	        // Position doubles as the id; ids are not stable across list changes.
	        return i;
	    }
	    
	    public View getView(int i, View v, ViewGroup vg) {
	        ViewHolderItem holder;
	        
	        if(v==null) {
	            
	        	LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        	v = inflater.inflate(R.layout.adapter_frame, vg, false);
	            
	        	/* Create the holder */
	        	holder = new ViewHolderItem();

	            /* Assign the views from the layout file to the holder's fields */
	            holder.imagenEffecto = (ImageView)v.findViewById(R.id.imgFrame);
	            holder.imagenEffectoTop = (ImageView)v.findViewById(R.id.imgFrameTop);
	            
	            holder.selectedElement = (ImageView)v.findViewById(R.id.imgSelectedFrame);
	            
	            /* Store the holder with the view */
	            v.setTag(holder);
	        }
	        else {
	            /* Just reuse the holder */
	        	holder = (ViewHolderItem)v.getTag();
	        }

	       /* Get the effect to be set */
	       EffectContainer unEffecto = (EffectContainer)getItem(i);
	       
	       if(unEffecto != null)  {
	    	   // getFramePreview is used as a drawable resource id; both image views get the same
	    	   // one.
	    	   holder.imagenEffecto.setImageResource(unEffecto.getFramePreview());
	    	   holder.imagenEffectoTop.setImageResource(unEffecto.getFramePreview());
	    	   
		        // Exactly one of the two copies is visible at a time, and the marker follows the
		        // top copy.
		        if(unEffecto.isSelected())  {
		        	holder.selectedElement.setVisibility(View.VISIBLE);	        	
		        	holder.imagenEffectoTop.setVisibility(View.VISIBLE);
		        	// INVISIBLE rather than GONE keeps the base image's space, so the item does
		        	// not change size.
		        	holder.imagenEffecto.setVisibility(View.INVISIBLE);
		        }
		        else  {
		        	holder.selectedElement.setVisibility(View.INVISIBLE);
		        	holder.imagenEffectoTop.setVisibility(View.INVISIBLE);
		        	holder.imagenEffecto.setVisibility(View.VISIBLE);
		        }
	       }
	        
	        return v;
	    }
	    
	    
	    /* This high-speed effects recycler class is necessary to keep only a specified number of views.
	     * Otherwise, if for example there are 30 elements in the effect list I would have to create
	     * 30 views with all inside. When I can create 4-5 and reuse them 
	     */
	    static class ViewHolderItem {
			ImageView imagenEffecto;
			ImageView selectedElement;
			ImageView imagenEffectoTop;
		}

}
