/*
 * Supplies the concrete loading, error and empty screens for LoadingStateView from layouts and
 * wires up the retry buttons on the error and empty screens. Both retry handlers switch back to
 * the loading state and then notify the retry listener, if one is set.
 */
package com.quabetix.easyworker.component.loadingView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.quabetix.easyworker.R;

public class LoadingPager extends LoadingStateView {
    /**
     * Assigned in createErrorView while the superclass constructor runs; it has no field
     * initializer, so it keeps that value once the subclass constructor resumes.
     */
    public Button retryButton;

    public LoadingPager(Context context) {
        super(context);
    }

    public LoadingPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View createLoadingView(LayoutInflater inflater) {
        // Each create method also stores its view in the inherited field, and initViews then
        // assigns the same returned view to that field again.
        loadingView = inflater.inflate(R.layout.fragment_baseloader, null);
        return loadingView;
    }

    @Override
    protected View createErrorView(LayoutInflater inflater) {
        errorView = inflater.inflate(R.layout.fragment_baseerror, null);
        retryButton = (Button) errorView.findViewById(R.id.btn_retry);

        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showState(LOADING);
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });

        return errorView;
    }

    @Override
    protected View createEmptyView(LayoutInflater inflater) {
        emptyView = inflater.inflate(R.layout.fragment_emtyview, null);

        View emptyRetryView = emptyView.findViewById(R.id.btn_empty_retry);

        emptyRetryView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showState(LOADING);
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
        return emptyView;
    }
}
