/*
 * Lets a user fill in an enterprise certification form: ten text fields, a logo, two ID photos and
 * a phone verification code. On start it asks AdModel for the current user's existing record, and
 * net4Successmsg prefills the form from it and records whether image uploads are still required.
 * Tapping an image sets pickTarget and opens a camera or gallery picker. Each result goes to the
 * crop activity, which writes a PNG under DCIM/Camera using picName, and the crop result is
 * decoded, stored as that target's path and shown scaled. Submitting checks the fields in order
 * and, after a confirm dialog, sends everything through adModel.getfamous.
 */
package com.quabetix.easyworker.activity.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.mykar.framework.ui.view.image.loader.core.ImageLoader;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.gson.MingqiGson;
import com.quabetix.easyworker.model.AdModel.AdModel;
import com.quabetix.easyworker.model.RegisterModel.IRegisterModelDelegate;
import com.quabetix.easyworker.popup.ListChoosePopup;
import com.quabetix.easyworker.util.CodeCountDownTimer;
import com.quabetix.easyworker.util.PhoneValidator;
import com.quabetix.easyworker.util.StringDigest;
import com.quabetix.easyworker.util.UserPrefs;
import com.quabetix.easyworker.dialog.ConfirmDialog;
import com.quabetix.easyworker.dialog.DialogCallback;
import com.quabetix.easyworker.yyh.popup.PhotoPickPopup;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * AdModel reports its results back here through IRegisterModelDelegate, using net4Successmsg,
 * net4code and net4getCodeSuccess.
 */
public class Famous_enterprisesActivity extends BaseActivity implements
        View.OnClickListener, NavigationBar.NavigationBarListener, IRegisterModelDelegate {
    /**
     * These fields are read only when the upload button is clicked.
     */
    private EditText nameEdit, bankNameEdit, bankAccountEdit, staffCountEdit,
            idNumberEdit, phoneEdit, verifyCodeEdit, landlineEdit, emailEdit,
            positionEdit;
    // ui s
    private NavigationBar navigationBar;
    private ImageView logoView, frontView, backView;
    private Button verifyButton, uploadButton;// 验证码
    /**
     * Used for three calls: loading the existing record, requesting a verification code, and
     * submitting the form.
     */
    private AdModel adModel;
    /**
     * Runs for 60000 ms with a 1000 ms tick, which makes 60 ticks on verifyButton; it is started
     * only after the server confirms a code request.
     */
    private CodeCountDownTimer countDownTimer;
    /**
     * A snapshot of the edit fields, taken on each submit click and passed unchanged to getfamous.
     */
    private String companyName;
    private String bankName;
    private String bankAccount;
    private String staffCount;
    private String idNumber;
    private String phone;
    private String verifyCode;
    private String landline;
    private String email;
    private String position;
    /**
     * Each path is set only after a cropped image for that target decodes. The paths are required
     * at submit time only while needsIdUpload is true.
     */
    private String logoPath;
    private String frontPath;
    private String backPath;
    File imageFile;
    private PhotoPickPopup pickerPopup;
    /**
     * 1 means logo, 2 means front image and 3 means back image. It is set when an image is tapped
     * and read when the crop result returns; at 0 the crop result is ignored.
     */
    private int pickTarget = 0;
    /**
     * Scratch values for the image most recently processed, overwritten by every crop result.
     */
    private Bitmap sourceBitmap;
    private BitmapDrawable sourceDrawable;
    private Drawable scaledDrawable;
    private Bitmap processedBitmap;
    /**
     * Starts true. net4Successmsg sets it to false when the existing record has a company name,
     * and then submit no longer demands the three images.
     */
    private boolean needsIdUpload = true;
    /**
     * Stays empty until net4Successmsg fills it from the record id; it is sent with the
     * submission.
     */
    private String userId = "";

    private MingqiGson mingqiGson;
    private ListChoosePopup dataHelper;

    /**
     * Renders the drawable into a new bitmap at its intrinsic size. Opaque drawables use RGB_565
     * (2 bytes per pixel) and all others use ARGB_8888 (4 bytes). Bitmap.createBitmap throws if
     * either intrinsic dimension is not positive.
     */
    private Bitmap drawableToBitmap(Drawable d) {
        // 取 drawable 的长宽
        int w = d.getIntrinsicWidth();
        int h = d.getIntrinsicHeight();

        // 取 drawable 的颜色格式
        Bitmap.Config config =
                d.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565;
        // 建立对应 bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        // A Drawable draws inside its bounds, which start out empty, so without this call nothing
        // would be drawn.
        d.setBounds(0, 0, w, h);
        // 把 drawable 内容画到画布中
        d.draw(canvas);
        return bitmap;
    }

    /**
     * Scales each axis on its own, so the aspect ratio is not kept: a 300x150 drawable scaled to
     * 960x960 uses factors 3.2 and 6.4.
     */
    private Drawable scaleDrawable(Drawable drawable, int w, int h) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap oldbmp = drawableToBitmap(drawable); // drawable 转换成 bitmap
        Matrix matrix = new Matrix(); // 创建操作图片用的 Matrix 对象
        float scaleWidth = ((float) w / width); // 计算缩放比例
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight); // 设置缩放比例
        // 建立新的 bitmap ，其内容是对原 bitmap 的缩放后的图
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height,
                matrix, true);
        return new BitmapDrawable(null, newbmp);
    }

    /**
     * Types 1 and 2 reset the popup's data before it is shown; any other type shows it unchanged.
     * Only the bt_gender click calls this, with type 1.
     */
    private void submitAction(int type) {
        switch (type) {
            case 1:
            case 2:
                dataHelper.setData(type, null);
                break;
        }
        dataHelper.show2();
    }

    /**
     * The cancel button only closes the dialog. On confirm, mode 1 submits the form and any other
     * mode (such as mode 2, used to show a rejection reason) only closes it.
     */
    private void showConfirmDialog(final int mode, String message) {
        final ConfirmDialog cd = new ConfirmDialog(this);
        cd.setContent(message).setTitle("").show();
        dismissProgress();
        cd.setListeners(new DialogCallback() {

            @Override
            public void onClick() {
                // 取消
                cd.dismiss();
            }
        }, new DialogCallback() {

            @Override
            public void onClick() {
                // 确定
                switch (mode) {
                    case 1:
                        // The arguments are positional, so their order must match getfamous's
                        // parameter list; note that it differs from the order in which the fields
                        // are declared.
                        adModel.getfamous(userId, companyName, bankName,
                                bankAccount, logoPath, frontPath, backPath,
                                idNumber, phone, staffCount, email, position,
                                verifyCode, landline, Famous_enterprisesActivity.this);
                        break;
                }
                cd.dismiss();
            }
        });
    }

    /**
     * The popup closes before the camera or gallery starts; pickTarget was already set by the
     * image click that opened it.
     */
    private View.OnClickListener pickerListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            pickerPopup.dismiss();
            switch (v.getId()) {
                case R.id.takePhotoBtn:
                    takePhoto();
                    break;
                case R.id.pickPhotoBtn:
                    pickPhoto();
                    break;
            }
        }
    };

    String picPath;
    private String picName;

    /**
     * The crop result is written as a PNG to DCIM/Camera/picName through EXTRA_OUTPUT, with
     * return-data false, so the result Intent carries no bitmap and the 1063 branch of
     * onActivityResult decodes the file instead. Callers pass 150, so the output is 150x150 at a
     * 1:1 aspect.
     */
    private void cropImage(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", 150);
        intent.putExtra("scale", true);

        intent.putExtra("return-data", false);

        // picName must already have been set by takePhoto or pickPhoto, because the 1063 branch
        // decodes this same path.
        File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera/", picName);
        picPath = file.getPath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));

        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.PNG.toString());

        intent.putExtra("noFaceDetection", true);

        // 1063 is the request code matched by the crop branch in onActivityResult.
        startActivityForResult(intent, 1063);
    }

    // initialize

    private void initAdModel() {
        // Runs after initViews in onCreate, so the edit fields that net4Successmsg fills already
        // exist.
        adModel = new AdModel();
        adModel.getinfo(UserPrefs.getUid(), this);
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);
    }

    private void initViews() {
        nameEdit = (EditText) findViewById(R.id.ed_name);
        bankNameEdit = (EditText) findViewById(R.id.ed_yinhang);
        bankAccountEdit = (EditText) findViewById(R.id.ed_zhanghao);
        staffCountEdit = (EditText) findViewById(R.id.ed_renshu);
        idNumberEdit = (EditText) findViewById(R.id.ed_shenfenzheng);
        phoneEdit = (EditText) findViewById(R.id.ed_tel);
        verifyCodeEdit = (EditText) findViewById(R.id.ed_yanzhengma);
        landlineEdit = (EditText) findViewById(R.id.ed_zuoji);
        emailEdit = (EditText) findViewById(R.id.ed_youxiang);
        positionEdit = (EditText) findViewById(R.id.ed_zhiwu);

        logoView = (ImageView) findViewById(R.id.iv_logo);
        frontView = (ImageView) findViewById(R.id.iv_zheng);
        backView = (ImageView) findViewById(R.id.iv_fan);
        verifyButton = (Button) findViewById(R.id.bt_yanzheng);
        uploadButton = (Button) findViewById(R.id.tv_shangchuan);


        // The timer is bound to verifyButton, which it updates on each tick.
        countDownTimer = new CodeCountDownTimer(60000, 1000, verifyButton);
        verifyButton.setOnClickListener(this);

        uploadButton.setOnClickListener(this);
        logoView.setOnClickListener(this);
        frontView.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    private String currentTimeString() {
        SimpleDateFormat sdf = new SimpleDateFormat("");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return sdf.format(curDate);
    }

    private void pickPhoto() {

        currentTimeString();
        // The file name is the formatted current time plus ".png". takePhoto, cropImage and
        // onActivityResult all build their paths from this field.
        picName = currentTimeString() + ".png";

        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        // Request 1062 returns the chosen image's URI in the result Intent, and that URI is then
        // cropped.
        startActivityForResult(intent, 1062);
    }


    /**
     * The camera writes straight to DCIM/Camera/picName. The 1061 branch rebuilds that path from
     * picName instead of reading the result Intent.
     */
    private void takePhoto() {
        picName = currentTimeString() + ".png";

        Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        in.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera/", picName)));
        startActivityForResult(in, 1061);
    }


    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    /**
     * The record counts as existing when it has a company name. A record with status 2 shows its
     * reason in a dialog and hides the upload button. The phone and verification code fields are
     * not prefilled.
     */
    @Override
    public void net4Successmsg() {
        mingqiGson = adModel.mingqiGson;
        if (mingqiGson.getData().getC_names() != null) {
            needsIdUpload = false;
            MingqiGson.DataBean mingqi = mingqiGson.getData();
            if (mingqi.getStatus() == 2) {
                showConfirmDialog(2, mingqi.getReason());
                uploadButton.setVisibility(View.GONE);
            }
            // Concatenating with "" turns the id into a String; this value is the userId sent on
            // submit.
            userId = mingqi.getId() + "";
            nameEdit.setText(mingqi.getC_names());
            bankNameEdit.setText(mingqi.getC_bankname());
            bankAccountEdit.setText(mingqi.getC_bankcard());
            ImageLoader.getInstance().displayImage(mingqi.getC_sblogo(), logoView);
            ImageLoader.getInstance().displayImage(mingqi.getPic_left_img(), frontView);
            ImageLoader.getInstance().displayImage(mingqi.getPic_right_img(), backView);
            staffCountEdit.setText(mingqi.getRc_username());
            idNumberEdit.setText(mingqi.getRc_job());
            emailEdit.setText(mingqi.getRc_email());
            positionEdit.setText(mingqi.getPic_code());
            landlineEdit.setText(mingqi.getRc_mobile());
        } else {
            needsIdUpload = true;
        }
    }

    @Override
    public void net4code() {
        // The countdown starts only when the server confirms the code request, not when the button
        // is clicked.
        countDownTimer.start();
    }

    @Override
    public void net4fillPwdSuccess(int mode) {

    }

    @Override
    public void net4getCodeSuccess() {
        // Closes the screen as soon as this callback arrives.
        finish();
    }


    @Override
    public void net4shenqingqiye() {

    }

    @Override
    public void net4verifySuccess() {

    }

    /**
     * Any result other than RESULT_OK is ignored. 1061 (camera) crops the local file, 1062
     * (gallery) crops the returned URI and ignores a null Intent, and 1063 (crop) decodes the
     * cropped file into the slot chosen by pickTarget.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 1061:
                    File picture = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera/", picName);
                    picPath = picture.getPath();

                    cropImage(Uri.fromFile(picture), 150);
                    break;
                case 1062:
                    if (data != null) {
                        cropImage(data.getData(), 150);
                    }
                    break;
                case 1063:
                    switch (pickTarget) {
                        case 1:
                            sourceBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + picName);
                            // If the file is missing or cannot be decoded, the branch ends without
                            // setting a path, so submit still treats this image as not uploaded.
                            if (sourceBitmap == null) break;
                            // The path kept for submission is the cropped file itself, not the
                            // scaled bitmap shown below.
                            logoPath = Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + picName;
                            imageFile = new File(logoPath);
                            sourceDrawable = new BitmapDrawable(getResources(), sourceBitmap);

                            // A 150x150 crop is scaled by 6.4 on both axes to reach 960x960.
                            scaledDrawable = scaleDrawable(sourceDrawable, 960, 960);

                            processedBitmap = drawableToBitmap(scaledDrawable);
                            logoView.setImageBitmap(processedBitmap);
                            break;
                        case 2:
                            sourceBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + picName);
                            if (sourceBitmap == null) break;
                            frontPath = Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + picName;
                            imageFile = new File(frontPath);
                            sourceDrawable = new BitmapDrawable(getResources(), sourceBitmap);

                            scaledDrawable = scaleDrawable(sourceDrawable, 960, 960);

                            processedBitmap = drawableToBitmap(scaledDrawable);
                            frontView.setImageBitmap(processedBitmap);
                            break;
                        case 3:
                            sourceBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + picName);
                            if (sourceBitmap == null) break;
                            backPath = Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + picName;
                            imageFile = new File(backPath);
                            sourceDrawable = new BitmapDrawable(getResources(), sourceBitmap);
                            scaledDrawable = scaleDrawable(sourceDrawable, 960, 960);
                            processedBitmap = drawableToBitmap(scaledDrawable);
                            backView.setImageBitmap(processedBitmap);
                            break;
                    }
                    break;

            }
        }
    }


    /**
     * The keyboard is hidden before any click is handled.
     */
    @Override
    public void onClick(View v) {
        hideKeyboard();
        switch (v.getId()) {
            case R.id.bt_gender:
                submitAction(1);
                break;
            case R.id.iv_logo:
                // Set before the popup opens, so the crop result that comes back later is routed
                // to the logo.
                pickTarget = 1;
                pickerPopup = new PhotoPickPopup(this, pickerListener);
                pickerPopup.showAtLocation(findViewById(R.id.iv_logo),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.iv_zheng:
                pickTarget = 2;
                pickerPopup = new PhotoPickPopup(this, pickerListener);
                pickerPopup.showAtLocation(findViewById(R.id.iv_zheng),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.iv_fan:
                pickTarget = 3;
                pickerPopup = new PhotoPickPopup(this, pickerListener);
                pickerPopup.showAtLocation(findViewById(R.id.iv_fan),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_shangchuan:
                // Fields are copied fresh on every submit click, so later edits are picked up.
                companyName = nameEdit.getText().toString();
                bankName = bankNameEdit.getText().toString();
                bankAccount = bankAccountEdit.getText().toString();
                staffCount = staffCountEdit.getText().toString();
                idNumber = idNumberEdit.getText().toString();
                phone = phoneEdit.getText().toString();
                verifyCode = verifyCodeEdit.getText().toString();
                landline = landlineEdit.getText().toString();
                email = emailEdit.getText().toString();
                position = positionEdit.getText().toString();

                // The checks run in order, and the first one that fails shows its toast and stops;
                // the confirm dialog appears only when every check passes.
                if (companyName.equals("")) {
                    showToast("");
                } else if (bankName.equals("")) {
                    showToast("\u8bf7\u8f93\u5165\u5f00\u6237\u94f6\u884c");
                } else if (bankAccount.equals("")) {
                    showToast("\u8bf7\u8f93\u5165\u94f6\u884c\u5361\u53f7");
                } else if (staffCount.equals("")) {
                    showToast("");
                } else if (idNumber.equals("")) {
                    showToast("");
                } else if (!position.toLowerCase().equals(
                        StringDigest.validate(position.toLowerCase()))) {
                    showToast(StringDigest.validate(position.toLowerCase()));
                } else if (phone.equals("")) {
                    showToast("");
                } else if (verifyCode.equals("")) {
                    showToast("");
                } else if (landline.equals("")) {
                    showToast("");
                } else if (email.equals("")) {
                    showToast("");
                } else if (needsIdUpload) {
                    if (logoPath == null || logoPath.equals("")) {
                        showToast("");
                    } else {
                        if (frontPath == null || frontPath.equals("")
                                || backPath == null || backPath.equals("")) {
                            showToast("\u8bf7\u4e0a\u4f20\u8eab\u4efd\u8bc1");
                        } else
                            showConfirmDialog(1, "\u8bf7\u786e\u8ba4\u586b\u5199\u4fe1\u606f\u662f\u5426\u771f\u5b9e\u6b63\u786e\uff0c\u5ba1\u6838\u72b6\u6001\u4e2d\u65e0\u6cd5\u8fdb\u884c\u4fee\u6539\uff0c\u662f\u5426\u786e\u8ba4\u63d0\u4ea4");
                    }

                } else {
                    showConfirmDialog(1, "\u8bf7\u786e\u8ba4\u586b\u5199\u4fe1\u606f\u662f\u5426\u771f\u5b9e\u6b63\u786e\uff0c\u5ba1\u6838\u72b6\u6001\u4e2d\u65e0\u6cd5\u8fdb\u884c\u4fee\u6539\uff0c\u662f\u5426\u786e\u8ba4\u63d0\u4ea4");
                }

                break;
            case R.id.bt_yanzheng:
                // getcode is called after the check in every case. The toast appears only for an
                // 11-character number that fails PhoneValidator.
                String phoneNo = phoneEdit.getText().toString();
                if (!PhoneValidator.isValidPhone(phoneNo.toString())) {
                    if (phoneNo.length() == 11) {
                        showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
                    }
                }
                adModel.getcode(true, phoneNo, this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews, and the views must be bound before initAdModel
        // starts the record request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mingqirenzheng);
        initViews();
        initAdModel();
    }
}
