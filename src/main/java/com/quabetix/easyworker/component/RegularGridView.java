/*
 * A GridView that grows to show every row instead of scrolling, for placing inside a ScrollView.
 */
package com.quabetix.easyworker.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 把父类的GridView设为没有滑动效果，结合ScrollView用
 */
public class RegularGridView extends GridView {

	public RegularGridView(Context context) {
		super(context);
	}
	
	public RegularGridView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	}
	
	public RegularGridView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	}
	
	/**
	 * 为了正确测量高度，传入的heightMeasureSpec无效，重设成最大可能的值
	 */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {      
        // MeasureSpec keeps the mode in the top two bits, so the largest size is shifted down by
        // two; AT_MOST then lets the grid report its full content height.
        int maxHeight = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST); 
        super.onMeasure(widthMeasureSpec, maxHeight);  
    }

}
