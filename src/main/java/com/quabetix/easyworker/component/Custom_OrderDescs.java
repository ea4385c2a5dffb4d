/*
 * Shows a read-only title and value row with an optional right arrow, built from
 * custom_order_desc. The constructor inflates the layout into itself, binds the title, value and
 * arrow views, then applies the title from attribute index 0 and the arrow flag from index 1.
 * After that the value is set with setContent, aligned with setContentGravity and read with
 * getValue.
 */
package com.quabetix.easyworker.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabetix.easyworker.R;

public class Custom_OrderDescs extends LinearLayout {

    private TextView titleView,contentView;
    private ImageView arrowView;

    public Custom_OrderDescs(Context context) {
        this(context, null);

    }

    public Custom_OrderDescs(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Custom_OrderDescs(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context); //加载layout
        // Same layout and Custom_Order_Desc attributes as Custom_OrderDesc, so both rows look and
        // configure alike.
        View view = inflater.inflate(R.layout.custom_order_desc, this);
        bindViews(view);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Custom_Order_Desc, defStyle, 0); // 根据传入的参数，获取XML中的自定义属性
        //调用关联填充数据
        String tit = typedArray.getString(0); // 显示名
        // The arrow stays hidden unless the attribute at index 1 is true.
        Boolean show = typedArray.getBoolean(1, false);
        typedArray.recycle();
        setTxt(tit);
        setShow(show);


    }

    private void bindViews(View rootView) {
        titleView = (TextView) rootView.findViewById(R.id.txt_name);
        contentView = (TextView) rootView.findViewById(R.id.txt_content);
        arrowView = (ImageView) rootView.findViewById(R.id.img_arrow_right);

    }

    /**
     * 获取item_value的内容
     */
    public String getValue() {

        // Trimmed, so spaces around content given to setContent are dropped.
        return contentView.getText().toString().trim();

    }
    /**
     * 设置item_value的内容
     */
    public void setContent(String content) {
        contentView.setText(content);
    }
    /**
     * 设置item_value的显示方式
     */
    public void setContentGravity(boolean isLeft) {
        // Left when isLeft is true, otherwise right; no other gravity is offered.
        contentView.setGravity(isLeft ? Gravity.LEFT : Gravity.RIGHT);
    }


    /**
     * 设置item_title的值
     */
    public void setTxt(String txt) {

        titleView.setText(txt);
    }

    /**
     * 是否箭头图标显示
     */
    public void setShow(boolean show) {

        // INVISIBLE keeps the arrow's width in the layout, so the value does not shift when the
        // arrow is hidden.
        arrowView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }


}
