/*
 * Drives a form where a user applies for casual work. It collects a real name, an ID number, an
 * address, four photos and up to three job types chosen from a fixed list. onCreate binds the
 * views, builds the job list and the models, then initData reads the "apply_status" intent extra
 * to choose between a blank form (0), a locked form (1), or a form filled from the server. Server
 * replies arrive through the delegate callbacks: net4getTemporaryDetailsSuccess replaces applyInfo
 * and fillData copies it into the views and marks the saved jobs. Each photo click stores
 * photoType before opening the picker, so onActivityResult knows which field gets the image;
 * submitApply validates everything before sending applyInfo's params.
 */
package com.quabetix.easyworker.activity.temporary;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.mykar.framework.model.core.ModelLoader;
import com.mykar.framework.util.ImageUtils;
import com.mykar.framework.ui.view.image.WebImageView;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.adapter.TemporaryServiceAdapter;
import com.quabetix.easyworker.component.Custom_UserinfoClickBtn;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.component.RegularGridView;
import com.quabetix.easyworker.constants.DictConstants;
import com.quabetix.easyworker.gson.VersionGson;
import com.quabetix.easyworker.gson.Workerlocation;
import com.quabetix.easyworker.gson.getyouhuijuanGson;
import com.quabetix.easyworker.gson.guanggaoGson;
import com.quabetix.easyworker.gson.orderones;
import com.quabetix.easyworker.model.TemporaryModel.ITemporaryModelDelegate;
import com.quabetix.easyworker.model.TemporaryModel.TemporaryModel;
import com.quabetix.easyworker.model.UserModel.IUserModelDelegate;
import com.quabetix.easyworker.model.UserModel.UserModel;
import com.quabetix.easyworker.popup.ChooseAvatarPopup;
import com.quabetix.easyworker.protocol.APPLY_LIST;
import com.quabetix.easyworker.protocol.APPLY_TEMPORARY;
import com.quabetix.easyworker.protocol.COMPANY;
import com.quabetix.easyworker.protocol.TEMPORARY_COUNT;
import com.quabetix.easyworker.protocol.TEMPORARY_SERVICE;
import com.quabetix.easyworker.protocol.USER;
import com.quabetix.easyworker.util.StringDigest;
import com.quabetix.easyworker.format.TextStyleHelper;

import java.util.ArrayList;

/**
 * 个人申请零工页面
 */
public class ApplyTemporaryActivity extends BaseActivity implements
        View.OnClickListener, NavigationBar.NavigationBarListener,
        ChooseAvatarPopup.OnAvatarChooseListener,ITemporaryModelDelegate,IUserModelDelegate {

    // ui
    private NavigationBar navigationBar;

    /**
     * Visible only when applyStatus is 3, showing applyInfo.reason.
     */
    private TextView refuseReasonText;
    private View actionButtonsView;
    private Button applyButton;

    private Custom_UserinfoClickBtn realNameButton;
    private Custom_UserinfoClickBtn idCodeButton;
    private Custom_UserinfoClickBtn addressButton;
    private WebImageView idCodeImage;
    private WebImageView policeCertImage;
    private WebImageView trainCertImage;
    private WebImageView businessLicenseImage;

    private TextView policeDescText;
    private TextView trainDescText;
    private RegularGridView casualGrid;

    // helpers
    private ChooseAvatarPopup photoPickDialog;
    private ImageUtils photoHelper;
    /**
     * Which image the next picked photo belongs to: 0 ID card, 1 police record, 2 training
     * certificate, 3 the view bound to img_idcodes. Written by pickPhoto and read in
     * onActivityResult.
     */
    private int photoType;

    /**
     * Starts from the intent extra, then is overwritten by net4userInfo and by fillData. Status 1
     * disables editing and the apply button; status 3 shows the refusal reason and relabels the
     * button.
     */
    private int applyStatus;

    private TemporaryServiceAdapter skillAdapter;
    /**
     * One entry per name in DictConstants.casualJobNames, with ids 1..n in array order. Selection
     * lives on each entry's isSelect flag, and the grid adapter displays this same list.
     */
    private ArrayList<TEMPORARY_SERVICE> services;

    private TemporaryModel temporaryModel;
    private UserModel userModel;
    /**
     * Created up front so the grid listener and submitApply can read skill_info before any server
     * details arrive.
     */
    private APPLY_TEMPORARY applyInfo = new APPLY_TEMPORARY();
    /**
     * Null until details arrive, then taken from TemporaryModel.position.
     */
    private APPLY_LIST applyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound before anything touches them, and services is built
        // before initData, which may hand it to the adapter. temporaryModel exists before initData
        // uses it for a non-zero status.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_activity_apply_casual);

        initNavigationBar();
        bindViews();
        initHelpers();
        loadServices();
        initModel();
        initData();

    }


    /**
     * The popup answers through onPutPhoto or onTakePhoto, and the chosen image returns later in
     * onActivityResult, where this stored type is read.
     */
    private void pickPhoto(int type) {
        photoType = type;

        photoPickDialog.show2();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        userModel = ModelLoader.getModel(UserModel.class);
        // Asynchronous; net4userInfo later replaces applyStatus, but it does not rerun the
        // branches below.
        userModel.getSvrUserInfo("", this);
        applyStatus = getIntent().getIntExtra("apply_status", 0);

        // A new application gets an empty applyInfo and the grid is built now. Other statuses
        // build the grid later, when fillData runs after details arrive.
        if (applyStatus == 0) {
            applyInfo = new APPLY_TEMPORARY();
            refreshSkillGrid();
        }

        if (applyStatus == 1) {
            idCodeButton.setEdit(false);
            addressButton.setEdit(false);
            realNameButton.setEdit(false);
            trainCertImage.setEnabled(false);
            idCodeImage.setEnabled(false);
            businessLicenseImage.setEnabled(false);
            policeCertImage.setEnabled(false);
        }

        // Any non-zero status fetches the saved application, whose reply lands in
        // net4getTemporaryDetailsSuccess.
        if (applyStatus != 0) {
            temporaryModel.getTemporaryDetails(this);
        }

        updateApplyButton();
    }

    private void initModel() {
        temporaryModel = new TemporaryModel();
    }

    /**
     * 更新申请按钮
     */
    private void updateApplyButton() {


        // The label is reset to "立即申请" on every call and only status 1 overrides it here; the
        // status 3 label is set in fillData.
        refuseReasonText.setVisibility(applyStatus == 3 ? View.VISIBLE : View.GONE);
        applyButton.setText("立即申请");

        if (applyStatus == 1) {
            applyButton.setBackgroundResource(R.drawable.pro_shape_solid_gray);
            applyButton.setEnabled(false);
            applyButton.setText("申请中");
        }
    }

    /**
     * 初始化
     */
    private void initHelpers() {
        photoPickDialog = new ChooseAvatarPopup(this);
        photoPickDialog.setListener(this);

        photoHelper = new ImageUtils(this);
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        refuseReasonText = (TextView) findViewById(R.id.txt_refuse_reason);
        actionButtonsView = findViewById(R.id.view_btn);
        applyButton = (Button) findViewById(R.id.btn_apply);

        realNameButton = (Custom_UserinfoClickBtn) findViewById(R.id.bt_real_name);

        idCodeButton = (Custom_UserinfoClickBtn) findViewById(R.id.bt_idcode);
        // Bound to img_idcodes, which onClick maps to photoType 3 and onActivityResult stores in
        // local_yingye.
        businessLicenseImage = (WebImageView) findViewById(R.id.img_idcodes);
        addressButton = (Custom_UserinfoClickBtn) findViewById(R.id.bt_address);
        idCodeImage = (WebImageView) findViewById(R.id.img_idcode);
        policeCertImage = (WebImageView) findViewById(R.id.img_police_photo);
        trainCertImage = (WebImageView) findViewById(R.id.img_train_photo);

        policeDescText = (TextView) findViewById(R.id.txt_police_desc);
        trainDescText = (TextView) findViewById(R.id.txt_train_desc);

        // Must come after the two description views are bound.
        setDescriptions();

        casualGrid = (RegularGridView) findViewById(R.id.grid_casual);

        // When applyList is loaded, some taps are ignored before any counting. If its status is 3,
        // tapping a job already in its skill list does nothing. Otherwise a toast appears once
        // applyInfo.skill_info holds three jobs, and tapping a job already in skill_info does
        // nothing.
        casualGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (applyList != null) {
                    if (applyList.getStatus() == 3) {
                        for (int j = 0; j < applyList.getSkill_list().size(); j++) {
                            if (applyList.getSkill_list().get(j).getId() == services.get(position).getId()) {
                                return;
                            }
                        }
                    } else {
                        if (applyInfo.skill_info.size() == 3) {
                            showToast("最多选择三种工作");
                            return;
                        }
                        for (int j = 0; j < applyInfo.skill_info.size(); j++) {
                            if (applyInfo.skill_info.get(j).getId() == services.get(position).getId()) {
                                return;
                            }
                        }
                    }
                }


                // Counts the selected entries. If a fourth selected entry is found, it is cleared
                // and a toast appears.
                for (int i = 0; i < services.size(); i++) {
                    if (services.get(i).isSelect()) {
                        selectedCount++;
                        if (selectedCount == 4) {
                            services.get(i).setSelect(false);
                            showToast("最多选择三种工作");
                        }
                        com.mykar.framework.log.Logger.log("TAG", services.get(i).getId() + "");
                    }

                }
                if (selectedCount >= 4) {
                    showToast("最多选择三种工作");
                    selectedCount = 0;
                } else {
                    // With fewer than 3 selected, the tapped job toggles. With exactly 3, only a
                    // tap on a selected job acts, turning it off. Example: jobs 1, 2 and 5 are
                    // selected, so the count is 3; tapping job 4 changes nothing, while tapping
                    // job 2 deselects it.
                    if (selectedCount < 3)
                        services.get(position).setSelect(!services.get(position).isSelect());
                    else {
                        if (services.get(position).isSelect())
                            services.get(position).setSelect(!services.get(position).isSelect() ? (true) : (false));
                    }
                    // The count is a field, so it is cleared on both paths; otherwise the next tap
                    // would start from a stale total.
                    selectedCount = 0;
                    refreshSkillGrid();
                }
            }
        });

        businessLicenseImage.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        idCodeImage.setOnClickListener(this);
        policeCertImage.setOnClickListener(this);
        trainCertImage.setOnClickListener(this);
    }

    /**
     * Scratch counter for the grid listener; it is zero between taps.
     */
    int selectedCount;

    /**
     * 初始化导航栏
     */
    private void initNavigationBar() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);
    }

    /**
     * 填充数据
     */
    private void fillData() {
        // Skill ids are turned into list positions as id - 1, which matches loadServices giving
        // index i the id i + 1. For example, id 2 marks services.get(1). The ids must stay within
        // 1..services.size().
        refuseReasonText.setText(applyInfo.reason);

        realNameButton.setValue(applyInfo.name);

        idCodeButton.setValue(applyInfo.card_id);
        addressButton.setValue(applyInfo.address);
        idCodeImage.loadImage(ApplyTemporaryActivity.this, applyInfo.card_pic_right, R.mipmap.pro_img_send_photo);
        policeCertImage.loadImage(ApplyTemporaryActivity.this, applyInfo.public_card_record, R.mipmap.pro_img_send_photo);
        trainCertImage.loadImage(ApplyTemporaryActivity.this, applyInfo.train, R.mipmap.pro_img_send_photo);
        businessLicenseImage.loadImage(ApplyTemporaryActivity.this, applyInfo.license_img, R.mipmap.pro_img_send_photo);
        // The server's status replaces the one from the intent or from net4userInfo.
        applyStatus = applyInfo.status;
        if (applyStatus == 1) {
            applyButton.setBackgroundResource(R.drawable.pro_shape_solid_gray);
            applyButton.setEnabled(false);
            applyButton.setText("申请中");
            casualGrid.setEnabled(false);
        }
        if (applyStatus == 3) {
            refuseReasonText.setVisibility(View.VISIBLE);
            refuseReasonText.setText(applyInfo.reason);
            applyButton.setText("重新提交");
        }

        // Saved jobs come from applyList's skill list when its status is 3, and otherwise from
        // applyInfo.skill_info. The inner loop breaks on its first pass, so each saved id marks
        // exactly one entry.
        if (applyList != null && applyList.getStatus() == 3) {
            for (int i = 0; i < applyList.getSkill_list().size(); i++) {
                APPLY_LIST.SkillListBean info = applyList.getSkill_list().get(i);
                for (int j = 0; j < services.size(); j++) {
                    com.mykar.framework.log.Logger.log("TAG", info.getId() + "888" + services.get(i).getId());
                    services.get(info.getId() - 1).setSelect(true);

                    break;
                }
            }
        } else {
            for (int i = 0; i < applyInfo.skill_info.size(); i++) {
                TEMPORARY_SERVICE info = applyInfo.skill_info.get(i);
                for (int j = 0; j < services.size(); j++) {
                    com.mykar.framework.log.Logger.log("TAG", info.getId() + "888" + services.get(i).getId());
                    services.get(info.getId() - 1).setSelect(true);

                    break;
                }
            }
        }

        // The adapter must be notified, or it will not show the newly marked jobs.
        refreshSkillGrid();
    }

    /**
     * 设置附加说明
     */
    private void setDescriptions() {
        // Each description gets a size 14 title and a size 12 note on a second line, both in the
        // same color.
        int themeColor = getResources().getColor(R.color.slow_black);
        TextStyleHelper.setStyledText(this, policeDescText,
                themeColor, 14, "公安备案证照", themeColor, 12, "\n(申请开锁修锁须填)");
        TextStyleHelper.setStyledText(this, trainDescText,
                themeColor, 14, "培训证照", themeColor, 12, "\n(申请钟点清洁选填)");
    }

    /**
     * 提交申请信息
     */
    private void submitApply() {
        // Checks run in order, and the first failure shows its toast and stops the submission.
        String name = realNameButton.getValue();
        String idcode = idCodeButton.getValue();
        String address = addressButton.getValue();

        if (TextUtils.isEmpty(name)) {
            showToast("请填写真实姓名");
            return;
        }
        if (TextUtils.isEmpty(idcode)) {
            showToast("请填写身份证号");
            return;
        }else if(!idcode.toLowerCase().equals(StringDigest.validate(idcode.toLowerCase()))){

            showToast(StringDigest.validate(idcode.toLowerCase()) );
            return;
        }
        if (TextUtils.isEmpty(address)) {
            showToast("请填写现住地址");
            return;
        }

        // The ID photo may already be on the server (card_pic_right) or newly picked
        // (local_pic_right). The police record follows the same rule but is required only when
        // services index 1, job id 2, is selected.
        if (TextUtils.isEmpty(applyInfo.card_pic_right) && TextUtils.isEmpty(applyInfo.local_pic_right)) {
            showToast("请上传身份证照");
            return;
        } else if ((services.get(1).isSelect()) && (TextUtils.isEmpty(applyInfo.public_card_record) && TextUtils.isEmpty(applyInfo.local_card_record))) {
            showToast("请上传公安备案证照");
            return;
        }

        // At least one job must be selected.
        int sele = 0;
        for (int i = 0; i < services.size(); i++) {
            if (services.get(i).isSelect()) sele++;
        }
        if (sele == 0) {
            showToast("请选择临时工类型");
            return;
        }

        applyInfo.name = name;
        applyInfo.card_id = idcode;
        applyInfo.address = address;
        applyInfo.skill_info.clear();
        // Every entry is copied with its isSelect flag, selected or not, so the request carries
        // the selection through those flags.
        applyInfo.skill_info.addAll(services);
        if (applyInfo.skill_info.size() == 0) {
            showToast("请选择工种");
            return;
        }

        // On success net4applyTemporarySuccess shows a toast, sets RESULT_OK and closes the
        // screen.
        showProgress(null);
        temporaryModel.applyTemporary(applyInfo.getParams(), this);
    }

    /**
     * 刷新工作技能列表
     */
    private void refreshSkillGrid() {
        // The adapter is built once around the shared services list; later calls only notify it,
        // so flag changes on the entries appear.
        if (skillAdapter != null && casualGrid.getAdapter() != null) {
            skillAdapter.notifyDataSetChanged();
        } else {
            skillAdapter = new TemporaryServiceAdapter(this);
            skillAdapter.setData(services, null);
            casualGrid.setAdapter(skillAdapter);
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onPutPhoto() {
        // Starts a picker from the avatar popup; its result returns through onActivityResult.
        photoHelper.pickPhoto();
    }

    @Override
    public void onTakePhoto() {
        photoHelper.takePhoto();
    }

    /**
     * 加载工作技能
     */
    public ArrayList<TEMPORARY_SERVICE> loadServices() {
        // Rebuilt on each call, so a list position always equals its id minus one.
        services = new ArrayList<TEMPORARY_SERVICE>();


        for (int i = 0; i < DictConstants.casualJobNames.length; i++) {
            TEMPORARY_SERVICE item = new TEMPORARY_SERVICE();
            item.setName(DictConstants.casualJobNames[i]);
            item.setId(i + 1);
            services.add(item);

        }


        return services;
    }


    @Override
    public void net4Jorderones(orderones orderones) {

    }

    @Override
    public void net4Judgementorder(Workerlocation workerlocation) {

    }

    @Override
    public void net4Jundelocation(COMPANY entity) {

    }

    @Override
    public void net4applyCreditSuccess() {

    }

    /**
     * Called after applyTemporary succeeds; the caller gets RESULT_OK.
     */
    @Override
    public void net4applyTemporarySuccess() {
        showToast("提交申请成功");

        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void net4getTemporaryCountSuccess(ArrayList<TEMPORARY_COUNT> carryList) {

    }

    @Override
    public void net4getTemporaryDetailsSuccess(APPLY_TEMPORARY entity) {
        // This replaces applyInfo. For a non-zero status it is empty until then.
        applyInfo = entity;
        // Read before fillData, because fillData and the grid listener use applyList to decide
        // where the saved jobs come from.
        applyList = TemporaryModel.position;
        fillData();
        com.mykar.framework.log.Logger.log("TAG", "////////////////////////////");
    }

    @Override
    public void net4getTemporarySetting(int id, String token, String data) {

    }

    @Override
    public void net4getyes() {

    }

    @Override
    public void net4judgeCompleteInfo(boolean isComplete) {

    }

    @Override
    public void net4judgeCreateCompany(boolean isCreatedCompany) {

    }

    @Override
    public void net4startTemporarySuccess() {

    }

    @Override
    public void net4stopTemporarySuccess() {

    }

    @Override
    public void net4temporaryOperateSuccess() {

    }

    @Override
    public void net4temporarySettingSuccess() {

    }

    @Override
    public void net4userInfo(USER entity) {
        // Only the stored status changes here; the locked fields and the button label set by
        // initData stay as they were.
        applyStatus = entity.getTemporary_check_status();
    }

    @Override
    public void net4userUpadteSuccess(USER entity) {

    }
    @Override
    public void net4gethuodong(guanggaoGson entity) {

    }

    @Override
    public void net4getversion(VersionGson entity) {

    }

    @Override
    public void net4getyouhuijuan(getyouhuijuanGson entity) {

    }

    @Override
    public void net4userApplySuccess(USER entity) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks are ignored, and a null path leaves every field untouched.
        if (resultCode == RESULT_OK) {
            String imgFile = photoHelper.getPhotoPath(requestCode, resultCode, data);

            if (imgFile != null) {
                // The preview is decoded to the casual_img_w size, and the upload form goes into a
                // local_* field. The server-side fields stay set, so submitApply accepts either
                // one.
                switch (photoType) {
                    case 0:
                        idCodeImage.setImageBitmap(photoHelper.decodeBitmap(imgFile, R.dimen.casual_img_w));

                        applyInfo.local_pic_right = ImageUtils.getUploadImage(imgFile);
                        break;
                    case 1:
                        policeCertImage.setImageBitmap(photoHelper.decodeBitmap(imgFile, R.dimen.casual_img_w));

                        applyInfo.local_card_record = ImageUtils.getUploadImage(imgFile);
                        break;
                    case 2:
                        trainCertImage.setImageBitmap(photoHelper.decodeBitmap(imgFile, R.dimen.casual_img_w));

                        applyInfo.local_train = ImageUtils.getUploadImage(imgFile);
                        break;
                    case 3:
                        businessLicenseImage.setImageBitmap(photoHelper.decodeBitmap(imgFile, R.dimen.casual_img_w));

                        applyInfo.local_yingye = ImageUtils.getUploadImage(imgFile);
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any action, including opening the photo popup.
        hideKeyboard();

        switch (v.getId()) {
            case R.id.btn_apply:
                submitApply();
                break;
            case R.id.img_idcode:
                pickPhoto(0);
                break;
            case R.id.img_idcodes:
                pickPhoto(3);
                break;
            case R.id.img_police_photo:
                pickPhoto(1);
                break;
            case R.id.img_train_photo:
                pickPhoto(2);
                break;
        }
    }

}
