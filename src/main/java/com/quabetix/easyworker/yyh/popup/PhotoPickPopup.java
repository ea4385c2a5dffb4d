/*
 * Builds a bottom sheet of three full-width text buttons in code and shows it in a PopupWindow.
 * The two action buttons carry the caller's listener and their resource ids, so one listener can
 * tell them apart by getId(). The third button has no id and only calls dismiss. The caller shows
 * the sheet with showAtLocation and may close it with dismiss, which does nothing when it is not
 * showing.
 */
package com.quabetix.easyworker.yyh.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quabetix.easyworker.R;

/**
 * Bottom popup to take a photo or pick one from the gallery. Clicks on R.id.takePhotoBtn and
 * R.id.pickPhotoBtn go to the given listener; cancel closes the popup.
 * It wraps its PopupWindow, so that showAtLocation(findViewById(..), ..) has one overload to pick.
 */
public class PhotoPickPopup {

    private final Activity activity;
    private final PopupWindow popupWindow;

    public PhotoPickPopup(Activity activity, View.OnClickListener listener) {
        this.activity = activity;

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.rgb(0xee, 0xee, 0xee));
        content.addView(createButton(R.id.takePhotoBtn, "拍照", listener));
        content.addView(createButton(R.id.pickPhotoBtn, "从相册选择", listener));
        content.addView(createButton(View.NO_ID, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));

        // The last argument makes the window focusable, so it takes key events such as back; the
        // outside-touch flag and the background set below let a tap outside close it.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private TextView createButton(int id, String text, View.OnClickListener listener) {
        TextView button = new TextView(activity);
        button.setId(id);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        button.setBackgroundColor(Color.WHITE);
        button.setOnClickListener(listener);
        // 50 dp converted to pixels for this screen, e.g. 100 px at a density of 2.0.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                activity.getResources().getDisplayMetrics());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        // The 1-pixel gap above each white button lets the grey background show through as a
        // divider line.
        params.topMargin = 1;
        button.setLayoutParams(params);
        return button;
    }
}
