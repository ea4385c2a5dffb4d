/*
 * Opens the same share dialog as ShareHelper, but with a shorter title, the link appended to the
 * promotional text, and no result listener.
 */
package com.quabetix.easyworker.util;

import android.content.Context;

import com.mykar.framework.http.config.HttpConfig;
import com.quabetix.share.ShareBuilder;
import com.quabetix.share.ShareTheme;
import com.quabetix.easyworker.R;

public class SimpleShareHelper {

    public static void share(Context context, boolean have, String imageUrl, String title, boolean noSilent) {

        ShareBuilder oks = new ShareBuilder();
        oks.setSilent(!noSilent);
        oks.setTheme(ShareTheme.CLASSIC);
        oks.disableSsoWhenAuthorize();
        oks.setDialogMode();
        oks.setTitle("小前");
        oks.setTitleUrl(title);
        // The title string follows the promotional sentence directly, with no separator.
        oks.setText("生活服务找人做事的平台：开锁、疏通、钟点清洁、跑腿、搬运、小工等等随叫随到。" + title);

        if (have) {
            // When have is true, imageUrl is passed as a local image path. Otherwise the server
            // logo is used.
            oks.setImagePath(imageUrl);
        }else{
            oks.setImageUrl(HttpConfig.url("Public/Index/personal/images/logo.png"));
        }
        oks.setUrl(title);
        oks.setComment("分享");
        oks.setSite(context.getString(R.string.app_name));
        oks.setSiteUrl(title);
        oks.setVenueName("ShareSDK");
        oks.setVenueDescription("This is a beautiful place!");
        // 启动分享GUI
        oks.show(context);

    }
}
