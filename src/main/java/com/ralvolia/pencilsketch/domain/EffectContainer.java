package com.ralvolia.pencilsketch.domain;

import android.graphics.Bitmap;

/***
 * An entry of the app's horizontal lists: an effect, a crop option or a frame
 */
public class EffectContainer {
	
	/* Id of the effect; 100 marks a separator */
	private int effectId;
	
	/* String resource of the label */
	private int label;
	
	private boolean selected;
	
	/* Drawable resource of a default thumbnail, null when the entry has none */
	private Integer thumbnail;
	
	/* The effect run on a small copy of the user's picture */
	private Bitmap preview;
	
	/* Drawable resource of the frame */
	private int framePreview;
	
	/***
	 * Entry constructor
	 * @param effectId Id of the effect
	 * @param label String resource with the name shown in the list
	 */
	public EffectContainer(int effectId, int label) {
		this.effectId = effectId;
		this.label = label;
	}

	public int getEffectId() {
		return effectId;
	}

	public int getLabel() {
		return label;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public Integer getThumbnail() {
		return thumbnail;
	}

	public Bitmap getPreview() {
		return preview;
	}

	public void setPreview(Bitmap preview) {
		this.preview = preview;
	}

	public int getFramePreview() {
		return framePreview;
	}

	public void setFramePreview(int framePreview) {
		this.framePreview = framePreview;
	}
}
