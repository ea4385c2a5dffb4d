/*
 * Shared shell for the popups. The constructor inflates the subclass view through createView and
 * wraps it in a full-screen, focusable PopupWindow with a semi-transparent black background that
 * closes on outside touch. show2 anchors the window to the bottom-right of the activity's decor
 * view, and dismiss closes it. The class implements OnClickListener so subclasses can register
 * themselves on their buttons.
 */
package com.quabetix.easyworker.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public abstract class BasePopup implements OnClickListener {

	public PopupWindow popupWindow; // PopupWindow弹出框
	public View contentView; // 自定义的视图
	protected Activity activity;
	protected LayoutInflater inflater;

	public BasePopup(Activity activity) {
		this.activity = activity;
		this.inflater=LayoutInflater.from(activity);
		// createView runs inside this constructor, before subclass field initializers. Subclass
		// fields read there are still default values, and any field with an initializer is reset
		// after this returns.
		this.contentView=createView(inflater);
		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// 设定PopupWindow弹出窗口的属性
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);// 取得背景色
		// 设定弹出框的背景
		popupWindow.setBackgroundDrawable(dw);
	}

	protected abstract View createView(LayoutInflater inflater);

	/** 展示弹出框 */
	public void show2() {
		// Skips the call while already showing, so repeated show2 calls do not stack the window.
		if(!popupWindow.isShowing()){
		  popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM
			|Gravity.RIGHT, 0, 0);
		}
	}
	
	/** 收起弹窗 */
	public void dismiss() {
		if(popupWindow!=null&&popupWindow.isShowing())
		  popupWindow.dismiss();
	}
}
