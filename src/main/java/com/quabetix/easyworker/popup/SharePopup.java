/*
 * Shows a share popup built around one image. When the content string is set, the image is a QR
 * code encoded from that string with a logo bitmap; when it is null, the image is a picture loaded
 * from a URL. setContent stores both values and show2 then loads the image, so setContent must be
 * called first. The share button passes the shown bitmap and its text to SimpleShareHelper, and a
 * click on the button or the content view dismisses the popup.
 */
package com.quabetix.easyworker.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.mykar.framework.ContextHolder;
import com.mykar.framework.util.DensityUtils;
import com.mykar.framework.util.ImageUtils;
import com.mykar.framework.ui.view.image.loader.core.ImageLoader;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.util.SimpleShareHelper;

public class SharePopup extends BasePopup{
    private View contentView3;
    private Button shareButton;
    private ImageView qrImageView;
    /**
     * This defaults to empty rather than null, so the popup takes the QR path unless setContent is
     * given null.
     */
    private String qrContent = "";
    private String imageUrl;
    private Bitmap qrBitmap;
    private ImageUtils shareHelper;

    public SharePopup(Activity activity) {
        super(activity);
        shareHelper = new ImageUtils(activity);

    }

    private void loadQrCode() {

        Context context = ContextHolder.getContext();
        if (qrContent == null) {
            ImageLoader.getInstance().displayImage(imageUrl, qrImageView);
        } else {
            try {
                Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.pro_img_qrcode_logo);
                // 200dp is converted to pixels for the screen density and passed as the encoder's
                // third argument.
                int padding = DensityUtils.dip2px(context, 200.0F);
                qrBitmap = com.google.zxing.client.android.encode.QRCodeEncoder.encodeAsBitmap(qrContent, logo, padding);
                qrImageView.setImageBitmap(qrBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.popview_share_code, null);
        contentView3 = view.findViewById(R.id.view_content);
        qrImageView = (ImageView) view.findViewById(R.id.img_ercode);
        shareButton = (Button) view.findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);
        contentView3.setOnClickListener(this);
        return view;
    }

    @Override
    public void show2() {
        super.show2();
        loadQrCode();
    }

    public void setContent(String qrCode,String imageUrl) {
        this.qrContent = qrCode;
        this.imageUrl = imageUrl;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share:
                // In this mode the image loaded from imageUrl is shared, and imageUrl is also
                // passed as the share text.
                if(qrContent == null){
                    // The drawable is cast to BitmapDrawable, and if nothing has been set yet the
                    // share gets a null bitmap.
                    BitmapDrawable shown = (BitmapDrawable) qrImageView.getDrawable();
                    SimpleShareHelper.share(activity, true, ImageUtils.convertBitmap(shown != null ? shown.getBitmap() : null), imageUrl, true);
                }else {
                    SimpleShareHelper.share(activity, true, ImageUtils.convertBitmap(qrBitmap), qrContent, true);
                }

                break;
        }
        dismiss();
    }
}
