/*
 * Builds its screen in code: a navigation bar whose back button finishes the activity, above a
 * WebView that fills the rest of the screen. The title and page address come from the launching
 * intent, and the WebView is destroyed with the activity.
 */
package com.quabetix.easyworker.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.component.NavigationBar;

/**
 * Shows the page at "weburl" under the title "webtitle".
 */
public class WebViewActivity extends BaseActivity implements NavigationBar.NavigationBarListener {
    private NavigationBar navigationBar;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navigationBar = new NavigationBar(this);
        navigationBar.setNavigationBarListener(this);
        String title = getIntent().getStringExtra("webtitle");
        // A missing title gives an empty bar rather than passing null.
        navigationBar.setNaviTitle(title == null ? "" : title);

        webView = new WebView(this);
        // Links open in this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(navigationBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (48 * getResources().getDisplayMetrics().density)));
        // Height 0 with weight 1 lets the WebView take all the height that the bar leaves.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        String url = getIntent().getStringExtra("weburl");
        // Without a "weburl" extra the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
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
    protected void onDestroy() {
        // Releases the WebView's resources before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }
}
