/*
 * Builds a pay-option row from an inflated layout, setting its two images, method text,
 * description and bottom divider from five styleable attributes read in the constructor. After
 * construction, setCustomDesc replaces the description and setSelect toggles the selected state of
 * the select image. The child views are also exposed as public fields.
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

public class Custom_PayClickBtn extends RelativeLayout {

    private LayoutInflater inflater;
    private View contentView;

    public ImageView selectImageView;
    public ImageView selectMethodImageView;
    public TextView payMethodText;
    public TextView methodDescText;
    public View bottomLine;

    public Custom_PayClickBtn(Context context) {
        this(context, null);
    }

    public Custom_PayClickBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Custom_PayClickBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.custom_pay_clickbtn, this);

        bindViews(contentView);

        // Attributes are read by index 0 to 4, which must match the entry order of the
        // Custom_PayClickBtn styleable. Missing attributes give null drawables or strings, and the
        // bottom line defaults to shown.
        TypedArray a=context.obtainStyledAttributes(attrs, R.styleable.Custom_PayClickBtn, defStyleAttr, 0);
        Drawable selectImgDrawable = a.getDrawable(0);
        Drawable selectedMethodImgDrawable = a.getDrawable(1);
        String customMethod = a.getString(2);
        String customDesc = a.getString(3);
        Boolean isShowBottomLine = a.getBoolean(4,true);
        // recycle must come after the last read, because the TypedArray must not be used
        // afterwards.
        a.recycle();

        setBotoomLine(isShowBottomLine);
        setSelectImg(selectImgDrawable);
        setSelectMethodImg(selectedMethodImgDrawable);
        setCustomMethod(customMethod);
        setCustomDesc(customDesc);

    }

    private void bindViews(View contentView) {
        selectImageView = (ImageView)contentView.findViewById(R.id.img_select);
        selectMethodImageView = (ImageView)contentView.findViewById(R.id.img_select_mehtod);
        payMethodText = (TextView)contentView.findViewById(R.id.txt_pay_method);
        methodDescText = (TextView)contentView.findViewById(R.id.txt_method_desc);
        bottomLine = contentView.findViewById(R.id.bottomline);
    }
    /**
     * Hiding uses GONE, so the divider also stops taking space.
     */
    private void setBotoomLine(boolean state) {
        if(state) {
            bottomLine.setVisibility(VISIBLE);
        }else {
            bottomLine.setVisibility(GONE);
        }
    }

    private void setCustomMethod(String method) {
        payMethodText.setText(method);
    }
    private void setSelectImg(Drawable drawable){
        selectImageView.setImageDrawable(drawable);
    }
    private void setSelectMethodImg(Drawable drawable){
        selectMethodImageView.setImageDrawable(drawable);
    }

    /**
     * 设置描述文字
     *
     * @param desc item描述
     */
    public void setCustomDesc(String desc) {
        methodDescText.setText(desc);
    }
    /**
     * 设置已选择图片的状态
     *
     * @param select boolean
     */
    public void setSelect(boolean select){
        // Toggles the selected state of the select image. Whether the picture changes depends on
        // its drawable reacting to that state.
        selectImageView.setSelected(select);
    }
}
