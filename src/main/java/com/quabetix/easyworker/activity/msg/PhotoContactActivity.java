/*
 * Builds two lists from the device phone book: people who are already chat friends, and registered
 * users who are not friends yet. onCreate first copies the chat contact list into allContacts. It
 * then starts ContactLoadTask, which reads the system Phone table on a worker thread. The task
 * keeps only normalized 11-digit numbers starting with "1", storing them in phoneNumbers and
 * phoneUsers. When the task finishes, the numbers are sent comma-joined to hxModel. The reply
 * lands in net4getFriendsInfoSuccess, which sorts each returned user into oldFriendUsers or
 * newFriendUsers and then refreshes both adapters.
 */
package com.quabetix.easyworker.activity.msg;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.adapter.FriendAdapter;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.component.RegularListView;
import com.quabetix.easyworker.model.HxModel.HxModel;
import com.quabetix.easyworker.model.HxModel.IHxModelDelegate;
import com.quabetix.easyworker.protocol.PHONENUMS;
import com.quabetix.easyworker.protocol.USER;
import com.quabetix.easyworker.util.UserPrefs;
import com.quabetix.hyphenate.easeui.domain.EaseUser;
import com.quabetix.hyphenate.easeui.utils.EaseUserUtils;
import com.quabetix.hyphenate.hxim.HxManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 此类是通讯录好友列表
 */
public class PhotoContactActivity extends BaseActivity implements NavigationBar.NavigationBarListener, IHxModelDelegate {

    private NavigationBar                   navigationBar;
    private RegularListView                 oldFriendsList;
    private RegularListView                 newFriendsList;
    /**
     * Filled in step on the worker thread, one entry per accepted phone row; duplicate numbers in
     * the phone book are kept as separate entries. phoneNumbers itself is returned as the task
     * result.
     */
    private List<String>                    phoneNumbers     = new ArrayList<>();
    private List<USER>                      phoneUsers       = new ArrayList<>();
    /**
     * These lists are handed to the adapters by reference, so later additions appear after
     * notifyDataSetChanged without rebinding.
     */
    private ArrayList<USER>                 oldFriendUsers   = new ArrayList<>();
    private ArrayList<USER>                 newFriendUsers   = new ArrayList<>();

    /**
     * Holds a shallow Hashtable clone when the chat SDK returns a Hashtable, so iterating it does
     * not walk the SDK's own map.
     */
    private Map<String, EaseUser>           contactMap;
    private List<EaseUser>                  allContacts;
    // 通信录的名称
    private final static String[]           contactProjection  = new String[] {
            Phone.DISPLAY_NAME,
            Phone.NUMBER,
            Photo.PHOTO_ID,
            Phone.CONTACT_ID
                                                               };

    private FriendAdapter                 oldFriendsAdapter;
    private FriendAdapter                 newFriendsAdapter;

    private HxModel                         hxModel;

    /**
     * Keys of the four reserved entries that loadContacts skips when it builds allContacts.
     */
    private final static String             item_new_friends = "item_new_friends";

    private final static String             item_groups      = "item_groups";

    private final static String             item_chatroom    = "item_chatroom";

    private final static String             item_robots      = "item_robots";

    /**
     * Appends every number followed by a comma, then drops the last comma: for example
     * ["13800000000","13900000000"] becomes "13800000000,13900000000". The only caller passes a
     * non-empty list.
     */
    private String joinPhoneNumbers(List<String> phones) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < phones.size(); i++) {
            sb.append(phones.get(i)).append(",");
        }

        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Runs before the task starts, so allContacts is filled before net4getFriendsInfoSuccess
     * compares against it.
     */
    private void initModels() {
        hxModel = new HxModel();
        allContacts = new ArrayList<>();
        loadContacts();
    }

    private void initViews() {

        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);

        newFriendsList = (RegularListView) findViewById(R.id.list_new_friends);
        oldFriendsList = (RegularListView) findViewById(R.id.list_old_friends);

    }

    /**
     * The first call creates the adapter in mode 1 over newFriendUsers and binds it; later calls
     * only notify, because the adapter already holds the same list.
     */
    private void refreshNewFriends() {
        if (newFriendsAdapter != null && newFriendsList.getAdapter() != null) {
            newFriendsAdapter.notifyDataSetChanged();
        } else {
            newFriendsAdapter = new FriendAdapter(this, newFriendUsers);
            newFriendsAdapter.setMode(1);
            newFriendsList.setAdapter(newFriendsAdapter);
        }
    }

    /**
     * Same pattern as refreshNewFriends, but in mode 0 over oldFriendUsers.
     */
    private void refreshOldFriends() {
        if (oldFriendsAdapter != null && oldFriendsList.getAdapter() != null) {
            oldFriendsAdapter.notifyDataSetChanged();
        } else {
            oldFriendsAdapter = new FriendAdapter(this, oldFriendUsers);
            oldFriendsAdapter.setMode(0);
            oldFriendsList.setAdapter(oldFriendsAdapter);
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pro_activity_photo_contact);
        initViews();
        initModels();
        // Started after initModels, so the server lookup it triggers can only arrive once
        // allContacts exists.
        new ContactLoadTask().execute();

    }

    /**
     * 加载好友列表
     */
    protected void loadContacts() {
        // Rebuilds allContacts from scratch on each call, because clear runs before the refill.
        Map<String, EaseUser> easeContacts = HxManager.getInstance().getContactList();
        if (easeContacts instanceof Hashtable<?, ?>) {
            easeContacts = (Map<String, EaseUser>) ((Hashtable<String, EaseUser>) easeContacts).clone();
        }
        contactMap = easeContacts;
        allContacts.clear();
        if (contactMap != null) {
            synchronized (contactMap) {
                Iterator<Entry<String, EaseUser>> iterator = contactMap.entrySet().iterator();
                // The blacklist is read once per load, and each contact key is checked against it.
                List<String> blackList = EMClient.getInstance().contactManager().getBlackListUsernames();
                while (iterator.hasNext()) {
                    Entry<String, EaseUser> entry = iterator.next();
                    if (!entry.getKey().equals(item_new_friends) && !entry.getKey().equals(item_groups)
                            && !entry.getKey().equals(item_chatroom) && !entry.getKey().equals(item_robots)) {
                        if (!blackList.contains(entry.getKey())) {
                            EaseUser user = entry.getValue();
                            // Sets the user's initial letter before the user is added to
                            // allContacts.
                            EaseUserUtils.setUserInitialLetter(user);
                            allContacts.add(user);
                        }
                    }
                }
            }
        }

    }

    @Override
    public void net4getFriendsInfoSuccess(ArrayList<USER> friendUsers) {
        for (USER user : friendUsers) {
            boolean ok = false;
            for (EaseUser easeUser : allContacts) {
                if (easeUser.getUsername().equals(user.getEasemob())) {// 好友列表里面有
                    oldFriendUsers.add(user);// 已经是好友
                    ok = true;
                    // Stops at the first match, so a user is added to oldFriendUsers at most once.
                    break;
                }
            }
            if (ok == false) {
                for (USER phoneuser : phoneUsers) {
                    if (user.getU_mobile().equals(phoneuser.getU_mobile())) {// 手机通讯录里面有
                        if (user.getIs_registered() == 1) {// 已经注册，但不是你的好友
                            if (!user.getU_mobile().equals(UserPrefs.getMobile())) {// 不是我的电话号码
                                newFriendUsers.add(user);
                                // Breaks after the first qualifying phone entry, so a number
                                // listed twice in the phone book still adds the user only once.
                                break;
                            }
                        }
                    }
                }
            }
        }
        refreshNewFriends();
        refreshOldFriends();

    }

    @Override
    public void net4getUserInfoByHx(USER user) {

    }

    /**
     * doInBackground delegates to queryPhoneContacts on a worker thread. onPostExecute delegates
     * to handleLoadedPhones on the UI thread, which starts the network request.
     */
    private class ContactLoadTask extends AsyncTask<String, Integer, List<String>> {
        protected List<String> queryPhoneContacts(String... params) {
            // 一定是放在子线程中执行查询的操作
            List<PHONENUMS> phoneNums = new ArrayList<>();
            // 找到系统Phone表的数据，以及做相关的操作，获取有哪些联系人
            ContentResolver cr = getContentResolver();
            // Columns come back in projection order: 0 display name, 1 number, 2 photo id, 3
            // contact id.
            Cursor cursor = cr.query(Phone.CONTENT_URI, contactProjection, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    PHONENUMS p = new PHONENUMS();
                    String phoneNumber = cursor.getString(1);
                    // Strips dashes, spaces, every "+86" and then any remaining "+". For example
                    // "+86 138-0000-0000" becomes "13800000000".
                    if (phoneNumber.contains("-")) {
                        phoneNumber = phoneNumber.replace("-", "");
                    }
                    if (phoneNumber.contains(" ")) {
                        phoneNumber = phoneNumber.replace(" ", "");
                    }

                    if (phoneNumber.contains("+86")) {
                        phoneNumber = phoneNumber.replace("+86", "");
                    }

                    if (phoneNumber.contains("+")) {
                        phoneNumber = phoneNumber.replace("+", "");
                    }

                    // jType is the first character after trimming, or "" for a blank number. Rows
                    // are kept only when that character is "1" and the cleaned number is exactly
                    // 11 characters.
                    String jType = phoneNumber.trim().isEmpty() ? "" : phoneNumber.trim().substring(0, 1);
                    if (TextUtils.isEmpty(phoneNumber) ||
                            TextUtils.isEmpty(jType) ||
                            !"1".equals(jType) ||
                            phoneNumber.length() != 11) {
                        continue;
                    }
                    String contactName = cursor.getString(0);
                    // Rows without a display name are skipped even when the number is valid.
                    if (TextUtils.isEmpty(contactName)) {
                        continue;
                    }

                    // 得到联系人ID
                    Long contactid = cursor.getLong(3);

                    Long photoid = cursor.getLong(2);

                    USER user = new USER();

                    user.setU_mobile(phoneNumber);
                    user.setU_user_name(contactName);
                    phoneNumbers.add(phoneNumber);
                    phoneUsers.add(user);
                }
                cursor.close();
            }

            // Returns the activity's own list, so the result and phoneNumbers are the same object.
            return phoneNumbers;
        }

        protected void handleLoadedPhones(List<String> phones) {
            if (phones != null && phones.size() > 0) {
                // Sends a MOBILE lookup with this activity as the IHxModelDelegate; the reply is
                // handled in net4getFriendsInfoSuccess.
                hxModel.getFriendsInfoList(joinPhoneNumbers(phones), HxModel.MOBILE, PhotoContactActivity.this);
            } else {
                // A null or empty list sends no request and only shows the "no phone contacts"
                // toast.
                dismissProgress();
                showToast("无手机联系人");
            }
            super.onPostExecute(phones);
        }

        protected void updateProgress(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected List<String> doInBackground(String... params) {
            return queryPhoneContacts(params);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(List<String> result) {

            handleLoadedPhones(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer[] values) {
            updateProgress(values);
        }
    }

}
