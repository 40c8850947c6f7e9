package com.ralvolia.pencilsketch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvolia.pencilsketch.MainActivity;
import com.ralvolia.pencilsketch.R;
import com.ralvolia.pencilsketch.domain.EffectContainer;

import java.util.List;

/***
 * Class to handle the crop list view adapter
 *
 */

public class EffectsListAdapterCrop extends BaseAdapter {
	/**
	 * Reads selection flags from the list CropActivity mutates, not from a copy.
	 */
	private List<EffectContainer> listaEffectos;
	
	private Context mContext;
	
	/***
	 * Custom Adapter constructor
	 * @param effectos The list with the effects
	 * @param c Context used to inflate the views
	 */
	public EffectsListAdapterCrop(List<EffectContainer> effectos, Context c) {
		this.listaEffectos = effectos;
		this.mContext = c;
	}
	
	 public int getCount() {
	        return listaEffectos.size();
	    }

	    public Object getItem(int i) {
	        return listaEffectos.get(i);
	    }

	    public long getItemId(int i) {
	        return i;
	    }
	    
	    public View getView(int i, View v, ViewGroup vg) {
	        ViewHolderItem holder;
	        
	        if(v==null) {
	            
	        	LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        	v = inflater.inflate(R.layout.effect_element_crop, vg, false);
	            
	        	/* Create the holder */
	        	holder = new ViewHolderItem();

	            /* Assign the views from the layout file to the holder's fields */
	            holder.imagenEffecto = (ImageView)v.findViewById(R.id.imgEffect);
	            
	            holder.txtCropR = (TextView)v.findViewById(R.id.txtCropRatio);
	            
	            holder.selectedElement = (ImageView)v.findViewById(R.id.imgSelectedElement);
	            
	            // Typeface is set once when the view is created; reused views keep it.
	            MainActivity.changeTypeFace(mContext, holder.txtCropR);
	          
	            /* Store the holder with the view */
	            v.setTag(holder);
	        }
	        else {
	            /* Just reuse the holder */
	        	holder = (ViewHolderItem)v.getTag();
	        }

	       /* Get the effect to be set */
	       EffectContainer unEffecto = (EffectContainer)getItem(i);
	       
	       // A null entry leaves a recycled view with its previous label and marker.
	       if(unEffecto != null)  {
	    	   holder.txtCropR.setText(unEffecto.getLabel());
	    	   
		        // The marker is switched both ways because views are recycled.
		        if(unEffecto.isSelected())  {
		        	holder.selectedElement.setVisibility(View.VISIBLE);
		        }
		        else  {
		        	// INVISIBLE rather than GONE keeps the marker's space, so item size does not
		        	// change on selection.
		        	holder.selectedElement.setVisibility(View.INVISIBLE);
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
			TextView txtCropR;
			ImageView selectedElement;
		}

}
