/*
 * Fragment base class that sends toasts, progress, errors and request failures on to the hosting
 * BaseActivity. Every method looks up the host again on each call, so a fragment that is not
 * attached to a BaseActivity makes each call do nothing.
 */
package com.quabetix.BeeFramework.fragment;

import android.support.v4.app.Fragment;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.BeeFramework.activity.BaseActivity;

import org.json.JSONObject;

/**
 * The base of the app's fragments: toasts, progress and failures go through the hosting screen.
 */
public class BaseFragment extends Fragment implements ModelDelegate {

    private BaseActivity host() {
        // null when the fragment is detached or hosted by an activity of another type, and every
        // caller then skips its call.
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    public void showToast(String text) {
        if (host() != null) {
            host().showToast(text);
        }
    }

    public void showProgress(String text) {
        if (host() != null) {
            host().showProgress(text);
        }
    }

    public void dismissProgress() {
        if (host() != null) {
            host().dismissProgress();
        }
    }

    public void showError(int code) {
        if (host() != null) {
            host().showError(code);
        }
    }

    @Override
    public void onRequestFailed(String url, String message, int code) {
        if (host() != null) {
            host().onRequestFailed(url, message, code);
        }
    }

    @Override
    public void onResponse(String url, JSONObject response) {
    }
}
