/*
 * A clickable profile row that inflates a title, optional description, icon and bottom divider
 * into this RelativeLayout and sets them up from XML attributes. The constructor inflates first,
 * binds the child views, then reads the styled attributes and applies them through the setters, so
 * the views must be bound before any setter runs. Callers can later change the text, description
 * and icon through the public setters or the exposed public views.
 */
package com.quabetix.easyworker.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabetix.easyworker.R;

/**
 * 个人信息，跳转到下一页面的按钮
 */
public class Custom_ProfileClickBtn extends RelativeLayout{

	private LayoutInflater inflater;
	private View root;
	
	public TextView title;
	public TextView desc;
	public ImageView icon;
	public View bottomLine;

	public Custom_ProfileClickBtn(Context context) {
		this(context, null);
	}

	public Custom_ProfileClickBtn(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Custom_ProfileClickBtn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflater = LayoutInflater.from(context);
		root = inflater.inflate(R.layout.custom_profile_clickbtn, this);
		
		bindViews(root);
		
        // Attributes are read by index in the declared styleable order: 0 title text, 1 icon
        // drawable, 2 bottom line shown (default true), 3 description shown (default false).
        TypedArray ta =context.obtainStyledAttributes(attrs, R.styleable.Custom_ProfileClickBtn, defStyle, 0);
        
        String text = ta.getString(0);
        Drawable src = ta.getDrawable(1);
        Boolean showBottomLIne = ta.getBoolean(2, true);
        Boolean showDesc = ta.getBoolean(3, false);
        
        // Every value is copied out before recycle, since the TypedArray must not be read
        // afterwards.
        ta.recycle();
        
        setCustomText(text);
        setCustomSrc(src);
        setBottomLineVisible(showBottomLIne);
        setDescVisible(showDesc);
	}

	private void bindViews(View root) {
		
		icon = (ImageView) root.findViewById(R.id.img_icon);
		title = (TextView) root.findViewById(R.id.txt_name);
		desc = (TextView) root.findViewById(R.id.txt_desc);
		bottomLine = root.findViewById(R.id.img_line_bottom);
	}
	
	private void setDescVisible(Boolean visible){
	
		if(visible)
			desc.setVisibility(View.VISIBLE);
		else
			desc.setVisibility(View.GONE);
	}
	
	private void setBottomLineVisible(Boolean visible){
	
		if(visible)
			bottomLine.setVisibility(View.VISIBLE);
		else
			bottomLine.setVisibility(View.GONE);
	}
	
	public void setCustomDesc(String desc){
		
		this.desc.setText(desc);
	}
	
	public void setCustomSrc(Drawable src){
		
		this.icon.setImageDrawable(src);
	}
	
	public void setCustomText(String text){
		
		this.title.setText(text);
	}
}
