/*
 * Drives the casual-work home screen: it shows a grid of service tiles, worker- or customer-only
 * links, a promo image and a navigation-bar popup, and reacts to replies from the shared
 * UserModel. onCreateView wires the views, takes the UserModel (asking it for ad data), builds the
 * popup and grid adapter, then sets visibility from UserPrefs.getTemporary(). A tile tap stores
 * selectedPosition and asks the model for the user's location. The delegate callbacks then either
 * show an unfinished-order dialog or open the call screen for the stored tile. The promo image
 * opens a share dialog, and a completed share requests a coupon that is shown in a dialog.
 */
package com.quabetix.easyworker.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.mykar.framework.http.config.HttpConfig;
import com.mykar.framework.log.Logger;
import com.mykar.framework.model.core.ModelLoader;
import com.mykar.framework.ui.view.image.loader.core.ImageLoader;
import com.quabetix.BeeFramework.fragment.BaseFragment;
import com.quabetix.share.ShareBuilder;
import com.quabetix.share.ShareStyle;
import com.quabetix.easyworker.ConfigPrefs;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.adapter.CasualTypeAdapter;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.model.UserHolder;
import com.quabetix.easyworker.popup.OperationPopup;
import com.quabetix.easyworker.util.ShareHelper;
import com.quabetix.easyworker.util.UserPrefs;
import com.quabetix.easyworker.util.location.NearbyUploadManager;
import com.quabetix.easyworker.dialog.ConfirmDialog;
import com.quabetix.easyworker.dialog.DialogCallback;
import com.quabetix.easyworker.activity.WebViewActivity;
import com.quabetix.easyworker.activity.account.CouponActivity;
import com.quabetix.easyworker.activity.account.LoginActivity;
import com.quabetix.easyworker.activity.order.OrderCenterActivity;
import com.quabetix.easyworker.activity.order.OrderDetailsActivity;
import com.quabetix.easyworker.activity.temporary.ApplyTemporaryActivity;
import com.quabetix.easyworker.activity.temporary.SystemCallActivity;
import com.quabetix.easyworker.activity.temporary.TemporaryActivity;
import com.quabetix.easyworker.gson.VersionGson;
import com.quabetix.easyworker.gson.Workerlocation;
import com.quabetix.easyworker.gson.getyouhuijuanGson;
import com.quabetix.easyworker.gson.guanggaoGson;
import com.quabetix.easyworker.gson.orderones;
import com.quabetix.easyworker.model.UserModel.IUserModelDelegate;
import com.quabetix.easyworker.model.UserModel.UserModel;
import com.quabetix.easyworker.protocol.COMPANY;
import com.quabetix.easyworker.protocol.USER;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 临工首页
 */
public class TemporaryHomeFragment extends BaseFragment implements View.OnClickListener,
        NearbyUploadManager.OnLocationUpdateListener, NavigationBar.NavigationBarListener, OperationPopup.OperationCallback, IUserModelDelegate {

    private NavigationBar navigationBar;
    private TextView jobDescText;
    private TextView applyCasualText;
    private TextView priceRuleText;
    private Button startButton;
    private GridView casualGrid;
    private RelativeLayout topLayout;
    /**
     * Popup menu shown under the navigation bar; updateStatus sets its type before any showing, so
     * it must be built by initPresenter first.
     */
    private OperationPopup presenter;
    private CasualTypeAdapter casualAdapter;
    /**
     * Grid index of the last tapped service tile; net4getyes reads it later to pick the service
     * code sent to the call screen.
     */
    public int selectedPosition;
    private UserModel userModel;
    private int serviceType;
	private ImageView promoImageView;
	/**
	 * Set by net4gethuodong and read by both the background bannerLoader and the share dialog's
	 * image.
	 */
	private String bannerUrl;
	/**
	 * Written from the background thread started in net4gethuodong.
	 */
	private Bitmap bannerBitmap;
	private ImageView bannerImage;
	/**
	 * Starts at 0 and becomes 1 once net4Jorderones receives orders; showOrderDialog passes it to
	 * the order details screen as an extra.
	 */
	private int isCustomer = 0;

	/**
	 * Looks up every view and attaches listeners; must run before updateButtons, updateStatus or
	 * the EventBus handler touch these fields.
	 */
	private void initViews(View view) {
        navigationBar = (NavigationBar) view.findViewById(R.id.navigationBar);
        navigationBar.setDividerVisible(false);
        navigationBar.setNavigationBarListener(this);
        promoImageView = (ImageView) view.findViewById(R.id.imageView4);
        promoImageView.bringToFront();

        jobDescText = (TextView) view.findViewById(R.id.txt_job_desc);
        // setPaintFlags replaces the whole flag set, so the text is drawn with the underline flag
        // alone.
        jobDescText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        applyCasualText = (TextView) view.findViewById(R.id.bt_apply_casual);
        priceRuleText = (TextView) view.findViewById(R.id.txt_price_rule);
        priceRuleText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The comparison is an exact string match on the configured server, so the label changes
        // only when the base URL matches character for character.
        if(HttpConfig.getServer().equals("http://203.0.113.10/")){
        	priceRuleText.setText("线下！");
        }
        startButton = (Button) view.findViewById(R.id.btn_start);
        casualGrid = (GridView) view.findViewById(R.id.grid_casual);
        topLayout = (RelativeLayout) view.findViewById(R.id.view_top);
        topLayout.setEnabled(false);
        casualGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// The tile index is stored in this same handler, and the location reply is handled
            	// later on the model's callbacks, which read selectedPosition.
            	requestUserLocation();
                showProgress(null);
                selectedPosition = position;
            }
        });
        // A temporary value of 1 marks the user as a worker; only then are the job-description
        // link and start button visible.
        boolean isWorker = UserPrefs.getTemporary() == 1;
        jobDescText.setVisibility(isWorker ? View.VISIBLE : View.GONE);
        startButton.setVisibility(isWorker ? View.VISIBLE : View.GONE);
        jobDescText.setOnClickListener(this);
        applyCasualText.setOnClickListener(this);
        priceRuleText.setOnClickListener(this);
        promoImageView.setOnClickListener(this);

        startButton.setOnClickListener(this);
    }

    /**
     * The first argument becomes the dialog body and the second the confirm-button text.
     */
    private void showCouponDialog(String title, String message) {
        final ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setContent(title).setConfirmText(message).show();
        // The first callback only closes the dialog; the second opens the coupon list with type 0
        // and then closes it.
        dialog.setListeners(new DialogCallback() {

            @Override
            public void onClick() {
                dialog.dismiss();
            }
        }, new DialogCallback() {

            @Override
            public void onClick() {
                Intent intent = new Intent(getActivity(), CouponActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * 设置菜单的用户类型，需要时在导航栏下显示菜单
     */
    private void updateStatus(boolean alert) {
        // A temporary value of 1 gives popup type 1; every other value, including 0, gives type 2.
        presenter.setType(UserPrefs.getTemporary() != 1 ? 2 : 1);
        if (alert) {
            presenter.showAt(navigationBar);
        }
    }
    
    
    /**
     * Builds a full dialog around the banner image; tapping the banner closes it and launches a
     * share sheet, and the close icon only dismisses.
     */
    private void showShareDialog() {
		final Dialog dialog = new Dialog(getActivity(), R.style.dialogSex);
	    dialog.setCanceledOnTouchOutside(true);
		View  dialog_share = View.inflate(getActivity(), R.layout.activity_dialog, null);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// The dialog is shown before its content is set; setContentView then replaces the view
		// added by addContentView.
		dialog.show();
		dialog.addContentView(dialog_share, new AbsListView.LayoutParams(screenWidth*0, screenHeight*0));
		dialog.setContentView(dialog_share);
		bannerImage = (ImageView) dialog_share.findViewById(R.id.im_guanggao);
		// The banner is loaded here by the image loader straight from bannerUrl, separately from
		// the bitmap downloaded by bannerLoader.
		ImageLoader.getInstance().displayImage(bannerUrl, bannerImage);
		ImageView close = (ImageView) dialog_share.findViewById(R.id.imageView3);
		close.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		bannerImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				ShareBuilder builder = new ShareBuilder();
	    		builder.setSilent(false);
	    		builder.setStyle(ShareStyle.CLASSIC);
	    		builder.resetPlatforms();
	    		builder.prepare();
	    			
				
	    		builder.setTitle("【示例】");
				// When the logged-in user has a mobile number it is appended as the code parameter
				// of the shared link; otherwise the bare share path is used for all three URLs.
				if (userModel.user != null && userModel.user.getU_mobile() != null) {
				    builder.setUrl(HttpConfig.url("Weixin/Index/share_thing?code=") + userModel.user.getU_mobile());
				    builder.setTitleUrl(HttpConfig.url("Weixin/Index/share_thing?code=") + userModel.user.getU_mobile());
				    builder.setSiteUrl(HttpConfig.url("Weixin/Index/share_thing?code=") + userModel.user.getU_mobile());
				} else {
				    builder.setUrl(HttpConfig.url("Weixin/Index/share_thing"));
				    builder.setTitleUrl(HttpConfig.url("Weixin/Index/share_thing"));
				    builder.setSiteUrl(HttpConfig.url("Weixin/Index/share_thing"));
				}
				
	    		builder.setText("生活服务找人做事的平台：开锁、疏通、钟点清洁、跑腿、搬运、小工等等随叫随到。");
	    			
	    		builder.setImageUrl(HttpConfig.url("Public/Index/personal/images/logo.png"));
	    			
	    			
				builder.setComment("分享");
				builder.setSite(getActivity().getString(R.string.app_name));
				builder.setSiteName("ShareSDK");
				builder.setDescription("This is a beautiful place!");
				builder.setCallback(new PlatformActionListener() {
							
					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
						Logger.log("TAG", "---------------------------");
											
					}
							
					@Override
					public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
						// A finished share asks the model for a coupon with this fragment as
						// delegate; net4getyouhuijuan then shows the amount.
						userModel.getyouhuijuan(TemporaryHomeFragment.this);
																			
					}
							
					@Override
					public void onCancel(Platform arg0, int arg1) {
											
						Logger.log("TAG", "---------------------------");
											
					}
				});
						
						
				builder.show(getActivity());
			}
		});
		   
		   
	
	}
    
    
    
    /**
     * Run on a new thread by net4gethuodong; an IOException is only printed and leaves
     * bannerBitmap at its previous value.
     */
    Runnable bannerLoader=new Runnable() {
		
		@Override
		public void run() {
			try {
				bannerBitmap=downloadBitmap(bannerUrl);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
	};
	
	/**
	 * Opens a GET connection with a 5-second connect timeout and decodes the body only on HTTP
	 * 200; any other status returns null. BitmapFactory also returns null when the body is not a
	 * decodable image. The stream is closed and the connection disconnected in finally blocks, so
	 * both are released even if decoding or reading throws.
	 */
	public static Bitmap downloadBitmap(String url) throws IOException 
	{
		URL imageUrl=new URL(url);
		HttpURLConnection conn=(HttpURLConnection)imageUrl.openConnection();
		try {
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			if(conn.getResponseCode()==200)
			{
				InputStream in = conn.getInputStream();
				try {
					return BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			}
			return null;
		} finally {
			conn.disconnect();
		}
	}

    /**
     * 显示未完成的订单
     */
    private void showOrderDialog(final int order_id) {
        // Also dismisses the progress indicator that the order callbacks show, because this dialog
        // ends that flow.
        final ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setContent("您有未完成的订单").setConfirmText("前往查看").show();
        dismissProgress();
        // The second callback opens the order details with this order id, flow state 0 and the
        // current isCustomer flag.
        dialog.setListeners(new DialogCallback() {

            @Override
            public void onClick() {
                dialog.dismiss();
            }
        }, new DialogCallback() {

            @Override
            public void onClick() {
                Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                intent.putExtra("order_id", order_id);
                intent.putExtra("order_flow_state", 0);
                intent.putExtra("isCustomer", isCustomer);
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    private void initUserModel() {
        // The model instance comes from ModelLoader, and the ad request is sent right away with
        // this fragment as delegate.
        userModel = ModelLoader.getModel(UserModel.class);
        userModel.guanggao(this);
    }

    private void requestUserLocation() {
        userModel.getSvrUserlocation(this);
    }

    private void initPresenter() {
        presenter = new OperationPopup(getActivity());
        presenter.setCallback(this);
    }

    /**
     * A temporary value of 1 shows the job-description link, 0 shows the apply link; any other
     * value hides both. The local isCustomer here hides the field of the same name.
     */
    private void updateButtons() {
        boolean isWorker = UserPrefs.getTemporary() == 1;
        boolean isCustomer = UserPrefs.getTemporary() == 0;
        jobDescText.setVisibility(isWorker ? View.VISIBLE : View.GONE);
        applyCasualText.setVisibility(isCustomer ? View.VISIBLE : View.GONE);
    }

    private void refreshAdapter() {
        // A fresh adapter is made when none exists or the grid has lost it; otherwise the existing
        // one only redraws.
        if (casualAdapter == null || casualGrid.getAdapter() == null) {
            casualAdapter = new CasualTypeAdapter(getActivity());
            casualGrid.setAdapter(casualAdapter);
        } else {
            casualAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackClick() {
    }

    @Override
    public void onLocationUpdated(double latitude, double longitude, String address) {
    	// Forwards the new coordinates and address to the model's home-text request.
    	userModel.getAdHomeTxt(latitude, longitude,address, this);
    }
    
    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    @Override
    public void onRightClick() {
        updateStatus(true);
    }
    @Override
	public void onOperationSelected(int type) {
		// The selected type is ignored; any popup choice shares the same link, with the mobile
		// number as code when known.
		if(userModel.user != null && userModel.user.getU_mobile() != null) {
			ShareHelper.share(getActivity(), false, "", "", "", HttpConfig.url("Weixin/Index/share_thing?code=") + userModel.user.getU_mobile(), true);
		} else {
			ShareHelper.share(getActivity(), false, "", "", "", HttpConfig.url("Weixin/Index/share_thing"), true);
		}
	}

    @Override
	public void net4gethuodong(guanggaoGson ad) {
		// The banner download starts on its own thread, while visibility is decided at once from
		// the end time.
		bannerUrl = ad.getData().getBaner_img();
		new Thread(bannerLoader).start();

		// end_time is compared in seconds, hence the division of the millisecond clock by 1000;
		// e.g. with end_time 1000 and now 999 the image is visible, at 1000 it is hidden.
		if (System.currentTimeMillis()/1000 < ad.getData().getEnd_time()) {
			promoImageView.setVisibility(View.VISIBLE);
		} else {
			promoImageView.setVisibility(View.GONE);
		}
	}
    
    @Override
    public void onRequestFailed(String url, String message, int code) {
    	// Clears any progress indicator left by a tile tap or order check before showing the error
    	// for this code.
    	dismissProgress();
        showError(code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_apply_casual://申请临时工
                // Applying requires login; otherwise the login screen opens and nothing else
                // happens.
                if (!UserPrefs.isLoggedIn()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }

                Intent intent = new Intent(getActivity(), ApplyTemporaryActivity.class);
                intent.putExtra("apply_status", userModel.user.getTemporary_check_status());
                // Request code 1022 is matched in onActivityResult to refresh user info after
                // applying.
                startActivityForResult(intent, 1022);
                break;
            case R.id.btn_start:
                if (!UserPrefs.isLoggedIn()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                Intent startIntent = new Intent(getActivity(), TemporaryActivity.class);
                startActivity(startIntent);
                break;
            case R.id.txt_job_desc:
                Intent orderIntent = new Intent(getActivity(), OrderCenterActivity.class);
                orderIntent.putExtra("ac_type", 0);
                startActivity(orderIntent);
                break;
            case R.id.txt_price_rule://计价规则按钮
                Intent priceIntent = new Intent(getActivity(), WebViewActivity.class);
                priceIntent.putExtra("webtitle", "计价规则");
                // The city name stored in ConfigPrefs is appended to the pricing URL, falling back
                // to the default city string when none is saved.
                priceIntent.putExtra("weburl", HttpConfig.url("Api/Main/pricingRule?city_names=")
                        + ConfigPrefs.getString(getActivity(), "city", "深圳市"));
                startActivity(priceIntent);
                break;
            case R.id.imageView4:
            	showShareDialog();
            break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.pro_fragment_casual, container, false);
        // The guard stops a second registration when the view is recreated, since unregistering
        // only happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Order matters: views first, then the model, popup and adapter, and only then button
        // visibility, which reads the view fields.
        initViews(view);
        initUserModel();
        initPresenter();
        refreshAdapter();
        updateButtons();


        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Only a logged-in user triggers a local user reload and button refresh on resume.
        if (UserPrefs.isLoggedIn()) {
            userModel.getLocalUser(this);
            updateButtons();
        }
        super.onResume();
    }

    // ================================ IUserModelDelegate ===============================
    @Override
    public void net4Jorderones(orderones outJsonObj) {
        // Each order sets isCustomer to 1 and opens its own dialog, so two orders give two stacked
        // dialogs.
        showProgress(null);
        for (int i = 0; i < outJsonObj.getData().size(); i++) {
        	isCustomer = 1;
        	showOrderDialog(outJsonObj.getData().get(i).getOrder_id());
		}
    }
    
	@Override
	public void net4Jundelocation(COMPANY outJsonObj) {
		
	}
	
	@Override
	public void net4Judgementorder(Workerlocation outJsonObj) {
		showProgress(null);
		if (outJsonObj.getData().size() == 1) {
			if (outJsonObj.getData().get(0).getIs_make() == 0) {
				showOrderDialog(outJsonObj.getData().get(0).getOrder_id());
			}else if (outJsonObj.getData().get(0).getOrder_flow_state() == 0 || outJsonObj.getData().get(0).getOrder_flow_state() == 1 ) {
				long now_time =System.currentTimeMillis()/1000;
				if (outJsonObj.getData().get(0).getOrder_flow_state() == 1 && now_time < (outJsonObj.getData().get(0).getType_time() - 900)) {
					net4getyes();
				}else {
					showOrderDialog(outJsonObj.getData().get(0).getOrder_id());
				}
				
				
			}else{
				showOrderDialog(outJsonObj.getData().get(0).getOrder_id());
			}
		}else{
			// If the first order's state is at most 1 and the second is 0, the call screen opens;
			// if only the first is 0, the second order's dialog is shown; otherwise the first
			// order's dialog is shown.
			if (outJsonObj.getData().get(0).getOrder_flow_state() <= 1 && outJsonObj.getData().get(1).getOrder_flow_state() == 0) {
				net4getyes();
			}else if (outJsonObj.getData().get(0).getOrder_flow_state() == 0) {
				showOrderDialog(outJsonObj.getData().get(1).getOrder_id());
			}else {
				showOrderDialog(outJsonObj.getData().get(0).getOrder_id());
			}
		}
	}

    @Override
    public void net4userUpadteSuccess(USER outJsonObj) {
    }

    @Override
    public void net4userApplySuccess(USER outJsonObj) {
    }

    @Override
    public void net4judgeCompleteInfo(boolean isComplete) {
    }

    @Override
    public void net4judgeCreateCompany(boolean result) {
    }

    @Override
    public void net4userInfo(USER user) {
        updateButtons();
    }
    
    @Override
   	public void net4getyouhuijuan(getyouhuijuanGson result) {
    	// The coupon value from the reply is joined into the dialog body; the fixed word goes to
    	// the confirm button.
    	showCouponDialog("恭喜，你分享后获得"+result.getData().getT_value()+"元优惠券", "提示");
   		
   	}

	/**
     * 按所选的服务类型打开呼叫页面
     */
    @Override
    public void net4getyes() {
        showProgress(null);
        Intent intent = new Intent(getActivity(), SystemCallActivity.class);
        Logger.log("TAG", selectedPosition);
        // Tiles 0 to 4 map to service codes 2 to 6 and tile 5 maps to 1; any other index adds no
        // service extra.
        switch (selectedPosition) {
            case 0:
                intent.putExtra("temporary_service", 2);
                break;
            case 1:
                intent.putExtra("temporary_service", 3);
                break;
            case 2:
                intent.putExtra("temporary_service", 4);
                break;
            case 3:
                intent.putExtra("temporary_service", 5);
                break;
            case 4:
                intent.putExtra("temporary_service", 6);
                break;
            case 5:
                intent.putExtra("temporary_service", 1);
                break;
            default:
                break;
        }
        dismissProgress();
        // NEW_TASK is added before the call screen is started from the host activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }

    // =============================== IUserModleDelegate End =============================

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1022:
                // Only a successful return from the apply screen reloads the user from the server,
                // so the apply status and buttons reflect the new state.
                if (resultCode == getActivity().RESULT_OK) {
                    userModel.getSvrUserInfo("", this);
                    Logger.log("TAG", "11111111");
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(UserHolder holder) {
        updateStatus(false);

        boolean isWorker = UserPrefs.getTemporary() == 1;
        startButton.setVisibility(isWorker ? View.VISIBLE : View.GONE);
    }


	@Override
	public void net4applyCreditSuccess() {
		
	}

	@Override
	public void net4getversion(VersionGson object) {
		
	}

}
