/*
 * A ListView that grows to the height of all its items instead of scrolling, for nesting inside
 * another scrolling container.
 */
package com.quabetix.easyworker.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class RegularListView extends ListView {

	public RegularListView(Context context) {
		super(context);
	}
	
	public RegularListView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	}
	
	public RegularListView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	}
	
	/**
	 * 为了正确测量高度，传入的heightMeasureSpec无效，重设成最大可能的值
	 */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {      
        // An AT_MOST spec with the largest size that fits below the two mode bits makes the list
        // measure every item.
        int maxHeight = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST); 
        super.onMeasure(widthMeasureSpec, maxHeight);  
    }

}
