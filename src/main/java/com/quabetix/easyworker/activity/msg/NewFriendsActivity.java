/*
 * Screen listing friend invitations: on creation it reads stored invite messages, splits them into
 * pending and accepted, and shows each group in its own list; the right navigation button opens
 * the add-friends screen.
 */
package com.quabetix.easyworker.activity.msg;

import android.content.Intent;
import android.os.Bundle;

import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.adapter.FriendRequestAdapter;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.component.RegularListView;
import com.quabetix.hyphenate.hxim.db.InviteMessageDao;
import com.quabetix.hyphenate.hxim.domain.InviteMessage;

import java.util.List;

public class NewFriendsActivity extends BaseActivity implements NavigationBar.NavigationBarListener{

    private NavigationBar navigationBar;
    private RegularListView newFriendsList;
    private RegularListView oldFriendsList;
    private FriendRequestAdapter newFriendsAdapter;
    private FriendRequestAdapter agreedAdapter;

    private void initViews() {
        navigationBar = (NavigationBar)this.findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);

        newFriendsList = (RegularListView) this.findViewById(R.id.list_new_friends);
        oldFriendsList = (RegularListView) this.findViewById(R.id.list_old_friends);

    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        startActivity(new Intent(this, AddFriendsActivity.class));
    }

    /**
     * Each call opens a new DAO and replaces both adapters, so calling it again rebuilds the lists
     * from storage.
     */
    public void loadFriendRequests(){
        InviteMessageDao dao = new InviteMessageDao(this);
        // Viewing this screen clears the stored unread count.
        dao.setUnreadCount(0);
        // Waiting invitations feed newFriendsList; accepted ones feed oldFriendsList.
        List<InviteMessage> beInvitedList = dao.getInviteMessages(InviteMessage.InviteMessageStatus.BEINVITEED);
        List<InviteMessage> agreedList = dao.getInviteMessages(InviteMessage.InviteMessageStatus.AGREED);
        newFriendsAdapter = new FriendRequestAdapter(this,beInvitedList);
        agreedAdapter = new FriendRequestAdapter(this,agreedList);
        newFriendsList.setAdapter(newFriendsAdapter);
        oldFriendsList.setAdapter(agreedAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pro_activity_new_friends);
        // Views must be found before loadFriendRequests sets adapters on them, or it would fail on
        // null lists.
        this.initViews();
        this.loadFriendRequests();
    }
}
