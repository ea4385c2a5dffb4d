/*
 * Lists the names of the user's chat groups, with a placeholder text for when there are none. The
 * adapter is emptied and refilled from the group manager on each resume, so returning to the
 * screen shows changes made elsewhere. The static instance is set in onCreate and cleared in
 * onDestroy only if it still refers to this activity.
 */
package com.quabetix.hyphenate.hxim.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.quabetix.hyphenate.easeui.ui.EaseBaseActivity;

/**
 * The chat groups of the logged-in user, reloaded on every resume.
 */
public class GroupsActivity extends EaseBaseActivity {
    public static GroupsActivity instance;

    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        ListView groupList = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        groupList.setAdapter(adapter);
        setContentView(groupList);
        TextView emptyView = new TextView(this);
        emptyView.setText("暂无群组");
        emptyView.setPadding(24, 24, 24, 24);
        // The placeholder is added to the content frame beside the list; setEmptyView then shows
        // it only while the adapter has no rows.
        addContentView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        groupList.setEmptyView(emptyView);
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.clear();
        for (EMGroup group : EMClient.getInstance().groupManager().getAllGroups()) {
            adapter.add(group.getGroupName());
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
