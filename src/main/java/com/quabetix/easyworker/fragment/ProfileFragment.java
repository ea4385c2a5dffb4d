/*
 * Shows the signed-in user's profile screen and sends its buttons to the account, balance,
 * diamond, temporary-worker, message and settings screens. onCreateView binds the views once, then
 * asks the shared UserModel for user info and message context, and the model's delegate callbacks
 * on this fragment (net4userInfo, net4getyes, net4Successmsg, net4Jundelocation and others) fill
 * the views when answers come back. UserPrefs.getGid() picks the company section when it is 2 and
 * the personal section otherwise. Two static ints carry state between calls: diamondStatus, set
 * from each user-info answer, and needContextRefresh, set before opening the message screen so
 * onStart refetches the unread count on return.
 */
package com.quabetix.easyworker.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mykar.framework.log.Logger;
import com.mykar.framework.model.core.ModelLoader;
import com.mykar.framework.util.ImageUtils;
import com.mykar.framework.ui.view.image.CircleImageView;
import com.quabetix.BeeFramework.fragment.BaseFragment;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.account.BricCenterActivity;
import com.quabetix.easyworker.activity.account.ContextActivity;
import com.quabetix.easyworker.activity.account.CouponActivity;
import com.quabetix.easyworker.activity.account.InviteActivity;
import com.quabetix.easyworker.activity.account.LoginActivity;
import com.quabetix.easyworker.activity.account.PersonalActivity;
import com.quabetix.easyworker.activity.balance.My_balanceActivity;
import com.quabetix.easyworker.activity.bank_card.MyBankCardActivity;
import com.quabetix.easyworker.activity.comment.CommentListActivity;
import com.quabetix.easyworker.activity.company.BindChildAccountActivity;
import com.quabetix.easyworker.activity.company.ChildAccountListActivity;
import com.quabetix.easyworker.activity.diamond.ApplyGoldDiamondActivity;
import com.quabetix.easyworker.activity.diamond.DiamondCenterActivity;
import com.quabetix.easyworker.activity.profile.SettingsActivity;
import com.quabetix.easyworker.activity.temporary.ApplyTemporaryActivity;
import com.quabetix.easyworker.activity.temporary.TemporaryActivity;
import com.quabetix.easyworker.component.Custom_ProfileClickBtn;
import com.quabetix.easyworker.model.UserHolder;
import com.quabetix.easyworker.popup.ChooseAvatarPopup;
import com.quabetix.easyworker.popup.CreditLevelPopup;
import com.quabetix.easyworker.popup.EditNickPopup;
import com.quabetix.easyworker.gson.VersionGson;
import com.quabetix.easyworker.gson.Workerlocation;
import com.quabetix.easyworker.gson.getyouhuijuanGson;
import com.quabetix.easyworker.gson.guanggaoGson;
import com.quabetix.easyworker.gson.orderones;
import com.quabetix.easyworker.model.RegisterModel.IRegisterModelDelegate;
import com.quabetix.easyworker.model.UserModel.IUserModelDelegate;
import com.quabetix.easyworker.model.UserModel.UserModel;
import com.quabetix.easyworker.protocol.COMPANY;
import com.quabetix.easyworker.protocol.USER;
import com.quabetix.easyworker.util.UserPrefs;
import com.quabetix.hyphenate.hxim.event.ChatMessageEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * One object serves as the click listener for every bound view, the listener for all three popups
 * and the delegate for every UserModel request, so each server answer lands in one of the net4
 * methods below.
 */
public class ProfileFragment extends BaseFragment implements View.OnClickListener, ChooseAvatarPopup.OnAvatarChooseListener, EditNickPopup.OnNickEditListener, CreditLevelPopup.OnCreditChooseListener, IRegisterModelDelegate, IUserModelDelegate {

    private CircleImageView avatarView;
    private TextView nicknameView;
    private TextView descView;
    private ImageView creditView;
    /**
     * Obtained from ModelLoader in loadUserData; every callback that reads userModel.user or
     * userModel.sum relies on that call having run first.
     */
    private UserModel userModel;

    private Custom_ProfileClickBtn messageBtn, bindBtn, commentBtn, upgradeBtn, resumeBtn, webSiteBtn, realNameBtn, companySettingsBtn, companyDiamondBtn, personalDiamondBtn, temporaryBtn, personalBankCardBtn;
    private Custom_ProfileClickBtn companyBankCardBtn;
    private Custom_ProfileClickBtn accountBtn;
    private COMPANY company;
    private LinearLayout versionLayout;

    private View companyView, personalView;

    private ChooseAvatarPopup avatarViewer;

    private EditNickPopup nicknameEditor;

    private ImageUtils photoPicker;

    /**
     * Last user received in net4userInfo and passed to SettingsActivity; it stays null until the
     * first user-info answer arrives.
     */
    private USER userInfo;
    /**
     * Created in initHelpers and used by showUserInfo, so a user-info answer must not be handled
     * before initHelpers has run.
     */
    private CreditLevelPopup userProfileHelper;
    private ImageView editView;
    private ImageView vipIconView;

    private TextView diamondView;
    private Custom_ProfileClickBtn couponBtn;

    private Custom_ProfileClickBtn companyBalanceBtn, companyInviteBtn, companyCollectBtn, releasePositionBtn;
    private Custom_ProfileClickBtn personalBalanceBtn, personalInviteBtn, personalCertBtn, personalCollectBtn, personalSettingsBtn;

    /**
     * Static flag, 0 or 1, shared by every instance: onClick sets it to 1 when opening
     * ContextActivity, and onStart clears it after refetching the context.
     */
    public static int needContextRefresh = 0;

    public static int diamondStatus = 0;//是否金钻用户，1表示是

    /**
     * Runs when a UserHolder is posted on the default EventBus, and refetches user info so the
     * screen shows whoever is now logged in.
     */
    @Subscribe
    public void onEventMainThread(UserHolder loginUser) {
        userModel.getSvrUserInfo("",this);
        Logger.debug("TAG", "11111111");
    }

    private TextView unreadLabelView;
    private TextView unreadCountView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(
                R.layout.pro_fragment_profile, container, false);
        bindViews(view);
        // loadUserData sends network requests whose answers call showUserInfo, which needs the
        // popups that initHelpers creates on the next line.
        loadUserData();
        initHelpers();
        // onCreateView can run again on the same instance while registration lasts until
        // onDestroy, and the EventBus library refuses to register a subscriber twice, so it is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both icons open login-only actions, so they are hidden whenever no user is logged in;
        // this is rechecked on each resume, because login can happen in another screen.
        editView.setVisibility(UserPrefs.isLoggedIn() ? View.VISIBLE : View.GONE);
        creditView.setVisibility(UserPrefs.isLoggedIn() ? View.VISIBLE : View.GONE);
    }

    private static final int GET_USER_INFO = 1;
    private int pendingAction;

    @Override
    public void onStart() {
        super.onStart();
        // diamondStatus is updated by showUserInfo from every user-info answer, so this relabels
        // the personal button even before a fresh answer arrives.
        if(diamondStatus==1){
            personalDiamondBtn.setCustomText("金钻中心");
        }

        // 查看过系统消息后重新获取消息
        if (needContextRefresh == 1){
            userModel.getcontext(this);
            needContextRefresh=0;
        }

    }

    /**
     * Looks up every view in the inflated layout and makes this fragment the click listener for
     * each clickable one, so all taps go through the single switch in onClick.
     */
    private void bindViews(View view) {
        avatarView = (CircleImageView) view.findViewById(R.id.img_avatar);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        nicknameView = (TextView) view.findViewById(R.id.txt_nickname);
        editView = (ImageView) view.findViewById(R.id.img_edit);
        descView = (TextView) view.findViewById(R.id.txt_desc);
        couponBtn = (Custom_ProfileClickBtn) view.findViewById(R.id.bt_p_gold_youhuijuan);

        unreadLabelView = (TextView) view.findViewById(R.id.textView11);
        unreadCountView = (TextView) view.findViewById(R.id.main_tv_num);

        messageBtn = (Custom_ProfileClickBtn) view.findViewById(R.id.bt_p_gold_xiaoxi);
        versionLayout = (LinearLayout) view.findViewById(R.id.bt_banben);
        personalCertBtn = (Custom_ProfileClickBtn) view.findViewById(R.id.tv_gerenrenzheng);
        upgradeBtn = (Custom_ProfileClickBtn) view.findViewById(R.id.tv_shengjiumingqi);
        creditView = (ImageView) view.findViewById(R.id.bt_credit);

        diamondView = (TextView) view.findViewById(R.id.txt_diamond);
        realNameBtn = (Custom_ProfileClickBtn) view.findViewById(R.id.tv_renzheng);
        accountBtn = (Custom_ProfileClickBtn) view.findViewById(R.id.bt_account);
        vipIconView = (ImageView) view.findViewById(R.id.iv_vip);

        companyView = view.findViewById(R.id.view_company);
        webSiteBtn = (Custom_ProfileClickBtn) view.findViewById(R.id.bt_web_site);
        companyBalanceBtn = (Custom_ProfileClickBtn) view.findViewById(R.id.bt_c_banlance);
        companyBankCardBtn = (Custom_ProfileClickBtn) view.findViewById(R.id.bt_c_bank_card);
        releasePositionBtn = (Custom_ProfileClickBtn) view.findViewById(R.id.bt_release_position);
        companyDiamondBtn = (Custom_ProfileClickBtn) view.findViewById(R.id.bt_c_gold_diamond);
        companyCollectBtn = (Custom_ProfileClickBtn) view.findViewById(R.id.bt_c_collect);
        companyInviteBtn = (Custom_ProfileClickBtn) view.findViewById(R.id.bt_c_invite);
        bindBtn = (Custom_ProfileClickBtn) view.findViewById(R.id.bt_bind);
        commentBtn = (Custom_ProfileClickBtn) view.findViewById(R.id.bt_comment);
        companySettingsBtn = (Custom_ProfileClickBtn) view.findViewById(R.id.bt_c_settings);

        personalView = view.findViewById(R.id.view_personal);
        resumeBtn = (Custom_ProfileClickBtn) view.findViewById(R.id.bt_my_resume);
        personalBalanceBtn = (Custom_ProfileClickBtn) view.findViewById(R.id.bt_p_banlance);
        personalInviteBtn = (Custom_ProfileClickBtn) view.findViewById(R.id.bt_p_invite);
        temporaryBtn = (Custom_ProfileClickBtn) view.findViewById(R.id.bt_temporary);
        personalDiamondBtn = (Custom_ProfileClickBtn) view.findViewById(R.id.bt_p_gold_diamond);
        personalBankCardBtn = (Custom_ProfileClickBtn) view.findViewById(R.id.bt_p_bank_card);
        personalCollectBtn = (Custom_ProfileClickBtn) view.findViewById(R.id.bt_p_collect);
        personalSettingsBtn = (Custom_ProfileClickBtn) view.findViewById(R.id.bt_p_settings);

        versionLayout.setOnClickListener(this);
        messageBtn.setOnClickListener(this);
        realNameBtn.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        editView.setOnClickListener(this);
        creditView.setOnClickListener(this);
        accountBtn.setOnClickListener(this);
        webSiteBtn.setOnClickListener(this);

        couponBtn.setOnClickListener(this);

        companyBalanceBtn.setOnClickListener(this);
        companyBankCardBtn.setOnClickListener(this);
        releasePositionBtn.setOnClickListener(this);
        companyDiamondBtn.setOnClickListener(this);
        companyCollectBtn.setOnClickListener(this);
        companyInviteBtn.setOnClickListener(this);

        personalCertBtn.setOnClickListener(this);
        upgradeBtn.setOnClickListener(this);
        bindBtn.setOnClickListener(this);
        commentBtn.setOnClickListener(this);
        companySettingsBtn.setOnClickListener(this);
        resumeBtn.setOnClickListener(this);

        personalBalanceBtn.setOnClickListener(this);
        personalInviteBtn.setOnClickListener(this);
        temporaryBtn.setOnClickListener(this);
        personalDiamondBtn.setOnClickListener(this);
        personalBankCardBtn.setOnClickListener(this);
        personalCollectBtn.setOnClickListener(this);
        personalSettingsBtn.setOnClickListener(this);
    }

    /**
     * Copies one server user into the header and both sections, and sets which section, labels and
     * status texts are shown.
     */
    private void showUserInfo(USER user) {
        userProfileHelper.showUserCredit(user);
        // Falls back to the actual name when the user name is empty, so the header never shows a
        // blank nickname while either name exists.
        nicknameView
                .setText(TextUtils.isEmpty(user.getU_user_name()) ? user
                        .getU_actual_name() : user.getU_user_name());
        descView.setText("信用评级:" + user.getU_rank());

        // Gid 2 shows only the company section; any other gid shows only the personal section.
        companyView.setVisibility(UserPrefs.getGid() == 2 ? View.VISIBLE : View.GONE);
        personalView.setVisibility(UserPrefs.getGid() == 2 ? View.GONE : View.VISIBLE);
        if (UserPrefs.getGid() != 2){  //非公司账户
            // Personal accounts also request position info for their uid; the personal
            // certification entry is shown and the real-name entry hidden.
            userModel.getpositioninfo(UserPrefs.getUid(),this);
            personalCertBtn.setVisibility(View.VISIBLE);
            realNameBtn.setVisibility(View.GONE);
            realNameBtn.setCustomText("实名认证");
        }
        // Stores the flag in the static field that onStart and the diamond button read, so later
        // screens see the latest server value.
        diamondStatus = user.getU_is_diamonds();
        avatarView.loadImage(getActivity(),
                user.getU_img(),
                R.mipmap.pro_img_profile_default_avatar);
        diamondView.setVisibility(user.getU_is_diamonds()==1
                ? View.VISIBLE : View.GONE);
        // Company and personal diamond buttons get the same label: members see the center title,
        // others see the apply title.
        personalDiamondBtn.setCustomText(user.getU_is_diamonds()==1?"金钻中心":"申请成为金钻商户");
//		设置成为临时工前面的文字提示（“申请成为临时工”，或者“我是临时工”）
        temporaryBtn.setCustomText(user.getU_is_temporary()==1?"我是临时工":"申请成为临时工");
        companyDiamondBtn.setCustomText(user.getU_is_diamonds()==1?"金钻中心":"申请成为金钻商户");

        // The grade is read from userModel.user, not from the user argument; for example
        // is_diamonds 1 with grade 3 leaves the label visible with the red-diamond text.
        if (userModel.user.getU_is_diamonds() == 1) {
            // Grade 0 hides the label even for members, and any grade outside 0 to 5 keeps
            // whatever text the label already had.
            switch (userModel.user.u_diamonds_grade) {
                case 0:
                    diamondView.setVisibility(View.GONE);
                    break;
                case 1:
                    diamondView.setText("金钻用户：金钻");

                    break;
                case 2:
                    diamondView.setText("金钻用户：绿钻");
                    break;
                case 3:
                    diamondView.setText("金钻用户：红钻");
                    break;
                case 4:
                    diamondView.setText("金钻用户：蓝钻");
                    break;
                case 5:
                    diamondView.setText("金钻用户：黑钻");
                    break;
            }
        } else{
            // Non-members see these two buttons so that they can apply.
            companyDiamondBtn.setVisibility(View.VISIBLE);
            personalDiamondBtn.setVisibility(View.VISIBLE);
        }

        // Check status codes: 0 not applied, 1 under review, 2 approved with an empty description,
        // 3 failed; any other value keeps the previous description.
        switch (user.getTemporary_check_status()) {
            case 0:
                temporaryBtn.setCustomDesc("未申请");
                break;
            case 1:
                temporaryBtn.setCustomDesc("审核中");
                break;
            case 2:
                temporaryBtn.setCustomDesc("");
                break;
            case 3:
                temporaryBtn.setCustomDesc("审核失败");
                break;
        }

        // The same four status codes drive both diamond buttons, so the company and personal
        // entries always show matching text.
        switch (user.getDiamonds_check_status()) {
            case 0:
                personalDiamondBtn.setCustomDesc("未申请");
                companyDiamondBtn.setCustomDesc("未申请");
                break;
            case 1:
                personalDiamondBtn.setCustomDesc("审核中");
                companyDiamondBtn.setCustomDesc("审核中");
                break;
            case 2:
                personalDiamondBtn.setCustomDesc("");
                companyDiamondBtn.setCustomDesc("");
                break;
            case 3:
                personalDiamondBtn.setCustomDesc("审核失败");
                companyDiamondBtn.setCustomDesc("审核失败");
                break;
        }

    }

    /**
     * Each popup is built on the hosting activity and reports back to this fragment, which then
     * calls the model; the image helper handles picking and taking photos.
     */
    private void initHelpers() {
        avatarViewer = new ChooseAvatarPopup(getActivity());
        avatarViewer.setListener(this);

        nicknameEditor = new EditNickPopup(getActivity());
        nicknameEditor.setListener(this);

        userProfileHelper = new CreditLevelPopup(getActivity());
        userProfileHelper.setListener(this);

        photoPicker = new ImageUtils(getActivity());
    }

    /**
     * Fetches the shared model, then asks for user info with an empty parameter and for the
     * message context; the answers arrive in net4userInfo and the other delegate methods.
     */
    private void loadUserData() {
        userModel = ModelLoader.getModel(UserModel.class);
        userModel.getSvrUserInfo("",this);
        userModel.getcontext(this);
    }

    @Override
    public void onClick(View v) {
        // Every tap while logged out opens the login screen and does nothing else, so none of the
        // cases below need their own login check.
        if (!UserPrefs.isLoggedIn()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        switch (v.getId()) {
            case R.id.img_avatar
                    :
                avatarViewer.show2();
                break;
            case R.id.bt_credit
                    :
                userProfileHelper.show2();
                break;
            case R.id.img_edit
                    :
                nicknameEditor.setContent(userModel.user.getU_user_name());
                nicknameEditor.show2();
                break;
            // When the unread count in userModel.sum is non-zero, sets the refresh flag before
            // opening the message screen; when it is zero, only a toast is shown.
            case R.id.bt_p_gold_xiaoxi
                    :

                if (userModel.sum != 0) {
                    needContextRefresh=1;
                    startActivity(new Intent(getActivity(), ContextActivity.class));

                } else {
                    showToast("暂无系统消息");
                }
                break;
            case R.id.bt_release_position
                    :
                userModel.checkBaseInfo(this);
                break;
            case R.id.tv_gerenrenzheng
                    :
                startActivity(new Intent(getActivity(), PersonalActivity.class));
                break;
            case R.id.bt_c_banlance
                    :
            case R.id.bt_p_banlance
                    :
                startActivity(new Intent(getActivity(), My_balanceActivity.class));
                break;
            case R.id.bt_p_invite
                    :
            case R.id.bt_c_invite
                    :
                startActivity(new Intent(getActivity(), InviteActivity.class));
                break;
            case R.id.bt_c_bank_card
                    :
            case R.id.bt_p_bank_card
                    :
                startActivity(new Intent(getActivity(), MyBankCardActivity.class));
                break;
            case R.id.bt_temporary
                    :
                if (userModel.user != null) {
                    if (userModel.user.getU_is_temporary() == 1) {
                        startActivity(new Intent(getActivity(), TemporaryActivity.class));
                    } else {
                        pendingAction = 2;
                        userModel.getSvrUserInfo("",this);
                        Logger.debug("TAG", "11111111");
                    }
                }
                break;
            case R.id.bt_c_gold_diamond
                    :
            case R.id.bt_p_gold_diamond
                    :
                Intent intent = new Intent(getActivity(), BricCenterActivity.class);
                intent.putExtra("status", diamondStatus);
                startActivityForResult(intent, 1060);
                break;
            case R.id.bt_bind
                    :
                startActivity(new Intent(getActivity(), ChildAccountListActivity.class));

                break;
            case R.id.bt_p_gold_youhuijuan
                    :
                intent = new Intent(getActivity(), CouponActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;

            // Behaves like the message button: the screen opens only when there are unread items.
            case R.id.bt_banben:
                if (userModel.sum != 0) {
                    needContextRefresh=1;
                    startActivity(new Intent(getActivity(),
                            ContextActivity.class));
                } else {
                    showToast("暂无系统消息");
                }
                break;

            case R.id.bt_comment
                    :
                startActivity(new Intent(getActivity(), CommentListActivity.class));
                break;
            case R.id.bt_c_collect
                    :
                startActivity(new Intent(getActivity(), InviteActivity.class));
                break;
            case R.id.bt_c_settings
                    :
            case R.id.bt_p_settings
                    :
                startActivity(new Intent(getActivity(), SettingsActivity.class).putExtra("user", userInfo));
                break;
        }
    }

    @Override
    public void onCreditChosen(int level) {
        userModel.applyCredit(level,this);
    }

    @Override
    public void onPutPhoto() {
        photoPicker.pickPhoto();
    }

    @Override
    public void onTakePhoto() {
        photoPicker.takePhoto();
    }

    /**
     * Not an override, so the host has to forward photo results here. The picked image is shown at
     * once from a local bitmap scaled by the avatar dimension, then uploaded; a null path or a
     * result other than RESULT_OK changes nothing.
     */
    public void onPhotoPicked(int requestCode, int resultCode, Intent data) {
        if (resultCode == getActivity().RESULT_OK) {
            String path = photoPicker.getPhotoPath(requestCode, resultCode, data);
            if (path != null) {
                // 显示选中的头像
                Bitmap bitmap = photoPicker.decodeBitmap(path, R.dimen.profile_avatar_wh);
                avatarView.setImageBitmap(bitmap);
                // 上传到服务器
                userModel.updateAvatar(path,this);
            }
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSure(String param) {
        userModel.getSvrUserInfo(param,this);
    }

    @Override
    public void net4verifySuccess() {

    }

    @Override
    public void net4getversion

            (VersionGson gson) {

    }

    @Override
    public void net4getCodeSuccess
            () {

    }

    @Override
    public void net4fillPwdSuccess
            (int retObj) {

    }

    @Override
    public void net4Successmsg
            () {

        // Status 1 is under review: the description is set, the icon hidden and the button
        // disabled so the user cannot apply again.
        if (userModel.gson.getData().getStatus() == 1) {

            personalCertBtn.setCustomDesc("审核中");

            vipIconView.setImageResource(R.mipmap.gerenrenzheng);
            vipIconView.setVisibility(View.GONE);
            personalCertBtn.setEnabled(false);

        }
        // Status 2 is approved: the icon is shown and the button stays disabled.
        if (userModel.gson.getData().getStatus() == 2) {
            vipIconView.setImageResource(R.mipmap.gerenrenzheng);
            personalCertBtn.setCustomDesc("审核通过");
            vipIconView.setVisibility(View.VISIBLE);
            personalCertBtn.setEnabled(false);
        }
        // Status 3 is failed: the unverified icon is set but hidden, and the button is not
        // disabled here, so a user can apply again. Other status values change nothing.
        if (userModel.gson.getData().getStatus() == 3) {

            vipIconView.setImageResource(R.mipmap.gerenweirenzheng);
            personalCertBtn.setCustomDesc("审核失败");
            vipIconView.setVisibility(View.GONE);
        }

    }

    @Override
    public void net4judgeCreateCompany

            (boolean isSet) {

    }

    @Override
    public void net4applyCreditSuccess
            () {
        showToast("提交成功");
        userModel.getSvrUserInfo("",this);
    }

    @Override
    public void net4userInfo

            (USER userInfo) {
        this.userInfo = userInfo;
        showUserInfo(userInfo);
        // pendingAction 1 opens the diamond center for members or the apply screen with request
        // code 1051; 2 opens the worker screen or the apply screen with request code 1022, passing
        // the current check status either way.
        switch (pendingAction) {
            case GET_USER_INFO://申请成为金钻商户
                if (userModel.user != null) {
                    if (userModel.user.getU_is_diamonds() == 1) {
                        startActivity(new Intent(getActivity(), DiamondCenterActivity.class));
                    } else {
                        Intent intent = new Intent(getActivity(), ApplyGoldDiamondActivity.class);
                        intent.putExtra("apply_status", userModel.user.getDiamonds_check_status());
                        startActivityForResult(intent, 1051);
                    }
                }
                break;
            case 2://申请成为临时工
                if (userModel.user != null) {
                    if (userModel.user.getU_is_temporary() == 1) { //如果已经是临时工那么进入临时工界面
                        startActivity(new Intent(getActivity(), TemporaryActivity.class));
                    } else {
                        Intent intent = new Intent(getActivity(), ApplyTemporaryActivity.class);
                        intent.putExtra("apply_status", userModel.user.getTemporary_check_status());
                        startActivityForResult(intent, 1022);
                    }
                }
                break;
        }
        // Cleared after every answer, so any later refetch, from the event bus, an edit or a
        // credit change, opens no screen.
        pendingAction = 0;
    }

    @Override
    public void net4code() {

    }

    @Override
    public void net4Jundelocation(COMPANY company) {
        this.company = company;
        if (UserPrefs.getGid() == 2){
            if (company.getStatus().equals("1")){
                realNameBtn.setCustomDesc("审核中");//设置详细描述
                vipIconView.setImageResource(R.mipmap.pic_vipss);
                vipIconView.setVisibility(View.VISIBLE);
            }
            if (company.getStatus().equals("2")) {
                realNameBtn.setCustomDesc("审核通过");//设置详细描述
            }
            if (company.getA_status().equals("1")) {
                webSiteBtn.setCustomDesc("审核通过");//设置详细描述
                vipIconView.setVisibility(View.VISIBLE);
            }
            if (company.getA_status().equals("2")) {
                webSiteBtn.setCustomDesc("审核失败");//设置详细描述
            }
        }else{
            if (company.getStatus().equals("2")) {
                Bitmap bm = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.ioc_qiye);
                personalCertBtn.setCustomDesc("审核通过");
                vipIconView.setImageResource(R.mipmap.gerenrenzheng);
                vipIconView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void net4Jorderones(orderones gson) {

    }

    @Override
    public void net4getyes() {
        if (userModel.sum == 0) {//没有未读消息
            unreadCountView.setVisibility(View.GONE);
            unreadLabelView.setVisibility(View.VISIBLE);
        } else {
            unreadCountView.setText(userModel.sum + "");
            unreadCountView.setVisibility(View.VISIBLE);
            unreadLabelView.setVisibility(View.GONE);
        }
    }

    @Override
    public void net4getyouhuijuan(getyouhuijuanGson gson) {

    }

    @Override
    public void net4shenqingqiye() {
        // After the server answers, posts a ChatMessageEvent on the default bus so any subscriber
        // can react; this screen changes no view itself.
        EventBus.getDefault().post(new ChatMessageEvent());

    }

    @Override
    public void net4Judgementorder(Workerlocation gson) {

    }

    @Override
    public void net4gethuodong(guanggaoGson gson) {

    }

    @Override
    public void net4userApplySuccess(USER user) {

    }

    @Override
    public void net4userUpadteSuccess(USER userInfo) {
        showToast("修改成功");
        userModel.getSvrUserInfo("",this);
    }

    @Override
    public void net4judgeCompleteInfo(boolean isCompleted) {

        // Either way the next screen gets the current userModel.user and opens.
        Intent intent = new Intent(getActivity(), BindChildAccountActivity.class);
        // When base info is incomplete, edit_type 5 opens the next screen in edit mode. Otherwise
        // it opens the current user's account info read-only.
        intent.putExtra("user", userModel.user);
        if (!isCompleted) {//信息未完善
            intent.putExtra("edit_type", 5);
        }
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                case 1022://申请返回后重新加载用户信息
                case 1051:
                    userModel.getSvrUserInfo("",this);
                    break;
            }
        }
    }
}
