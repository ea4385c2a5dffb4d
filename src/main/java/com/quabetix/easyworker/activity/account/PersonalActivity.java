/*
 * Collects a person's name, ID number and gender plus front and back ID photos, and submits them
 * through AdModel; on start it also asks AdModel for an existing record and fills the form from
 * it. Tapping either image records the target in pickTarget and opens PhotoPickPopup. The camera
 * (1061) or gallery (1062) result is then passed to the crop screen (1063). The cropped file,
 * named by photoFileName, is decoded, scaled for display and shown in the view that pickTarget
 * selects, and its path is kept for upload. photoFileName and pickTarget must both be set before
 * any of these intents start, because each later step rebuilds the path and the target from them.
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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.mykar.framework.ui.view.image.loader.core.ImageLoader;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.util.StringDigest;
import com.quabetix.easyworker.util.UserPrefs;
import com.quabetix.easyworker.component.Custom_UserinfoClickBtn;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.dialog.ConfirmDialog;
import com.quabetix.easyworker.dialog.DialogCallback;
import com.quabetix.easyworker.yyh.popup.PhotoPickPopup;
import com.quabetix.easyworker.gson.GerenrenzhengGson;
import com.quabetix.easyworker.model.AdModel.AdModel;
import com.quabetix.easyworker.model.RegisterModel.IRegisterModelDelegate;
import com.quabetix.easyworker.popup.ListChoosePopup;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PersonalActivity extends BaseActivity implements View.OnClickListener, NavigationBar.NavigationBarListener, ListChoosePopup.OnItemChooseListener, IRegisterModelDelegate {
      private ImageView frontImageView, backImageView;//正面 反面
      private Custom_UserinfoClickBtn genderButton;//性别
      private Button uploadButton;
      private EditText nameEdit, idNumberEdit;//姓名
      private ListChoosePopup pickerHelper;
      private NavigationBar navigationBar;
      private AdModel adModel;
      private GerenrenzhengGson personGson;
      /**
       * Selects the image the next crop result belongs to: 1 is the front view, 2 the back view.
       * It is set in onClick before the popup opens, and 0 matches neither branch of the 1063
       * case.
       */
      private int pickTarget = 0;
      String photoPath;
      private int status;
      /**
       * Each is set only after the cropped file decodes, so a non-empty path always names a
       * readable image; the upload check needs both unless userId is set.
       */
      private String frontImagePath, backImagePath;
      private PhotoPickPopup photoPopup;
      /**
       * Stays 0 until a choice is made (index + 1) or a loaded record supplies it; submit refuses
       * 0.
       */
      private int sex;
      private String picCode, username;
      /**
       * Empty until net4Successmsg loads an existing record; while empty, submit requires both new
       * photos.
       */
      private String userId = "";
    /**
     * Both popup instances share this listener, so the target image comes from pickTarget rather
     * than from the listener. It dismisses the popup before starting the camera or gallery intent.
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            photoPopup.dismiss();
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
      private Bitmap photoBitmap;
      private BitmapDrawable photoDrawable;
      private Drawable scaledDrawable;
      private Bitmap scaledBitmap;

    /**
     * Renders the drawable into a new bitmap at its intrinsic size. Non-opaque drawables get
     * ARGB_8888 to keep alpha, and opaque ones use the two-byte-per-pixel RGB_565.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap.Config config =
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Stretches to exactly w by h without keeping the aspect ratio. For example, a 1920x1080 image
     * scaled to 960x960 gets factors 0.5 and about 0.889, so the result is 960x960.
     */
    private Drawable scaleDrawable(Drawable drawable, int w, int h) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap oldbmp = drawableToBitmap(drawable);
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight);
        // The last argument turns on filtering, which smooths the pixels while the matrix resizes
        // them.
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true);
        return new BitmapDrawable(null, newbmp);
    }
      private String photoFileName;
      File photoFile;
      /**
       * Starts the system crop screen on uri, with the result coming back under 1063. Because
       * return-data is false, the cropped image is written to the camera folder under
       * photoFileName instead of being returned in the intent, so photoFileName must already be
       * set.
       */
      private void startCrop(Uri uri, int size)

      {

          Intent intent = new Intent("com.android.camera.action.CROP");

          intent.setDataAndType(uri, "image/*");

          intent.putExtra("crop", true);

              intent.putExtra("scale", true);

          intent.putExtra("return-data", false);
          // This path must stay identical to the one the 1063 branch decodes, or the cropped image
          // will not be found.
          File file=new File(Environment.getExternalStorageDirectory()+"/DCIM/Camera/",photoFileName);
          photoPath=file.getPath();
          Uri uri1=Uri.fromFile(file);


          intent.putExtra(MediaStore.EXTRA_OUTPUT, uri1);

          intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());

        intent.putExtra("noFaceDetection", true); // no face detection



              startActivityForResult(intent, 1063);


      }
      /**
       * Both dialog buttons only dismiss the dialog; the listeners are attached after show().
       */
      private void showMessageDialog(String title, String msg) {
          final ConfirmDialog dialog = new ConfirmDialog(PersonalActivity.this);
          dialog.setContent(msg).setTitle(title).show();
          dialog.setListeners(new DialogCallback() {
                        @Override
                        public void onClick() {
                            dialog.dismiss();
                        }
                    },
                  new DialogCallback() {

                      @Override
                      public void onClick() {
                          dialog.dismiss();
                      }
                  });
      }

      /**
       * The getpositioninfo request passes this activity as the delegate; net4Successmsg reads the
       * record it loads. pickerHelper is created here and used by the gender click set in
       * initViews, which is safe because no click can occur before onCreate ends.
       */
      private void initData() {
          pickerHelper = new ListChoosePopup(this);
          pickerHelper.setListener(this);

          navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
          this.navigationBar.setNavigationBarListener(this);
          adModel = new AdModel();
          adModel.getpositioninfo(UserPrefs.getUid(), this);
      }

      private void initViews(){
          this.nameEdit = (EditText) findViewById(R.id.ed_name);
          this.idNumberEdit = (EditText) findViewById(R.id.ed_zhengjian);
          this.genderButton = (Custom_UserinfoClickBtn) findViewById(R.id.bt_gender);
          this.frontImageView = (ImageView) findViewById(R.id.iv_zheng);
          this.backImageView = (ImageView) findViewById(R.id.iv_fan);
          this.uploadButton = (Button) findViewById(R.id.tv_shangchuan);
          uploadButton.setOnClickListener(this);
          backImageView.setOnClickListener(this);
          frontImageView.setOnClickListener(this);
          this.genderButton.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // The chosen entry comes back through onItemChosen, the listener registered in
                  // initData.
                  pickerHelper.setData(1, null);
                  pickerHelper.show2();
              }
          });
      }
    /**
     * Names differ per millisecond. SS pads milliseconds to at least two digits, so 5 ms gives
     * "05" and 123 ms gives "123", and name lengths can vary.
     */
    private String createPhotoName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSS");
        return format.format(date);
    }
    /**
     * Fixes photoFileName before the gallery opens, so that the crop step started from the 1062
     * result writes to a fresh file.
     */
    private void pickPhoto() {
        createPhotoName();
        photoFileName = createPhotoName() + ".png";
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, 1062);
    }

    /**
     * The camera writes the full image to the camera folder under photoFileName. The crop started
     * from the 1061 result reads that file and writes its output back to the same path.
     */
    private void takePhoto() {

        photoFileName = createPhotoName() + ".png";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(Environment.getExternalStorageDirectory()+"/DCIM/Camera/",photoFileName)));
        startActivityForResult(intent, 1061);
    }

      /**
       * The index is zero-based and the stored value is one-based, so choosing the first entry
       * sets sex to 1 and 0 can keep meaning not chosen.
       */
      @Override
      public void onItemChosen(int type, int index, String value) {
          this.genderButton.setValue(value);
          this.sex = index + 1;
      }
      @Override
      public void onBackClick() {
          this.finish();
      }
      @Override
      public void onRightClick() {

      }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        // Cancelled or failed results are ignored, so the previous image and path stay in place.
        if (resultCode==RESULT_OK)
            switch (requestCode) {
                // When EXTRA_OUTPUT is given, the camera result does not have to carry the image,
                // so the file is rebuilt from photoFileName.
                case 1061:
                       File file=new File(Environment.getExternalStorageDirectory()+"/DCIM/Camera/",photoFileName);
                       photoPath=file.getPath();
                      Uri uri1=Uri.fromFile(file);
                      startCrop(uri1, 150);
                    break;
                case 1062:
                    if (imageReturnIntent != null){
                        startCrop(imageReturnIntent.getData(), 150);
                    }
                    break;
                case 1063:
                    switch (pickTarget) {
                        case 1:
                            // The path is recorded only after decoding succeeds. decodeFile returns
                            // null when the file is missing or is not an image.
                            photoBitmap= BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+"/DCIM/Camera/"+photoFileName);
                            if (photoBitmap == null) break;
                            frontImagePath = Environment.getExternalStorageDirectory()+"/DCIM/Camera/"+photoFileName;
                            photoFile = new File(frontImagePath);
                            photoDrawable=new BitmapDrawable(getResources(), photoBitmap);
                            // Only the displayed copy is scaled to 960x960; frontImagePath still
                            // points to the full cropped file, and that path is what gets
                            // submitted.
                            scaledDrawable = scaleDrawable(photoDrawable,960,960);
                            scaledBitmap = drawableToBitmap(scaledDrawable);
                            this.frontImageView.setImageBitmap(scaledBitmap);
                            break;
                        case 2:
                            photoBitmap= BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+"/DCIM/Camera/"+photoFileName);
                            if (photoBitmap == null) break;
                            backImagePath = Environment.getExternalStorageDirectory()+"/DCIM/Camera/"+photoFileName;
                            photoFile = new File(backImagePath);
                            photoDrawable=new BitmapDrawable(getResources(), photoBitmap);
                            scaledDrawable = scaleDrawable(photoDrawable,960,960);
                            scaledBitmap = drawableToBitmap(scaledDrawable);
                            this.backImageView.setImageBitmap(scaledBitmap);

                            break;
                    }
                    break;
            }
    }

    /**
     * Hides the keyboard first so that the popup and the toasts are not covered.
     */
    @Override
      public void onClick(View v) {
        hideKeyboard();
          switch (v.getId()) {
              case R.id.iv_zheng: {
                  this.pickTarget = 1;
                    photoPopup = new PhotoPickPopup(PersonalActivity.this, popupClickListener);
                    photoPopup.showAtLocation(findViewById(R.id.iv_zheng), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
              }
                  break;
              case R.id.iv_fan: {
                  this.pickTarget = 2;
                  photoPopup = new PhotoPickPopup(PersonalActivity.this, popupClickListener);
                photoPopup.showAtLocation(findViewById(R.id.iv_fan), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
              }
                  break;
              case R.id.tv_shangchuan: {
                 username =(nameEdit.getText().toString());
                  picCode =idNumberEdit.getText().toString();
                  if (this.username.equals("")) {
                        showToast("请输入姓名");return;
                  }
                  if (this.sex == 0) {
                        showToast("请选择性别");return;
                  }

                  // New photos are required only for a first submission. When a record was loaded,
                  // the paths may still be empty and are passed to getposition as they are.
                  if (this.userId.equals("") && (TextUtils.isEmpty(this.frontImagePath) || TextUtils.isEmpty(this.backImagePath))) {
                        showToast("请上传身份证");return;
                  }
                  // a result that differs from the input is the error message to show
                  if (! (picCode.toLowerCase()).equals( StringDigest.validate((picCode.toLowerCase())))) {
                        showToast(StringDigest.validate((picCode.toLowerCase())));return;
                  }
                  // The outcome is delivered to this activity's delegate methods;
                  // net4getCodeSuccess closes the screen.
                  adModel.getposition(this.userId,this.frontImagePath,this.backImagePath,picCode,this.sex,username, PersonalActivity.this);
              }
                  break;
          }
      }

      /**
       * setContentView must run before initViews and initData, because both look up views in this
       * layout.
       */
      @Override
      protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.activity_gerenrenzheng);
          this.initViews();
          this.initData();
      }

      @Override
      public void net4code() {

      }

      @Override
      public void net4fillPwdSuccess(int userId) {

      }

      @Override
      public void net4getCodeSuccess() {
          finish();
      }

      @Override
      public void net4shenqingqiye() {

      }

      @Override
      public void net4verifySuccess() {

      }

      /**
       * An empty username in the shared record means nothing is on file, so the form stays blank
       * and userId stays empty. Status 1 or 2 hides the upload button and any other status shows
       * it; status 3 also shows the stored reason in a dialog. A sex of 2 selects one label and
       * every other value the other.
       */
      @Override
      public void net4Successmsg() {
          if (!adModel.gson.getData().getUsername().equals("")){
              personGson = AdModel.gson;
              status = personGson.getData().getStatus();
              if (status == 2 || status == 1) {
                  this.uploadButton.setVisibility(View.GONE);
              } else {
                  this.uploadButton.setVisibility(View.VISIBLE);
              }
              if(status==3){
                  showMessageDialog("提示",personGson.getData().getReason());
              }
              nameEdit.setText(personGson.getData().getUsername());
              if (personGson.getData().getSex()==2){
                  genderButton.setValue("女");
              }else{
                  genderButton.setValue("男");
              }


              idNumberEdit.setText(personGson.getData().getPic_code());

              // Stored images are loaded from their URLs but leave frontImagePath and
              // backImagePath unset; submit accepts that because userId becomes non-empty below.
              ImageLoader.getInstance().displayImage(personGson.getData().getPic_left_img(),frontImageView);
              ImageLoader.getInstance().displayImage(personGson.getData().getPic_right_img(),backImageView);
              // Keeping these values means resubmitting needs no new gender choice or photos.
              userId = "" + personGson.getData().getId();
              this.picCode =personGson.getData().getPic_code();
              this.username = personGson.getData().getUsername();
              this.sex = personGson.getData().getSex();
          }
    }
}
