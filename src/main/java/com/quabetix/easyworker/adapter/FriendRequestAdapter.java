/*
 * Lists InviteMessage records for three cases: friend requests, group applications and group
 * invitations. Each row has accept and refuse buttons that carry out the answer through the
 * Hyphenate EMClient. accept and refuse follow the same path. Each shows a progress dialog, calls
 * the matching contact or group manager on a background thread, and marks the message AGREED or
 * REFUSED. It then stores the status through InviteMessageDao and returns to the UI thread to
 * close the dialog and ask the host activity to reload. The context must be a NewFriendsActivity,
 * because it is cast to Activity and to NewFriendsActivity.
 */
package com.quabetix.easyworker.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.mykar.framework.ui.view.image.CircleImageView;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.msg.NewFriendsActivity;
import com.quabetix.hyphenate.hxim.db.InviteMessageDao;
import com.quabetix.hyphenate.hxim.domain.InviteMessage;

import java.util.List;

public class FriendRequestAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    private List<InviteMessage> messages;
    /**
     * Created once per adapter from the same context. It is then used from the worker threads
     * started by accept and refuse.
     */
    private InviteMessageDao inviteDao;

    public FriendRequestAdapter(Context context, List<InviteMessage> messages) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.messages = messages;
        inviteDao = new InviteMessageDao(context);
    }

    /*************************************************************
     ********************** 好友请求 ***********************
     *************************************************************/
    private void accept(final InviteMessage message) {
        // The dialog is shown before the worker thread starts, so the user sees progress while the
        // SDK call blocks. setCanceledOnTouchOutside(false) keeps a tap outside the dialog from
        // closing it mid-request.
        final ProgressDialog dialog = new ProgressDialog(context);
        String progressText = context.getResources().getString(
                R.string.Are_agree_with);
        context.getResources().getString(
                R.string.Has_agreed_to);
        // Read here on the UI thread and made final so the catch block on the worker thread can
        // put it in front of the exception message.
        final String failureText = context.getResources().getString(
                R.string.Agree_with_failure);
        dialog.setMessage(progressText);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The EMClient calls block, so they run off the main thread. All dialog and Toast work is
        // posted back through runOnUiThread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // 同意好友请求
                    if (message.getStatus() == InviteMessage.InviteMessageStatus.BEINVITEED) {
                        EMClient.getInstance().contactManager().acceptInvitation(message.getFrom());
                    }
                    // 同意加群申请
                    else if (message.getStatus() == InviteMessage.InviteMessageStatus.BEAPPLYED) {
                        EMClient.getInstance().groupManager().acceptApplication(message.getFrom(), message.getGroupId());
                    }
                    // 同意邀请加入群组
                    else if (message.getStatus() == InviteMessage.InviteMessageStatus.GROUPINVITATION) {
                        EMClient.getInstance().groupManager().acceptInvitation(message.getGroupId(), message.getGroupInviter());
                    }
                    // The status is stored as the enum ordinal, so each saved value depends on the
                    // declaration order of InviteMessageStatus. Reordering that enum would change
                    // what existing rows mean.
                    message.setStatus(InviteMessage.InviteMessageStatus.AGREED);
                    ContentValues values = new ContentValues();
                    values.put("status", message.getStatus().ordinal());
                    // The in-memory message is changed as well as the stored row, so the object
                    // already carries the new status before the reload.
                    inviteDao.updateStatus(message.getId(), values);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {

                            dialog.dismiss();
                            ((NewFriendsActivity) context).loadFriendRequests();
                            Toast.makeText(context, "", Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (Exception e) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            Toast.makeText(context, failureText + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Mirrors accept: it uses the decline counterparts of the same three SDK calls and stores
     * REFUSED through the same DAO path.
     */
    private void refuse(final InviteMessage message) {
        final ProgressDialog dialog = new ProgressDialog(context);
        String progressText = context.getResources().getString(
                R.string.Are_refuse_with);
        context.getResources().getString(
                R.string.Has_refused_to);
        final String failureText = context.getResources().getString(
                R.string.Refuse_with_failure);
        dialog.setMessage(progressText);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        new Thread(new Runnable() {
            public void run() {
                try {
                    // 拒绝好友请求
                    if (message.getStatus() == InviteMessage.InviteMessageStatus.BEINVITEED) {
                        EMClient.getInstance().contactManager().declineInvitation(message.getFrom());
                    }
                    // 拒绝加群申请
                    else if (message.getStatus() == InviteMessage.InviteMessageStatus.BEAPPLYED) {
                        EMClient.getInstance().groupManager().declineApplication(message.getFrom(), message.getGroupId(), "");
                    }
                    // 拒绝邀请加入群组
                    else if (message.getStatus() == InviteMessage.InviteMessageStatus.GROUPINVITATION) {
                        EMClient.getInstance().groupManager().declineInvitation(message.getGroupId(), message.getGroupInviter(), "");
                    }
                    // Stored by ordinal, the same way as in accept.
                    message.setStatus(InviteMessage.InviteMessageStatus.REFUSED);
                    ContentValues values = new ContentValues();
                    values.put("status", message.getStatus().ordinal());
                    inviteDao.updateStatus(message.getId(), values);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            ((NewFriendsActivity) context).loadFriendRequests();
                            Toast.makeText(context, "", Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (Exception e) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            Toast.makeText(context, failureText + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });

                }
            }
        }).start();

    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendRequestHolder holder;
        if (convertView == null) {
            holder = new FriendRequestHolder();
            convertView = inflater.inflate(R.layout.pro_listitem_friends, parent, false);
            holder.avatarView = (CircleImageView) convertView.findViewById(R.id.img_avatar);
            holder.nicknameView = (TextView) convertView.findViewById(R.id.txt_nickname);
            holder.mobileView = (TextView) convertView.findViewById(R.id.txt_mobile);
            holder.refuseButton = (Button) convertView.findViewById(R.id.btn_no);
            holder.acceptButton = (Button) convertView.findViewById(R.id.btn_yes);
            convertView.setTag(holder);
        } else {
            holder = (FriendRequestHolder) convertView.getTag();
        }
        final InviteMessage message = messages.get(position);
        // The content packs three fields separated by '^': nickname, avatar image, mobile. The
        // caret is escaped because split takes a regular expression. For example, "Ann^a.png^555"
        // gives ["Ann", "a.png", "555"]. Any other field count leaves the views with whatever the
        // recycled row showed before.
        String content[] = message.getContent().split("\\^");
        if (content.length == 3) {
            holder.avatarView.loadImage(context, content[1], R.mipmap.op_default_avatar);
            holder.nicknameView.setText(content[0]);
            holder.mobileView.setText(content[2]);
        }

        // Only AGREED hides both buttons. A REFUSED or still-pending message keeps both buttons
        // visible.
        boolean isAgreed = message.getStatus() == InviteMessage.InviteMessageStatus.AGREED;
        holder.acceptButton.setVisibility(isAgreed ? View.GONE : View.VISIBLE);
        holder.refuseButton.setVisibility(isAgreed ? View.GONE : View.VISIBLE);

        // Listeners are rebound on every bind so that a recycled row's buttons act on the message
        // it now shows.
        holder.acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accept(message);
            }
        });

        holder.refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuse(message);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's views in the view tag, so recycled rows skip findViewById.
     */
    class FriendRequestHolder {
        CircleImageView avatarView;
        TextView nicknameView;
        TextView mobileView;
        Button refuseButton;
        Button acceptButton;
    }
}
