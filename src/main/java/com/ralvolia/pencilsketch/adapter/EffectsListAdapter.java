package com.ralvolia.pencilsketch.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
 * Class to handle the effects list view adapter
 *
 */
public class EffectsListAdapter extends BaseAdapter {
	/**
	 * Holds the caller's list, not a copy, so outside changes show after notifyDataSetChanged.
	 */
	private List<EffectContainer> listaEffectos;
	
	private Context mContext;
	
	/***
	 * Custom Adapter constructor
	 * @param effectos The list with the effects
	 */
	public EffectsListAdapter(List<EffectContainer> effectos, Context c) {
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
	        	v = inflater.inflate(R.layout.effect_element_filter, vg, false);
	            
	        	/* Create the holder */
	        	holder = new ViewHolderItem();

	            /* Assign the views from the layout file to the holder's fields */
	            holder.imagenEffecto = (ImageView)v.findViewById(R.id.imgEffect);
	            
	            holder.nombreEffecto = (TextView)v.findViewById(R.id.txtEffect);
	            
	            holder.separator = (TextView)v.findViewById(R.id.txtSeparatorMain);
	            
	            // The typeface is applied once per created view; recycled views keep it.
	            MainActivity.changeTypeFace(mContext, holder.nombreEffecto);
	            
	            /* Store the holder with the view */
	            v.setTag(holder);
	        }
	        else {
	            /* Just reuse the holder */
	        	holder = (ViewHolderItem)v.getTag();
	        }

	       /* Get the effect to be set */
	       EffectContainer unEffecto = (EffectContainer)getItem(i);
	       
	       // A null entry leaves a recycled view showing its previous content.
	       if(unEffecto != null)  {
	    	   
	    	   /* Effect id 100 marks a separator element */
	    	   if(unEffecto.getEffectId() != 100)  {
	    			/* Reset the values */
			    	holder.separator.setVisibility(View.GONE);
			    	// Visibilities are reset every time because a recycled view may last have
			    	// shown a separator.
			    	holder.imagenEffecto.setVisibility(View.VISIBLE);
			    	holder.nombreEffecto.setVisibility(View.VISIBLE);
			    	
		    	    /* Set the text for the effect */
			        holder.nombreEffecto.setText(unEffecto.getLabel());
			        
	
		        	// A thumbnail resource wins over a preview. If both are null, the image keeps
		        	// whatever a recycled view showed. The resource is decoded on every bind.
		        	if(unEffecto.getThumbnail() != null)  {
		        		/* The default thumbnail based on the effect id */
		        		holder.imagenEffecto.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), unEffecto.getThumbnail().intValue()));
		        	}
		        	else if(unEffecto.getPreview() != null)  {
		        		/* The preview based on the images picked by the user */
			    		holder.imagenEffecto.setImageBitmap(unEffecto.getPreview());
			    	}
			        
			        /* Check if it is necessary to set the imageview as selected */
			        if(unEffecto.isSelected())  {
			        	// Both branches set background and text color, since a recycled view may
			        	// carry the other state.
			        	holder.imagenEffecto.setBackgroundResource(R.drawable.mydotagreen);
			        	holder.nombreEffecto.setTextColor(Color.parseColor("#5cd622"));
			        }
			        else  {
			        	holder.imagenEffecto.setBackgroundResource(R.drawable.mydota);
			        	holder.nombreEffecto.setTextColor(Color.parseColor("#ffffff"));
			        }
		    	}
		    	else  {
		    		// Separator rows show only the label; their selected flag is not read.
		    		holder.separator.setText(unEffecto.getLabel());
		    		holder.separator.setVisibility(View.VISIBLE);
		    		holder.imagenEffecto.setVisibility(View.GONE);
		    		holder.nombreEffecto.setVisibility(View.GONE);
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
			TextView nombreEffecto;
			TextView separator;
		}

}
