/*
 * Hosts a two-tab bottom bar whose layouts swap a home fragment and a profile fragment inside
 * R.id.fragment_container, creating each child lazily on first show and then only hiding and
 * showing them. onCreateView wires the tab views, shows tab three, and asks a Gengxin instance for
 * server data, passing this fragment as the IBanbengengxin callback. The net4 callbacks react to
 * the replies by offering an APK download, prompting the user to open an unfinished order, or
 * starting the servicelocation service. The isCustomer field is shared between those callbacks and
 * the order-details dialog.
 */
package com.quabetix.easyworker.fragment;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.order.OrderDetailsActivity;
import com.quabetix.easyworker.model.UserHolder;
import com.quabetix.easyworker.gson.Workerlocation;
import com.quabetix.easyworker.gson.orderones;
import com.quabetix.easyworker.model.Banben.Gengxin;
import com.quabetix.easyworker.model.Banben.IBanbengengxin;
import com.quabetix.easyworker.service.servicelocation;
import com.quabetix.easyworker.dialog.ConfirmDialog;
import com.quabetix.easyworker.dialog.DialogCallback;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.json.JSONObject;

public class TabsFragment extends Fragment implements View.OnClickListener,IBanbengengxin {


    /**
     * Stays null until its tab is first shown; the null checks in the show methods and in
     * selectSubPage rely on that.
     */
    TemporaryHomeFragment tabThreeFragment;
    ProfileFragment tabFourFragment;

    private ImageView tabThreeImg;
    private ImageView tabFourImg;
    TextView tabThreeText;
    TextView tabFourText;

    private RelativeLayout tabThreeLayout;
    private RelativeLayout tabFourLayout;
    private Gengxin updater;
    /**
     * Starts at 0 and becomes 1 once net4youdingdan runs; the order-details intent reads it only
     * when the user confirms, not when the dialog is built.
     */
    private int isCustomer=0;

    /**
     * Shows a confirm dialog; the first callback only dismisses it, and the second queues the APK
     * at the given URL with the system DownloadManager.
     */
    private void downloadUpdate( final String  apk) {
        final ConfirmDialog confirm = new ConfirmDialog(getActivity());
        confirm.setTitle("修改bug").setContent("版本更新").show();
        confirm.setListeners(new DialogCallback() {
            @Override
            public void onClick() {
                confirm.dismiss();
            }
        }, new DialogCallback() {
            @Override
            public void onClick() {
                // start downloading apk through download manager
                DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(apk);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setDestinationInExternalPublicDir("download", "/小前.apk");
                request.setDescription("小前");
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setMimeType("application/vnd.android.package-archive");
                request.allowScanningByMediaScanner();
                request.setVisibleInDownloadsUi(true);
                long refernece = downloadManager.enqueue(request);
                // The enqueue id is saved under key "refernece" in the "downloadcomplete"
                // preferences so it can be read back after this dialog is gone; commit writes
                // synchronously.
                SharedPreferences sPreferences = getActivity().getSharedPreferences("downloadcomplete", Context.MODE_PRIVATE);
                sPreferences.edit().putLong("refernece", refernece).commit();

                confirm.dismiss();
            }
        });
    }
    /**
     * The first callback dismisses the dialog; the second opens OrderDetailsActivity for orderId
     * with flow state 0 and the current isCustomer value.
     */
    private void promptOrderDetails(final int orderId) {
        final ConfirmDialog confirm = new ConfirmDialog(getActivity());
        confirm.setTitle("是否查看").setContent("您有订单未完成").show();
        confirm.setListeners(new DialogCallback() {
            @Override
            public void onClick() {
                confirm.dismiss();
            }
        }, new DialogCallback() {
            @Override
            public void onClick() {
                // open the order details screen
                Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                intent.putExtra("order_id",orderId);
                intent.putExtra("order_flow_state",0);
                intent.putExtra("isCustomer",isCustomer);
                startActivity(intent);
                confirm.dismiss();
            }
        });
    }

    private void requestUserLocation() {
        // The reference is kept in a field, and this fragment is passed as the receiver of the
        // net4 callbacks.
        updater = new Gengxin();
        updater.getSvrUserlocation(this);
    }

    /**
     * Adds the profile fragment with tag "tab_four" on first use, hides tab three if it exists,
     * highlights tab four, then posts a UserHolder event after the commit.
     */
    private void showTabFour() {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            if (tabFourFragment == null) {
                tabFourFragment = new ProfileFragment();
                fragmentTransaction.add(R.id.fragment_container, tabFourFragment, "tab_four");
            }
        //隐藏其他fragment
        if (tabThreeFragment != null) {
            fragmentTransaction.hide(tabThreeFragment);
            tabThreeFragment.onDetach();
        }
        fragmentTransaction.show(tabFourFragment);
        setActiveTab(this.tabFourText,this.tabFourImg);
        // commitAllowingStateLoss lets the switch go through even after the activity has saved its
        // state, at the cost that the change may be lost if that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
        EventBus.getDefault().post(new UserHolder());
    }
    //综合fragment init
    public void showTabThreeInitial() {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        if (tabThreeFragment == null) {
            tabThreeFragment = new TemporaryHomeFragment();
            fragmentTransaction.add(R.id.fragment_container, tabThreeFragment, "tab_three");
        }
        //隐藏其他fragment
        if (tabFourFragment != null) {
            fragmentTransaction.hide(tabFourFragment);
            tabFourFragment.onDetach();
        }
        fragmentTransaction.show(tabThreeFragment);
        fragmentTransaction.commitAllowingStateLoss();
        setActiveTab(this.tabThreeText,this.tabThreeImg);
    }
    //综合fragment
    public void showTabThree() {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        if (tabThreeFragment == null) {
            tabThreeFragment = new TemporaryHomeFragment();
            fragmentTransaction.add(R.id.fragment_container, tabThreeFragment, "tab_three");
        }
        //隐藏其他fragment
        if (tabFourFragment != null) {
            fragmentTransaction.hide(tabFourFragment);
            tabFourFragment.onDetach();
        }
        fragmentTransaction.show(tabThreeFragment);
        fragmentTransaction.commitAllowingStateLoss();
        setActiveTab(this.tabThreeText,this.tabThreeImg);
    }
    /**
     * Returns the installed versionName, or a fixed fallback text if the package lookup throws
     * NameNotFoundException.
     */
    private String getAppVersionName() {
        // 获取packagemanager的实例
        String versionName;
        PackageManager packageManager = getActivity().getPackageManager();
        // getPackageName()是当前应用的包名，0表示不附加标志
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(getActivity().getPackageName(),0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "版本号错误";
        }

        return versionName;

    }

    /**
     * Puts both tabs back to the default colours and deselects both icons; setActiveTab then
     * re-highlights one of them. The views must already be set by initViews.
     */
    public void resetTabColors() {
        this.tabThreeLayout.setBackgroundColor(getResources().getColor(R.color.toolbar_bg));
        this.tabFourLayout.setBackgroundColor(getResources().getColor(R.color.toolbar_bg));

        this.tabThreeText.setTextColor(getResources().getColor(R.color.toolbar_txt));
        this.tabFourText.setTextColor(getResources().getColor(R.color.toolbar_txt));

        this.tabThreeImg.setSelected(false);
        this.tabFourImg.setSelected(false);
    }

    /**
     * The index is dropped if tab three has not been created yet.
     */
    public void selectSubPage(int index) {
        if (this.tabThreeFragment!=null)
        this.tabThreeFragment.setServiceType(index);
    }

    /**
     * Both tab layouts share this fragment as their click listener; onClick tells them apart by
     * view id.
     */
    void initViews(View parentView) {
        this.tabThreeImg = (ImageView) parentView.findViewById(R.id.toolbar_tabthree_img);
        this.tabFourImg = (ImageView) parentView.findViewById(R.id.toolbar_tabfour_img);

        this.tabThreeText = (TextView) parentView.findViewById(R.id.toolbar_tabthree_txt);
        this.tabFourText = (TextView) parentView.findViewById(R.id.toolbar_tabfour_txt);

        this.tabThreeLayout = (RelativeLayout) parentView.findViewById(R.id.toolbar_tabthree_layout);
        this.tabFourLayout = (RelativeLayout) parentView.findViewById(R.id.toolbar_tabfour_layout);
        this.tabThreeLayout.setOnClickListener(this);
        this.tabFourLayout.setOnClickListener(this);

    }

    /**
     * Only the text colour and the icon's selected state mark the active tab; the layout
     * background keeps the default set in resetTabColors.
     */
    public void setActiveTab(TextView active,ImageView imageView) {
        resetTabColors();

        active.setTextColor(getResources().getColor(R.color.toolbar_active_txt));

        imageView.setSelected(true);
    }

    /**
     * Both request callbacks are no-ops; only the net4 callbacks act on server replies.
     */
    @Override
    public void onRequestFailed(String url, String message, int code) {

    }

    @Override
    public void onResponse(String url, JSONObject response) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The retained instance keeps the child-fragment fields across configuration changes,
        // while onCreateView still runs again and re-inflates the views.
        setRetainInstance(true);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.toolbar_tabthree_layout:
                    showTabThree();
                break;
            case R.id.toolbar_tabfour_layout:
                    showTabFour();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before showTabThreeInitial, because setActiveTab uses the text and
        // image views it assigns.
        View v = inflater.inflate(R.layout.mykar_toolbar,container,false);
        initViews(v);
        showTabThreeInitial();
        requestUserLocation();
        //subscribe to bus
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return v;
    }
    /**
     * Receives the UserHolder that showTabFour posts; the body is empty.
     */
    @Subscribe
    public void onEventMainThread(UserHolder userHolder) {
    }



    @Override
    public void onDestroy() {

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Override
    public void net4getgengxin(String zuixinbanben,String apk) {
        // Replies can arrive after the fragment is detached; the getActivity() null check stops
        // dialogs from being built with no activity.
        if (getActivity() == null) return;
        String banben=getAppVersionName();
        if (!zuixinbanben.equals(getAppVersionName()))
        {
            downloadUpdate(apk);
        }

    }
    //有订单
    @Override
    public void net4youdingdan(orderones data) {
        if (getActivity() == null) return;
        // Only the first entry of the list is used, so the reply is expected to hold at least one
        // order.
        promptOrderDetails(data.getData().get(0).getOrder_id());
        isCustomer=1;
    }
    //有工作
    @Override
    public void net4yougongzuo(Workerlocation data) {
        if (getActivity() == null) return;
        // Every entry whose order_flow_state is not 0 gets its own dialog, so several can stack
        // up. For example, with states [0, 1, 3], entry 0 is skipped, entry 1 gets a dialog and
        // the location service, and entry 2 gets only a dialog.
        for (int i = 0; i < data.getData().size(); i++) {
            if ( data.getData().get(i).getOrder_flow_state()==0)
                continue;
            else {
                promptOrderDetails(data.getData().get(i).getOrder_id());
                // Only states 1, 2 and 4 start servicelocation, which receives the order id and
                // order_uid as extras.
                if ( data.getData().get(i).getOrder_flow_state()==1|| data.getData().get(i).getOrder_flow_state()==2||data.getData().get(i).getOrder_flow_state()==4) {
                    Intent startIntent = new Intent(getActivity(), servicelocation.class);
                    startIntent.putExtra("order_id", data.getData().get(i).getOrder_id());
                    startIntent.putExtra("order_uid", data.getData().get(i).getOrder_uid());
                    getActivity().startService(startIntent);
                }
            }
        }
    }
}
