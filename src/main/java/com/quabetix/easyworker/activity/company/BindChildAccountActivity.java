/*
 * Runs one form screen for five jobs, chosen by the "edit_type" extra: showing or editing the
 * signed-in user's own info, binding or editing a child account, and adding or editing a company
 * supervisor. onCreate wires the views, helpers and models first. It then reads the intent, which
 * may pre-fill the form, and finally shows or hides rows for the mode. Saving checks the fields
 * for the current mode and hands a USER or SUPERVISOR to AccountModel or UserModel. The delegate
 * callbacks then close the screen, and the save and delete callbacks set RESULT_OK so the screen
 * that opened this one reloads.
 */
package com.quabetix.easyworker.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.mykar.framework.model.core.ModelLoader;
import com.mykar.framework.util.ImageUtils;
import com.mykar.framework.ui.view.image.RoundImageView;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.popup.ChooseAvatarPopup;
import com.quabetix.easyworker.gson.VersionGson;
import com.quabetix.easyworker.gson.Workerlocation;
import com.quabetix.easyworker.gson.getyouhuijuanGson;
import com.quabetix.easyworker.gson.guanggaoGson;
import com.quabetix.easyworker.gson.orderones;
import com.quabetix.easyworker.model.UserModel.IUserModelDelegate;
import com.quabetix.easyworker.model.UserModel.UserModel;
import com.quabetix.easyworker.model.accountModel.AccountModel;
import com.quabetix.easyworker.model.accountModel.IChildAccountDelegate;
import com.quabetix.easyworker.protocol.COMPANY;
import com.quabetix.easyworker.protocol.SUPERVISOR;
import com.quabetix.easyworker.protocol.USER;
import com.quabetix.easyworker.util.PhoneValidator;
import com.quabetix.easyworker.widget.ClearEditText;

import java.util.ArrayList;

public class BindChildAccountActivity extends BaseActivity
        implements View.OnClickListener, NavigationBar.NavigationBarListener, ChooseAvatarPopup.OnAvatarChooseListener,
        IUserModelDelegate, IChildAccountDelegate {
    private RoundImageView avatarView;

    private View avatarButton;

    private View childAccountView;

    private View accountView;
    private ClearEditText mobileEdit;

    private View passwordView;
    private ClearEditText passwordEdit;

    private View realNameView;
    private ClearEditText nameEdit;

    private View positionView;
    private ClearEditText positionEdit;

    private View managerInfoView;
    private ClearEditText contentEdit;

    private Button saveButton;

    private Button deleteButton;

    public ChooseAvatarPopup avatarSelector;
    private NavigationBar navigationBar;
    private AccountModel accountModel;
    private UserModel userModel;
    private SUPERVISOR supervisor;
    private USER user;
    /**
     * Local file path of a newly picked or shot avatar, stored by onActivityResult and copied into
     * the USER or SUPERVISOR on save.
     */
    private String avatarPath;
    // 0/5: own account info, 1: bind child account, 2: edit child account, 3: add supervisor, 4: edit supervisor
    private int editType;

    /**
     * Shared end of the save and delete callbacks; RESULT_OK is what makes the list screens that
     * start this one re-fetch their data.
     */
    private void finishWithMessage(String msg) {
        showToast(msg);
        this.setResult(Activity.RESULT_OK);
        this.finish();
    }

    /**
     * Mode 1 always starts from a fresh USER and leaves supervisor null, and mode 3 starts from a
     * fresh SUPERVISOR; neither fills the form, while every other mode fills it from the passed
     * objects. Because it writes into the edit fields, onCreate must call it after bindViews.
     */
    private void readIntentData() {
        editType = getIntent().getIntExtra("edit_type", 0);
        user = (USER) getIntent().getSerializableExtra("user");
        if (editType == 1) {
            user = new USER();
        } else {
            supervisor = (SUPERVISOR) getIntent().getSerializableExtra("supervisor");

            if (editType == 3) {
                supervisor = new SUPERVISOR();
            } else {
                fillForm();
            }
        }
    }

    /**
     * Reads the USER when one was passed and otherwise the SUPERVISOR, so one of the two must be
     * non-null here. Only a user fills the mobile number and only a supervisor fills the
     * introduction; in mode 5 the name always comes from the user.
     */
    private void fillForm() {
        boolean isUser = user != null;

        avatarView.loadImage(this, isUser ? user.getU_img() : supervisor.getSp_img(), R.mipmap.ew_account_default);
        if (editType == 5) {
            nameEdit.setText(user.getU_user_name());
        } else {
            nameEdit.setText(isUser ? user.getU_user_name() : supervisor.getSp_name());
        }
        positionEdit.setText(isUser ? user.getU_job() : supervisor.getSp_job());

        if (isUser) {
            mobileEdit.setText(user.getU_mobile());
        } else {
            contentEdit.setText(supervisor.getSp_introduction());
        }
    }

    private void initModels() {
        accountModel = new AccountModel();
        userModel = ModelLoader.getModel(UserModel.class);
    }

    /**
     * Maps the mode to visible rows. For example, mode 1 shows the account, password and save rows
     * but no delete, mode 4 shows manager info, save and delete, and mode 0 hides save so nothing
     * can be submitted. It needs navigationBar for the title.
     */
    private void updateViewVisibility() {
        updateTitle();

        saveButton.setVisibility(editType == 0 ? View.GONE : View.VISIBLE);
        deleteButton.setVisibility(editType == 2 || editType == 4 ?
                View.VISIBLE : View.GONE);

        managerInfoView.setVisibility(editType == 4 || editType == 3 ?
                View.VISIBLE : View.GONE);
        passwordView.setVisibility(editType == 1 ? View.VISIBLE : View.GONE);

        accountView.setVisibility(editType == 1 ||
                editType == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * An editType outside 0 to 5 leaves the title empty.
     */
    private void updateTitle() {
        String title = "";
        switch (editType) {
            case 0:
                title = "账号信息";
                break;
            case 1:
                title = "绑定子账号";
                break;
            case 2:
                title = "编辑子账号";
                break;
            case 3:
                title = "添加管理者";
                break;
            case 4:
                title = "编辑管理者";
                break;
            case 5:
                title = "账号信息";
                break;
        }
        navigationBar.setNaviTitle(title);
    }

    private void bindViews() {
        avatarView = (RoundImageView) findViewById(R.id.img_avatar);
        avatarButton = findViewById(R.id.bt_avatar);
        avatarButton.setOnClickListener(this);
        childAccountView = findViewById(R.id.view_child_account);
        accountView = findViewById(R.id.view_account);
        mobileEdit = (ClearEditText) findViewById(R.id.edit_mobile);
        passwordView = findViewById(R.id.view_pwd);
        passwordEdit = (ClearEditText) findViewById(R.id.edit_pwd);
        realNameView = findViewById(R.id.view_real_name);
        nameEdit = (ClearEditText) findViewById(R.id.edit_name);
        positionView = findViewById(R.id.view_position);
        positionEdit = (ClearEditText) findViewById(R.id.edit_position);
        managerInfoView = findViewById(R.id.view_manager_info);
        contentEdit = (ClearEditText) findViewById(R.id.edit_content);
        saveButton = (Button) findViewById(R.id.btn_save);
        deleteButton = (Button) findViewById(R.id.btn_delete);
        saveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    private void initNavigationBar() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);
    }

    private void initHelpers() {
        avatarSelector = new ChooseAvatarPopup(this);
        avatarSelector.setListener(this);
        photoHelper = new ImageUtils(this);
    }

    /**
     * Returns true after showing the error toast when the text is null or empty, so a caller can
     * abort with a single break.
     */
    public boolean showErrorIfEmpty(String text, String error) {
        boolean empty = TextUtils.isEmpty(text);
        if (empty) showToast(error);
        return empty;
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    public ImageUtils photoHelper;

    /**
     * Both avatar choices hand off to ImageUtils, and the picked or taken photo comes back through
     * onActivityResult.
     */
    @Override
    public void onPutPhoto() {
        photoHelper.pickPhoto();
    }

    @Override
    public void onTakePhoto() {
        photoHelper.takePhoto();
    }

    @Override
    public void net4Jorderones(orderones orderones) {

    }

    @Override
    public void net4Judgementorder(Workerlocation location) {

    }

    @Override
    public void net4Jundelocation(COMPANY data) {

    }

    @Override
    public void net4applyCreditSuccess() {

    }

    @Override
    public void net4deleteSuccess() {
        finishWithMessage("删除成功");
    }

    @Override
    public void net4getChildListSuccess(ArrayList<USER> datas) {

    }

    @Override
    public void net4gethuodong(guanggaoGson mTag) {

    }

    @Override
    public void net4getversion(VersionGson mTag) {

    }

    @Override
    public void net4getyes() {

    }

    @Override
    public void net4getyouhuijuan(getyouhuijuanGson mTag) {

    }

    @Override
    public void net4judgeCompleteInfo(boolean complete) {

    }

    @Override
    public void net4judgeCreateCompany(boolean create) {

    }

    @Override
    public void net4saveSuccess() {
        finishWithMessage("保存成功");
    }

    @Override
    public void net4userApplySuccess(USER mTag) {

    }

    @Override
    public void net4userInfo(USER data) {

    }

    /**
     * Closes without setting a result, unlike the save and delete callbacks.
     */
    @Override
    public void net4userUpadteSuccess(USER user) {
        showToast("保存成功");
        finish();
    }

    /**
     * Any OK result is treated as a photo, whatever the request code. avatarPath is overwritten
     * even when getPhotoPath yields null; in that case the old preview stays but no local path is
     * kept.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            avatarPath = photoHelper.getPhotoPath(requestCode, resultCode, data);
            if (null != avatarPath) {
                avatarView.setImageBitmap(photoHelper.decodeBitmap(avatarPath, R.dimen.home_avatar_hw));
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ew_activity_bind_child_account);
        initNavigationBar();
        bindViews();
        initHelpers();
        initModels();

        // Runs after bindViews and initNavigationBar because it fills edit fields and sets the
        // title.
        readIntentData();
        updateViewVisibility();
    }

    /**
     * Save checks in a fixed order and stops at the first failure with one toast: avatar, name,
     * position, then the fields for the mode. Delete uses editType to pick the child-account or
     * supervisor call.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_avatar: {
                avatarSelector.show2();
                break;
            }
            case R.id.btn_save: {
                String mobile = mobileEdit.getText().toString().trim();
                String pwd = passwordEdit.getText().toString().trim();
                String name = nameEdit.getText().toString().trim();
                String position = positionEdit.getText().toString().trim();
                String manageInfo = contentEdit.getText().toString().trim();

                // Because && binds tighter than ||, this reads as one of two cases. The first is a
                // supervisor with no stored image and no new pick. The second is no supervisor
                // outside mode 5, with a user that has no stored image and no new pick. Mode 5
                // without a supervisor is never blocked here. Binding a new child in mode 1 needs
                // a picked photo, since the fresh USER has no image.
                if ((supervisor != null && TextUtils.isEmpty(supervisor.getSp_img()) && TextUtils.isEmpty(avatarPath)) || (supervisor == null && editType != 5) && TextUtils.isEmpty(user.getU_img()) && TextUtils.isEmpty(avatarPath)) {
                    showToast("请选择头像");
                    break;
                }

                if (showErrorIfEmpty(name, "请输入真实姓名")) break;
                if (showErrorIfEmpty(position, "请输入公司职位")) break;

                // A password is required only when binding in mode 1. In mode 2 the possibly empty
                // field is still set on the user, and the getChildParams flag tells a new binding
                // from an update.
                if (editType == 1 || editType == 2) {
                    boolean empty = showErrorIfEmpty(mobile, "请正确输入手机号码");
                    if (empty) break;
                    if (!PhoneValidator.isValidPhone(mobile)) {
                        showToast("请正确填写手机号");
                        break;
                    }
                    if (editType == 1) {
                        if (showErrorIfEmpty(pwd, "请输入密码")) break;
                    }
                    user.setLocalPath(avatarPath);
                    user.setU_mobile(mobile);
                    user.setU_password(pwd);
                    user.setU_actual_name(name);
                    user.setU_job(position);
                    accountModel.bindChildAccount(user.getChildParams(editType == 1), this);
                } else if (editType == 3 || editType == 4) {
                    if (showErrorIfEmpty(manageInfo, "请输入管理者介绍")) break;
                    supervisor.setLocalPath(avatarPath);
                    supervisor.setSp_introduction(manageInfo);
                    supervisor.setSp_name(name);
                    supervisor.setSp_job(position);
                    accountModel.saveSupervisor(supervisor.getParams(editType == 3), this);
                } else if (editType == 5) {
                    user.setU_actual_name(name);
                    user.setU_job(position);
                    user.setLocalPath(avatarPath);
                    userModel.editBaseInfo(user.getBaseParams(), 0L, "", this);
                }
                break;
            }
            case R.id.btn_delete: {
                // The button is visible only in modes 2 and 4, so any other mode reaching here is
                // handled as a supervisor delete.
                if (editType == 2) {
                    accountModel.delChildAccount(user.getUid(), this);
                } else {
                    accountModel.delSupervisor(supervisor.getSp_id(), this);
                }
                break;
            }
        }
    }
}
