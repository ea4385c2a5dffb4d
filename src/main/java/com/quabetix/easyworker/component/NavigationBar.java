/*
 * A title bar with a configurable left back button, a centre title, a right image or text action,
 * and a divider. The constructor inflates the layout, reads the XML attributes into a
 * NavigationBarStyle and passes it to applyStyle, which can be called again later with a new
 * style. Clicks on the left and right layouts go to an optional NavigationBarListener. The
 * setRight methods switch the right side between image and text after construction.
 */
package com.quabetix.easyworker.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabetix.easyworker.R;

public class NavigationBar extends LinearLayout implements View.OnClickListener {
	private View rootView;

	private ImageView backButton;
	private ImageView rightImage;
	private TextView titleView;
	private TextView rightText;
	private View divider;
	private View leftLayout;
	private View rightLayout;
	/**
	 * Optional; while it is null, clicks on either side are ignored.
	 */
	private NavigationBarListener listener;
	private NavigationBarStyle style;

	public NavigationBar(Context context) {
		this(context, null);
	}

	public NavigationBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NavigationBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);

		style = new NavigationBarStyle();
		TypedArray ta = context
				.obtainStyledAttributes(attrs, R.styleable.NavigationBar,
						defStyle, 0);

		// Attribute indexes follow the styleable order: 0 background, 1 left type, 2 right type, 3
		// title, 4 right text, 5 right text color, 6 right image, 7 left image. With no attributes
		// the bar shows a back arrow and an empty right side.
		style.leftType = ta.getInt(1,
				LEFT_BACK);

		style.rightType = ta.getInt(2,
				RIGHT_EMPTY);
		style.rightImageRes = ta.getResourceId(6,
				R.color.green);
		style.rightText = ta.getString(4);
		style.rightTextColorRes = ta.getResourceId(5, R.color.black);

		style.leftImageRes = ta.getResourceId(7,R.drawable.header_arrow_bg);
		style.title = ta.getString(3);
		style.backgroundColorRes = ta.getResourceId(0, R.color.navibar_color);
		ta.recycle();
		applyStyle(style);
	}

	private void initViews(Context context) {
		rootView = LayoutInflater.from(context).inflate(R.layout.navigationbar,this);

		leftLayout = rootView.findViewById(R.id.topview_left_layout);
		rightLayout = rootView.findViewById(R.id.topview_right_layout);
		backButton = (ImageView) rootView.findViewById(R.id.top_view_back);
		rightImage = (ImageView) rootView.findViewById(R.id.top_view_right);
		titleView = (TextView) rootView.findViewById(R.id.navigationbar_title);
		rightText = (TextView) rootView.findViewById(R.id.delete_text);
		divider = rootView.findViewById(R.id.line);

		// The listeners sit on the wrapping layouts rather than on the icons, so the whole side
		// area takes the tap; onClick tells the two sides apart by these layout ids.
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
	}

	public static final int LEFT_BACK = 1;
	public static final int LEFT_EMPTY = 0;

	public static final int RIGHT_EMPTY = 0;
	public static final int RIGHT_IMAGE = 1;
	public static final int RIGHT_TEXT = 2;

	/**
	 * The resource fields hold resource ids, not colors or drawables, and applyStyle resolves them
	 * through getResources.
	 */
	public class NavigationBarStyle {
		// 导航条左侧按钮initnavigationbarinfo
		public int backgroundColorRes;
		public int leftType;
		public int leftImageRes;
		public String title = "";

		// 导航条右侧样式
		public int rightType;
		public int rightImageRes;
		public String rightText = "";
		public int rightTextColorRes ;
	}

	/**
	 * A type value outside the listed constants matches no case and leaves that side's views as
	 * they were.
	 */
	public void applyStyle(NavigationBarStyle style) {
		// 左侧样式
		switch (style.leftType) {
		case LEFT_BACK:
			backButton.setVisibility(View.VISIBLE);
			backButton.setImageResource(style.leftImageRes);
			break;

		case LEFT_EMPTY:
			backButton.setVisibility(View.GONE);
			break;
		}
		// 右侧样式
		switch (style.rightType) {
		case RIGHT_IMAGE:
			rightImage.setVisibility(View.VISIBLE);
			rightText.setVisibility(View.GONE);
			rightImage.setImageResource(style.rightImageRes);
			break;

		case RIGHT_EMPTY:
			rightImage.setVisibility(View.GONE);
			rightText.setVisibility(View.GONE);
			break;

		case RIGHT_TEXT:
			rightImage.setVisibility(View.GONE);
			rightText.setVisibility(View.VISIBLE);
			rightText.setText(style.rightText);
			// Turns the stored color resource id into the actual color value.
			rightText.setTextColor(getResources().getColor(style.rightTextColorRes));
			break;
		}
		// 显示标题
		setNaviTitle(style.title);
		rootView.setBackgroundColor(getResources().getColor(style.backgroundColorRes));
	}

	public void setDividerVisible(boolean visible) {
		divider.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			switch (v.getId()) {
			case R.id.topview_left_layout:
				listener.onBackClick();
				break;
			case R.id.topview_right_layout:
				listener.onRightClick();
				break;
			}
		}
	}

	/**
	 * 
	 * @param alpha[0.0f-1.0f](透明-不透明)
	 */
	public void setBackgroundAlpha(float alpha) {
		rootView.setAlpha(alpha);
	}

	public void setNaviTitle(String title) {
		titleView.setText(title);
	}

	public void setNavigationBarListener(NavigationBarListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows the image and hides the text so that only one right-hand element is visible at a time;
	 * the right layout itself keeps whatever visibility setRightVisible gave it.
	 */
	public void setRightImg(int imgRes) {
		rightImage.setImageResource(imgRes);
		rightImage.setVisibility(View.VISIBLE);
		rightText.setVisibility(View.GONE);
	}
	
	public void setRightText(String text){
		
		rightText.setText(text);
		rightText.setVisibility(View.VISIBLE);
		rightImage.setVisibility(View.GONE);
	}
	
	public void setRightVisible(boolean visible){
		
		rightLayout.setVisibility(visible?View.VISIBLE:View.GONE);
	}

	public interface NavigationBarListener {
		void onBackClick();

		void onRightClick();
	}
}
