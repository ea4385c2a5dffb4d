/*
 * A labelled form row that shows its value either as read-only text or as an editable field, with
 * an optional right arrow and bottom divider. The constructor inflates the layout, binds the
 * children, reads the XML attributes and then applies them. The editable flag set there decides
 * which of the two value views is visible and which one getValue reads.
 */
package com.quabetix.easyworker.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabetix.easyworker.R;

/**
 * 页面跳转按钮
 */
public class Custom_UserinfoClickBtn extends RelativeLayout {

	private LayoutInflater inflater;
	private View rootView;
	
	public View bottomLine;
	public TextView titleView;
	public EditText editView;
	private TextView contentView;
	
	private boolean editable;
	private ImageView arrowView;

	public Custom_UserinfoClickBtn(Context context) {
		this(context, null);
	}

	public Custom_UserinfoClickBtn(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Custom_UserinfoClickBtn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflater = LayoutInflater.from(context);
		
		rootView = inflater.inflate(R.layout.custom_userinfo_clickbtn, this);
		bindViews(rootView);
		
        TypedArray ta =context.obtainStyledAttributes(attrs, R.styleable.Custom_UserinfoClickBtn, defStyle, 0);
        
        // Indexes follow the styleable order: 0 title, 1 title color (default #333333), 2 value, 3
        // hint, 4 editable (default false), 5 bottom line (default true), 6 arrow (default true).
        String text = ta.getString(0);
        String value = ta.getString(2);
        String hint = ta.getString(3);
        editable = ta.getBoolean(4, false);
        Boolean showBottomLIne = ta.getBoolean(5, true);
        Boolean showArrowRight = ta.getBoolean(6, true);
        int textColorId = ta.getColor(1, Color.parseColor("#333333"));
        
        ta.recycle();
        
        setCustomText(text);
        // setValue runs before setEdit and writes to both views, so the text is already in place
        // whichever view ends up visible.
        setValue(value);
        setHint(hint);
        setTextColor(textColorId);
        setEdit(editable);
        setBottomLineVisible(showBottomLIne);
        setArrowVisible(showArrowRight);
	}
	
	private void bindViews(View root) {
		
		titleView = (TextView) root.findViewById(R.id.txt_name);
		editView = (EditText) root.findViewById(R.id.edit_content);
		contentView = (TextView) root.findViewById(R.id.txt_content);
		arrowView = (ImageView) root.findViewById(R.id.img_arrow_right);
		bottomLine = root.findViewById(R.id.img_line_bottom);
	}
	
	private void setCustomText(String text){
		
		this.titleView.setText(text);
	}
	
	public void setBottomLineVisible(Boolean show){
		
		bottomLine.setVisibility(show?View.VISIBLE:View.GONE);
	}
	
	public void setArrowVisible(Boolean show){
		
		arrowView.setVisibility(show?View.VISIBLE:View.GONE);
	}
	
	/**
	 * Reads whichever view setEdit made visible and trims it; for example " 42 " typed in edit
	 * mode returns "42".
	 */
	public String getValue(){
		
		return editable?editView.getText().toString().trim():contentView.getText().toString().trim();
	}
	
	public void setEdit(boolean edit){
		
		// The flag must stay in step with the visibility below, because getValue chooses its
		// source from this flag alone.
		editable = edit;
		editView.setVisibility(edit?View.VISIBLE:View.GONE);
		contentView.setVisibility(edit?View.GONE:View.VISIBLE);
		
		if(edit){
			//整体设为白色（editText）
			rootView.setBackgroundColor(getResources().getColor(R.color.white));
		}else{
			rootView.setBackgroundResource(R.drawable.item_click_bg);
		}
	}
	
	public void setEditType(int type){
		
		editView.setInputType(type);
	}
	
	public void setHint(String hint){
		
		editView.setHint(hint);
	}
	
	public void setTextColor(int color){
		
		this.titleView.setTextColor(color);
	}
	
	public void setValue(String value){
		
		editView.setText(value);
		contentView.setText(value);
	}
}
