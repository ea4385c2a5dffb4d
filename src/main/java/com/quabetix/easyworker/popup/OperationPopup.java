/*
 * Shows a drop-down list of operations whose click behavior depends on an int type set by setType.
 * A pick goes either to the caller through OperationCallback or straight to the order center,
 * comment result or login screens. setType must follow createView, because it builds a new
 * ResumeOperateAdapter for that type and attaches it to the list. The callback must be set before
 * any type that uses it is clicked. Tapping the root view outside the list dismisses the popup.
 */
package com.quabetix.easyworker.popup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.account.LoginActivity;
import com.quabetix.easyworker.activity.comment.CommentResultActivity;
import com.quabetix.easyworker.activity.order.OrderCenterActivity;
import com.quabetix.easyworker.adapter.ResumeOperateAdapter;
import com.quabetix.easyworker.util.UserPrefs;

public class OperationPopup extends BasePopup {
    private ListView listView;
    private ResumeOperateAdapter adapter;
    private int type;
    private OperationCallback callback;

    public OperationPopup(Activity activity) {
        super(activity);
    }

    /**
     * Used only for type 1. Positions 0 and 1 open the order center with ac_type 1 and 2, position
     * 2 opens comment results, position 3 reports 0 to the callback, and other positions do
     * nothing. The intent argument is only written in case 2.
     */
    private void handleOperation(Intent intent, int index) {
        switch (index) {
            case 0:{
                Intent intent2 = new Intent(activity,OrderCenterActivity.class);
                intent2.putExtra("ac_type",1);
                activity.startActivity(intent2);
            }
                break;
            case 1:{
                Intent intent2 = new Intent(activity,OrderCenterActivity.class);
                intent2.putExtra("ac_type",2);
                activity.startActivity(intent2);
            }
                break;
            case 2:
                intent = new Intent(activity, CommentResultActivity.class);
                activity.startActivity(intent);
                break;
            case 3:
                callback.onOperationSelected(0);
                break;
        }
    }

    private void setupList() {
        adapter = new ResumeOperateAdapter(activity, type);
        listView.setAdapter(adapter);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.popview_resume_filtrate, null);
        listView = (ListView) view.findViewById(R.id.list_operation);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type 3 skips the login check, leaves the popup open and hands the raw position
                // to the callback.
                if (type == 3) {
                    callback.onOperationSelected(position);
                } else {
                    // Without a login the login screen opens and the popup stays showing, because
                    // dismiss() is only called in the logged-in branch.
                    if (!UserPrefs.isLoggedIn()) {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        activity.startActivity(intent);
                    } else {
                        switch (type) {
                            case 0:
                            case 4:
                                callback.onOperationSelected(position);
                                // Types 0 and 4 work as a single choice: the picked row is
                                // reported, then marked as selected in the adapter and redrawn.
                                adapter.setSelectedIndex(position);
                                adapter.notifyDataSetChanged();
                                break;
                            case 1:
                                handleOperation(null,position);
                                break;
                            case 2:{
                                // Type 2 ignores the position, so every row opens the order center
                                // with ac_type 1.
                                Intent intent3 = new Intent(activity,OrderCenterActivity.class);
                                intent3.putExtra("ac_type",1);
                                activity.startActivity(intent3);
                            }
                                 break;
                        }
                        dismiss();
                    }
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    public void setType(int type) {
        this.type = type;
        setupList();
    }

    public void showAt(View parent) {
        if (!popupWindow.isShowing()) {
            popupWindow.setAnimationStyle(R.style.pop_filter_anim);
            popupWindow.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(android.R.color.transparent)));
            popupWindow.showAsDropDown(parent);
        }
    }

    public void setCallback(OperationCallback callback) {
        this.callback = callback;
    }

    public interface OperationCallback {
        void onOperationSelected(int index);
    }

    @Override
    public void onClick(View v) {
    }
}
