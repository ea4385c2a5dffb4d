/*
 * Base screen for the app. Every request reply that reaches onResponse or onRequestFailed first
 * closes the single reused progress dialog, and a failure also toasts its message when there is
 * one. showError prefers the text of the last failed reply that StatusParser recorded, but only
 * when that reply's code matches the one asked for. The handler sends its messages back to
 * handleMessage, which subclasses override to receive work posted from other threads.
 */
package com.quabetix.BeeFramework.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.mykar.framework.model.base.ModelDelegate;
import com.mykar.framework.model.response.ResponseStatus;
import com.mykar.framework.model.response.StatusParser;

import org.json.JSONObject;

/**
 * The base of the app's screens: toasts, a progress dialog, the keyboard, and the default answer
 * to a failed request (the server's message).
 */
public class BaseActivity extends FragmentActivity implements Handler.Callback, ModelDelegate {

    /**
     * Created during construction on the thread that builds the activity, and given this activity
     * as its callback, so posted messages arrive in handleMessage.
     */
    protected Handler handler = new Handler(this);
    private ProgressDialog progressDialog;

    @Override
    public boolean handleMessage(Message msg) {
        // false marks the message as unhandled; subclasses override this to handle their own
        // message codes.
        return false;
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showProgress(String text) {
        // Built once and then reused, so repeated calls only change the text of the one dialog
        // instead of stacking dialogs.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        // A null text falls back to a default loading text.
        progressDialog.setMessage(text == null ? "加载中..." : text);
        // No dialog is shown once the activity is finishing, because its window is going away.
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Shows the message of the failed reply with this code. */
    public void showError(int code) {
        dismissProgress();
        ResponseStatus failure = StatusParser.lastFailure;
        // Uses the server's text only for the same code. With lastFailure code 401 and the message
        // "expired", showError(401) toasts "expired", while showError(500) toasts the generic
        // failure text.
        if (failure != null && failure.code == code && !TextUtils.isEmpty(failure.message)) {
            showToast(failure.message);
        } else {
            showToast("操作失败");
        }
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    public void onRequestFailed(String url, String message, int code) {
        dismissProgress();
        // An empty or null message closes the progress dialog without showing a toast.
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }
    }

    @Override
    public void onResponse(String url, JSONObject response) {
        dismissProgress();
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog before the activity goes means it does not outlive its window.
        dismissProgress();
        super.onDestroy();
    }
}
