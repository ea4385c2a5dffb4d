package com.quabetix.easyworker.activity.msg;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.adapter.FriendAdapter;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.event.ContactRefreshEvent;
import com.quabetix.easyworker.model.CountHolder;
import com.quabetix.easyworker.model.HxModel.HxModel;
import com.quabetix.easyworker.model.HxModel.IHxModelDelegate;
import com.quabetix.easyworker.protocol.USER;
import com.quabetix.hyphenate.easeui.domain.EaseUser;
import com.quabetix.hyphenate.easeui.utils.EaseUserUtils;
import com.quabetix.hyphenate.hxim.HxManager;
import com.quabetix.hyphenate.hxim.db.ContactDao;
import com.quabetix.hyphenate.hxim.db.InviteMessageDao;
import com.quabetix.hyphenate.hxim.ui.ChatActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MyFriendsActivity extends BaseActivity implements NavigationBar.NavigationBarListener,IHxModelDelegate{

    private NavigationBar navigationBar;
    private View newFriendButton;
    private TextView unreadView;
    private TextView friendsCountView;
    private ListView friendsList;
    private FriendAdapter adapter;
    private Map<String, EaseUser> contactMap;
    private ContactLoginListener loginListener;
    private HxModel model;
    private InviteMessageDao inviteDao;

    class ContactLoginListener implements HxManager.LoginListener {

        @Override
        public void onLoginStateChanged(final boolean loggedIn) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    // The login callback posts to the UI thread twice. Only a logged-in state
                    // reloads contacts and the unread badge.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (loggedIn){
                                updateUnreadCount();
                            }
                        }
                    });
                }
            });
        }

    }

    private void initData(){
        loginListener = new ContactLoginListener();
        HxManager.getInstance().addLoginListener(loginListener);
        EMClient.getInstance().addConnectionListener(connectionListener);
        // Must exist before updateUnreadCount, because loadContacts clears and fills this list.
        contacts = new ArrayList<>();
        updateUnreadCount();
    }


    private void initModel(){
        model = new HxModel();
    }

    private void initViews() {
        navigationBar = (NavigationBar)this.findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);

        newFriendButton = this.findViewById(R.id.bt_new_friend);
        friendsCountView = (TextView) this.findViewById(R.id.txt_friends_nums);
        unreadView = (TextView) this.findViewById(R.id.txt_unread_msg);
        newFriendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The badge is hidden at once. NewFriendsActivity resets the stored unread count
                // to 0 when it loads.
                unreadView.setVisibility(View.GONE);
                Intent intent = new Intent(MyFriendsActivity.this,NewFriendsActivity.class);
                startActivity(intent);
            }
        });

        friendsList = (ListView) this.findViewById(R.id.list_friends);
        friendsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes model.users, the list the adapter shows, not contacts. The
                // two orders are not guaranteed to match.
                String uid = model.users.get(position).getEasemob();
                MyFriendsActivity.this.startActivity(new Intent(MyFriendsActivity.this,ChatActivity.class)
                .putExtra("userId",uid));
            }
        });
        friendsList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                EaseUser easeUser = new EaseUser(model.users.get(position).getEasemob());
                deleteContact2(easeUser);
                return false;
            }
        });
    }

    protected List<EaseUser> contacts;

    /**
     * Joins usernames with commas and drops the trailing comma, so ["a","b"] gives "a,b". The
     * caller must ensure contacts is non-empty, since deleteCharAt(-1) throws on an empty buffer.
     */
    private String joinUsernames(){
        StringBuffer sb = new StringBuffer();
        for (int i=0;i<contacts.size();i++){
            EaseUser easeUser = contacts.get(i);
            sb.append(easeUser.getUsername()+",");
        }
        return sb.deleteCharAt(sb.length()-1).toString();
    }

    private void refreshList(){
        if (adapter==null||friendsList.getAdapter()==null){
            adapter = new FriendAdapter(this,model.users);
            adapter.setMode(0);
            friendsList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    protected boolean kicked;
    /**
     * Deletes on the server first, then from the local database, then from the shared contact map.
     * Any exception skips the remaining steps and shows the failure message with the exception
     * text.
     */
    public void deleteContact2(final EaseUser tobeDeleteUser) {
        String st1 = getResources().getString(R.string.deleting);
        final String st2 = getResources().getString(R.string.Delete_failed);
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage(st1);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        new Thread(new Runnable() {
            public void run() {

                try {
                    // delete contact
                    EMClient.getInstance().contactManager().deleteContact(tobeDeleteUser.getUsername());
                    // remove user from memory and database
                    ContactDao dao = new ContactDao(MyFriendsActivity.this);
                    dao.deleteContact(tobeDeleteUser.getUsername());
                    HxManager.getInstance().getContactMap().remove(tobeDeleteUser.getUsername());
                    runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            contacts.remove(tobeDeleteUser);
                            // Reloads contacts from the shared map, so the deleted user also drops
                            // out of the displayed list and count.
                            updateUnreadCount();
                        }
                    });
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            Toast.makeText(MyFriendsActivity.this, st2 + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        }).start();

    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        startActivity(new Intent(this, AddFriendsActivity.class));
    }

    @Override
    public void net4getFriendsInfoSuccess(ArrayList<USER> users) {
        this.refreshList();
    }

    @Override
    public void net4getUserInfoByHx(USER user) {

    }

    protected EMConnectionListener connectionListener = new EMConnectionListener() {

        @Override
        public void onDisconnected(int error) {
            // 错误码 206、207 只标记 kicked，其余情况回调 onDisconnected2
            if (error == 207 || error == 206) {
                // Only the flag is set here, from whatever thread delivers the callback. The other
                // codes are posted to the UI thread.
                kicked = true;
            } else {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        onDisconnected2();
                    }

                });
            }

        }


        @Override
        public void onConnected() {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                   onConnected2();
                }
            });
        }
    };

    /**
     * 当前连接到服务器
     */
    protected void onConnected2() {

    }



    /**
     * 当前网络断开连接
     */
    protected void onDisconnected2() {

    }

    protected void loadContacts(){
        Map<String, EaseUser> tmpMap = HxManager.getInstance().getContactMap();
        // A Hashtable is cloned so iteration walks a snapshot. Any other map is iterated live
        // while holding its own lock.
        if (tmpMap instanceof Hashtable<?, ?>){
            contactMap = (Map<String, EaseUser>)((Hashtable<String, EaseUser>)tmpMap).clone();
        } else {
            contactMap = tmpMap;
        }
        contacts.clear();
        // A null map leaves contacts empty and returns before the list and the count text are
        // touched.
        if (contactMap==null){
            return;
        }
        synchronized (contactMap){
            Iterator<Map.Entry<String, EaseUser>> iterator = contactMap.entrySet().iterator();
            List<String> blackList = EMClient.getInstance().contactManager().getBlackListUsernames();
            while (iterator.hasNext()){
                Map.Entry<String, EaseUser> entry = iterator.next();
                // Entry-row keys and blacklisted usernames are never counted as friends.
                if (!entry.getKey().equals("item_new_friends")&&
                        !entry.getKey().equals("item_groups")&&
                        !entry.getKey().equals("item_chatroom")&&
                        !entry.getKey().equals("item_robots")&&
                        !blackList.contains(entry.getKey())){
                    EaseUser user = entry.getValue();
                    EaseUserUtils.setUserProfile(user);
                    contacts.add(user);
                }
            }
        }

        // Entries with the same initial are ordered by nick. "#" goes after every other initial,
        // and the rest compare as strings, so A, B, Z, #.
        Collections.sort(contacts,new Comparator<EaseUser>(){
            @Override
            public int compare(EaseUser lhs, EaseUser rhs) {
                if(lhs.getInitialLetter().equals(rhs.getInitialLetter())){
                    return lhs.getNick().compareTo(rhs.getNick());
                }else{
                    if("#".equals(lhs.getInitialLetter())){
                        return 1;
                    }else if("#".equals(rhs.getInitialLetter())){
                        return -1;
                    }
                    return lhs.getInitialLetter().compareTo(rhs.getInitialLetter());
                }
            }
        });
        // Friend details come back asynchronously through net4getFriendsInfoSuccess. With no
        // contacts no request is sent, so the list is cleared and redrawn here directly.
        if (contacts.size()>0){
            model.getFriendsInfoList(this.joinUsernames(), HxModel.HX_NAME, this);
        } else {
            model.users.clear();
            this.refreshList();
        }
        friendsCountView.setText("好友("+contacts.size()+")");
    }

    /**
     * This also reloads the whole contact list, not just the badge. It runs from onCreate,
     * onResume, login changes, deletions and refresh events.
     */
    public void updateUnreadCount(){
        this.loadContacts();
        if (inviteDao==null){
            inviteDao = new InviteMessageDao(this);
        }
        int unreadcount = inviteDao.getUnreadMessagesCount();
        unreadView.setText(String.valueOf(unreadcount));
        unreadView.setVisibility(unreadcount>0?View.VISIBLE:View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pro_activity_my_friends);
        EventBus.getDefault().register(this);
        // The order matters. Views and model must exist before initData, because its
        // updateUnreadCount writes to the text views and calls the model.
        this.initViews();
        this.initModel();
        this.initData();
    }

    @Override
    public void onDestroy() {
        EMClient.getInstance().removeConnectionListener(connectionListener);
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    @Subscribe
    public void onEventMainThread(ContactRefreshEvent event) {
        this.updateUnreadCount();
    }

    @Subscribe
    public void onEventMainThread(CountHolder countHolder) {
        // Takes the count from the event without reloading contacts or reading the database.
        unreadView.setText(String.valueOf(countHolder.value));
        unreadView.setVisibility(countHolder.value>0?View.VISIBLE:View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.updateUnreadCount();
    }
}
