/*
 * Shows one labelled row, inflated from custom_fill_info, whose value is either editable or
 * read-only. The constructor binds the child views, reads the Custom_FillInfo attributes (name,
 * content, hint, right text, arrow, divider, edit mode) and pushes them into those views, then
 * calls refreshMode. editMode chooses which view is visible and which one getContent and
 * setContent use, so content set through one view is not copied to the other.
 */
package com.quabetix.easyworker.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabetix.easyworker.R;

public class Custom_FillInfoBtn extends RelativeLayout {
	private TextView nameView, contentView,rightDescView;
	private EditText contentEdit;
	private ImageView arrowView;
	private View lineView;
	private boolean editMode;
	private LayoutInflater inflater;
	private View rootView;
	private LinearLayout containerView;
	public Custom_FillInfoBtn(Context context) {
		this(context, null);
	}

	public Custom_FillInfoBtn(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Custom_FillInfoBtn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflater = LayoutInflater.from(context);

		// Inflated with this as parent, so the layout's views become children of this row and
		// rootView is this row itself.
		rootView = inflater.inflate(R.layout.custom_fill_info, this);

		bindViews(rootView);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Custom_FillInfo, defStyle, 0);

		String name = typedArray.getString(0); // 显示名
		String content = typedArray.getString(1); // 内容
		String hint = typedArray.getString(2); // 提示
		String rightTxt = typedArray.getString(3);
		// Divider visibility is at index 5 and arrow visibility at index 4; both default to shown.
		Boolean showLine = typedArray.getBoolean(5, true);
		Boolean showArraw = typedArray.getBoolean(4, true);
		// Read before setContent below, so the initial content goes to the view that refreshMode
		// will show.
		editMode = typedArray.getBoolean(6, false);

		typedArray.recycle();
		setName(name);
		setContent(content);
		setHint(hint);
		setRightTxt(rightTxt);
		setLineVisible(showLine);
		setArrowVisible(showArraw);
		refreshMode();

	}
	/**
	 * 根据editMode刷新View模式(EditText/TextView)。
	 */
	public void refreshMode() {
		// Edit mode shows the EditText on a white background; display mode shows the TextView over
		// the item_click_bg drawable.
		contentEdit.setVisibility(editMode ? VISIBLE : GONE);
		contentView.setVisibility(editMode ? GONE : VISIBLE);
		if (editMode) {
			rootView.setBackgroundColor(getResources().getColor(R.color.white));
		} else {
			rootView.setBackgroundResource(R.drawable.item_click_bg);
		}
	}

	/**
	 * @方法说明 获取内容文本
	 * @return String
	 */
	public String getContent() {
		// Both branches trim, so leading and trailing spaces are never returned.
		if (editMode) {
			return contentEdit.getText().toString().trim();
		} else {
			return contentView.getText().toString().trim();
		}
	}
	/**
	 * @方法说明 获取name文本内容
	 * @return String
	 */
	public String getName() {
		// Concatenation turns the CharSequence into a String; unlike getContent, the result is not
		// trimmed.
		return nameView.getText()+"";
	}

	/**
	 * 获取右边文字描述
	 */
	public String getRightTxt() {
		return rightDescView.getText().toString().trim();
	}
	private void bindViews(View rootView) {
		nameView = (TextView) rootView.findViewById(R.id.txt_name);
		contentEdit = (EditText) rootView.findViewById(R.id.edit_content);
		contentView = (TextView) rootView.findViewById(R.id.txt_content);
		rightDescView = (TextView) rootView.findViewById(R.id.txt_right_desc);
		arrowView = (ImageView) rootView.findViewById(R.id.img_arrow_right);
		containerView = (LinearLayout) rootView.findViewById(R.id.view_container);
		lineView = rootView.findViewById(R.id.line);
	}
	/**
	 * Changes only the name label's text colour.
	 */
	public void setColo(int color){
		nameView.setTextColor(color);
	}

	public void setContent(String content) {

		if (editMode) {
			contentEdit.setText(content);
		} else {
			contentView.setText(content);
		}

	}

	public void setHint(String hint) {
		// The hint goes only to the EditText, so it shows only in edit mode.
		contentEdit.setHint(hint);
	}

	public void setName(String name) {
		nameView.setText(name);
	}

	/**
	 * Keeps spans such as colours in the label text.
	 */
	public void setNameSpan(Spanned name){
		nameView.setText(name);
	}

	/**
	 * @param rightTxt
	 *            右边文字描述
	 */
	public void setRightTxt(String rightTxt) {
		rightDescView.setText(rightTxt);
	}

	/**
	 * @param show
	 *            右边箭头图标控制
	 */
	private void setArrowVisible(Boolean show) {
		arrowView.setVisibility(show ? VISIBLE : GONE);
	}
	
	private void setLineVisible(Boolean show) {
		lineView.setVisibility(show ? VISIBLE : GONE);
	}





}
