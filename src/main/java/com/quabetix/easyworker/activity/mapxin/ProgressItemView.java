/*
 * Footer row shown while more items load: every constructor chains to the three-argument one,
 * which inflates progress_item directly into this LinearLayout.
 */
package com.quabetix.easyworker.activity.mapxin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.quabetix.easyworker.R;

/**
 * 加载更多view
 */
public class ProgressItemView extends LinearLayout {

	public ProgressItemView(Context context) {
		this(context, null);
	}


	public ProgressItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}


	public ProgressItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	private void initView(){
		// Passing this as the root attaches the inflated layout as children of this view.
		LayoutInflater.from(getContext()).inflate(R.layout.progress_item, this);
	}
	
}
