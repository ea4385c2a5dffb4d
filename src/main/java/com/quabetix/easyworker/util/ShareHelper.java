/*
 * Opens a share dialog with a fixed title, promotional text, comment and venue fields. The title
 * argument is used as the link for the title URL, the URL and the site URL.
 */
package com.quabetix.easyworker.util;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.mykar.framework.http.config.HttpConfig;
import com.mykar.framework.log.Logger;
import com.quabetix.share.ShareBuilder;
import com.quabetix.share.ShareTheme;
import com.quabetix.easyworker.R;

import java.util.HashMap;

/**分享
 */
public class ShareHelper {

    public static void share(Context context,boolean have,String imageUrl,String content,String id,String title, boolean noSilent) {

        ShareBuilder oks = new ShareBuilder();
        // setSilent receives the negation of noSilent, so passing true turns silent mode off.
        oks.setSilent(!noSilent);
        oks.setTheme(ShareTheme.CLASSIC);
        oks.disableSsoWhenAuthorize();
        oks.setDialogMode();
        oks.setTitle("【小前】");
        oks.setTitleUrl(title);
        oks.setText("生活服务找人做事的平台：开锁、疏通、钟点清洁、跑腿、搬运、小工等等随叫随到。");

        if (have) {
            // When have is true, imageUrl is passed as a local image path. Otherwise the server
            // logo address built by HttpConfig.url is used.
            oks.setImagePath(imageUrl);
        }else{
            oks.setImageUrl(HttpConfig.url("Public/Index/personal/images/logo.png"));
        }
        oks.setUrl(title);
        oks.setComment("分享");
        // The site name comes from the app_name string resource of the given context.
        oks.setSite(context.getString(R.string.app_name));
        oks.setSiteUrl(title);
        oks.setVenueName("ShareSDK");
        oks.setVenueDescription("This is a beautiful place!");
        // The callbacks only log, so the outcome of a share is not reported to the caller.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onCancel(Platform arg0, int arg1) {
                Logger.debug("TAG", "---------------------------");
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                Logger.debug("TAG", "---------------------------"+"成功");
            }

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                Logger.debug("TAG", "---------------------------");
            }
        });
        // 启动分享GUI
        oks.show(context);

    }

}
