/*
 * Lays loading, error and empty screens over a content view inside a FrameLayout and shows one at
 * a time. The constructor asks subclasses to create the three screens and adds them as full-size
 * children. showState then hides everything and reveals the view for the requested state, treating
 * the last child as the content.
 */
package com.quabetix.easyworker.component.loadingView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 *
 *         加载状态。界面
 *         所有状态应该加在这里
 */
public abstract class LoadingStateView extends FrameLayout {

    public static final int LOADING    = 2;
    public static final int FAILURE    = 3;
    public static final int EMPTY      = 4;
    public static final int SUCCESSFUL = 5;

    private LayoutInflater inflater;

    protected View loadingView;
    protected View errorView;
    protected View emptyView;
    /**
     * showState refreshes this from the last child on each call; hideAllViews needs it to be set
     * already.
     */
    protected View currentView;

    public RetryListener retryListener;

    private Context context;

    public LoadingStateView(Context context) {
        this(context, null);
    }

    public LoadingStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    protected abstract View createLoadingView(LayoutInflater inflater);

    protected abstract View createErrorView(LayoutInflater inflater);

    protected abstract View createEmptyView(LayoutInflater inflater);

    /**
     * 隐藏所有的状态界面
     */
    protected void hideAllViews() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        currentView.setVisibility(View.GONE);
    }

    /**
     * 切换状态界面
     */
    public void showState(int state) {
        // The content view is expected to be added after the three state screens, for example as
        // XML children inflated after the constructor, so that it is the last child; SUCCESSFUL
        // reveals it and every other state hides it.
        currentView = getChildAt(getChildCount() - 1);
        if (currentView != null) {
            hideAllViews();
            // An unknown state value leaves every view hidden.
            switch (state) {
                case LOADING:
                    loadingView.setVisibility(View.VISIBLE);
                    break;
                case FAILURE:
                    errorView.setVisibility(View.VISIBLE);
                    break;
                case EMPTY:
                    emptyView.setVisibility(View.VISIBLE);
                    break;
                case SUCCESSFUL:
                    currentView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    protected void initViews(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);

        FrameLayout.LayoutParams params;

        //认为内容view一直都在

        emptyView = createEmptyView(inflater);
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(emptyView, params);

        errorView = createErrorView(inflater);
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(errorView, params);

        loadingView = createLoadingView(inflater);
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(loadingView, params);
    }

    /**
     * 设置重试逻辑
     */
    public void setNetworkRetryListenner(RetryListener listener) {
        this.retryListener = listener;
    }
}
