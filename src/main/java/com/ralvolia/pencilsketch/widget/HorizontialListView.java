package com.ralvolia.pencilsketch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/***
 * The app's horizontal list: lays the adapter's items out in a row and reports taps
 * through setOnItemClickListener
 */
@SuppressWarnings("deprecation")
public class HorizontialListView extends Gallery {

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
