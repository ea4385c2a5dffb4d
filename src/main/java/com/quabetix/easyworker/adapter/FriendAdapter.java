/*
 * Shows users with avatar, nickname and mobile, and can show an add button on each row. mode
 * decides which buttons show. Tapping the add button first checks, through the Hyphenate client,
 * whether the user is the current account or already a contact. In either case a hint dialog is
 * shown. Otherwise a contact request goes out on a background thread, and a toast is posted back
 * on the UI thread if it succeeds.
 */
package com.quabetix.easyworker.adapter;

import android.app.Activity;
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
import com.quabetix.easyworker.protocol.USER;
import com.quabetix.easyworker.util.UserPrefs;
import com.quabetix.hyphenate.hxim.HxManager;

import java.util.ArrayList;

public class FriendAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<USER> users;

    public FriendAdapter(Context context, ArrayList<USER> users) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        this.users = users;
    }

    /**
     * Only modes 0 and 1 set visibility. Any other mode leaves the buttons as the recycled row had
     * them.
     */
    private void updateButtons(final FriendViewHolder holder) {
        switch (mode) {
            case 0:
                holder.noButton.setVisibility(View.GONE);
                holder.yesButton.setVisibility(View.GONE);
                break;

            case 1:
                holder.noButton.setVisibility(View.GONE);
                holder.yesButton.setVisibility(View.VISIBLE);
                holder.yesButton.setText("");
                break;

        }
    }

    class FriendViewHolder {
        CircleImageView avatar;
        TextView nickname;
        TextView mobile;
        Button noButton;
        Button yesButton;
    }

    /**
     * Applies to every row. Set it before the list is drawn or refreshed.
     */
    private int mode;

    // mode 0 hides both buttons, 1 shows the add button
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return users.size();

    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendViewHolder holder;
        if (convertView == null) {
            holder = new FriendViewHolder();
            convertView = inflater.inflate(R.layout.pro_listitem_friends, parent, false);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.img_avatar);
            holder.nickname = (TextView) convertView.findViewById(R.id.txt_nickname);
            holder.mobile = (TextView) convertView.findViewById(R.id.txt_mobile);
            holder.noButton = (Button) convertView.findViewById(R.id.btn_no);
            holder.yesButton = (Button) convertView.findViewById(R.id.btn_yes);

            convertView.setTag(holder);
        } else {
            holder = (FriendViewHolder) convertView.getTag();
        }

        final USER user = users.get(position);
        holder.avatar.loadImage(context, user.getU_img(), R.mipmap.op_default_avatar);
        holder.nickname.setText(user.getU_user_name());
        holder.mobile.setText(user.getU_mobile());
        updateButtons(holder);
        // The listener is rebuilt on each bind so it captures this row's user.
        holder.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding yourself is refused by comparing the signed-in account name with the
                // user's easemob name.
                if (EMClient.getInstance().getCurrentUser().equals(user.getEasemob())) {
                    new com.quabetix.hyphenate.easeui.widget.HintDialog(context, R.string.not_add_myself).show();
                    return;
                }

                // An existing contact gets one of two hints, depending on whether that name is
                // also on the block list.
                if (HxManager.getInstance().getContacts().containsKey(user.getEasemob())) {
                    //it is already your friend
                    if (EMClient.getInstance().contactManager().getBlackListUsernames().contains(user.getEasemob())) {
                        new com.quabetix.hyphenate.easeui.widget.HintDialog(context, R.string.user_already_in_contactlist).show();
                    } else {
                        new com.quabetix.hyphenate.easeui.widget.HintDialog(context, R.string.This_user_is_already_your_friend).show();
                    }
                } else {
                    // addContact is a blocking network call, so it runs on a new thread. The toast
                    // must go back through runOnUiThread, which needs context to be an Activity.
                    new Thread(new Runnable() {
                        public void run() {

                            try {
                                // The request reason carries the sender's nickname, avatar and
                                // mobile joined by '^', for the receiver to split.
                                String username = UserPrefs.getNickname() + "^" + UserPrefs.getAvatar() + "^" + UserPrefs.getMobile();

                                EMClient.getInstance().contactManager().addContact(user.getEasemob(), username);
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(context, "", Toast.LENGTH_LONG).show();
                                    }
                                });
                            } catch (Exception e) {
                                // A failed request is only logged, and the user sees no message.
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }
        });
        return convertView;
    }

}
