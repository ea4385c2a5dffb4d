/*
 * Gathers share content as string entries in one map. show then lists the ShareSDK platforms by
 * name in a dialog, and tapping one attaches the callback to that platform and hands it the map.
 * prepare fills the platform array, and show calls it on demand when the array is null, so after
 * resetPlatforms the next show queries again. In silent mode show reports an error through fail
 * instead of opening any dialog.
 */
package com.quabetix.share;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Collects what to share and shows the panel of the platforms ShareSDK offers. The outcome goes to
 * the callback: the chosen platform's onComplete or onError, onCancel when the panel is closed.
 */
public class ShareBuilder {
    /**
     * Action code this class passes to the callback's onCancel and onError.
     */
    public static final int ACTION_SHARE = 9;

    /**
     * Each setter stores under a fixed key; setting a key again replaces the earlier value, and a
     * null argument is stored as a null value.
     */
    private final HashMap<String, Object> params = new HashMap<String, Object>();
    private boolean silent;
    private boolean disableSso;
    private boolean dialogMode;
    private ShareTheme theme = ShareTheme.CLASSIC;
    private ShareStyle style = ShareStyle.CLASSIC;
    private Platform[] platforms;
    private PlatformActionListener callback;

    /**
     * A silent share skips the panel.
     */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void disableSsoWhenAuthorize() {
        disableSso = true;
    }

    public void setDialogMode() {
        dialogMode = true;
    }

    public void setTheme(ShareTheme theme) {
        this.theme = theme;
    }

    public void setStyle(ShareStyle style) {
        this.style = style;
    }

    /**
     * Forgets the platforms looked up by prepare().
     */
    public void resetPlatforms() {
        platforms = null;
    }

    /**
     * Looks up the platforms to offer.
     */
    public void prepare() {
        platforms = ShareSDK.getPlatformList();
        // A null list becomes an empty array so show can read its length and fall into the
        // no-platform message.
        if (platforms == null) {
            platforms = new Platform[0];
        }
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setSiteName(String siteName) {
        params.put("siteName", siteName);
    }

    public void setVenueName(String venueName) {
        params.put("venueName", venueName);
    }

    public void setVenueDescription(String venueDescription) {
        params.put("venueDescription", venueDescription);
    }

    public void setDescription(String description) {
        params.put("description", description);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(final Context context) {
        if (platforms == null) {
            prepare();
        }
        if (silent) {
            // Without the panel there is no platform chosen to share to.
            fail(context, null, "no platform chosen");
            return;
        }
        // names[i] pairs with platforms[i], so the index which from the dialog picks the matching
        // platform.
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = platforms[i].getName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("分享到");
        // With zero platforms the dialog shows only a message and the cancel button.
        if (platforms.length == 0) {
            builder.setMessage("没有可以分享的平台");
        } else {
            builder.setItems(names, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The listener is set on the chosen platform right before sharing, so a later
                    // setCallback does not reach a share already started.
                    platforms[which].setPlatformActionListener(callback);
                    platforms[which].share(params);
                }
            });
        }
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling rather than dismissing routes the button through the OnCancelListener
                // below, so the caller gets onCancel; a tap on a platform closes the dialog
                // without that call.
                dialog.cancel();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // onCancel gets a null platform because none was chosen.
                if (callback != null) {
                    callback.onCancel(null, ACTION_SHARE);
                }
            }
        });
        builder.show();
    }

    private void fail(Context context, Platform platform, String reason) {
        // The toast appears only for non-silent shares; the callback, when set, gets an
        // IllegalStateException carrying the reason.
        if (!silent) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
        }
        if (callback != null) {
            callback.onError(platform, ACTION_SHARE, new IllegalStateException(reason));
        }
    }
}
