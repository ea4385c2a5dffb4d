/*
 * Lists child accounts from a list of USER records, one row per user with an avatar, mobile
 * number, real name and job. Rows are recycled through a holder kept in the view tag.
 */
package com.quabetix.easyworker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mykar.framework.ui.view.image.RoundImageView;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.protocol.USER;

import java.util.ArrayList;

public class ChildAccountAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's own list, not a copy, so edits to it appear after the list is refreshed.
     */
    private ArrayList<USER> users;

    public ChildAccountAdapter(Context context, ArrayList<USER> users) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.users = users;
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

        ChildAccountHolder holder;
        // Only a new row inflates the layout and resolves its child views; a recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {

            holder = new ChildAccountHolder();
            convertView = inflater.inflate(R.layout.ew_listitem_child_account, null);
            holder.avatar = (RoundImageView) convertView.findViewById(R.id.img_avatar);
            holder.account = (TextView) convertView.findViewById(R.id.txt_account);
            holder.realName = (TextView) convertView.findViewById(R.id.txt_real_name);
            holder.position = (TextView) convertView.findViewById(R.id.txt_position);
            convertView.setTag(holder);

        } else holder = (ChildAccountHolder) convertView.getTag();
        USER user = users.get(position);
        // Hands the user's image path and a default icon resource to the avatar view's own loader.
        holder.avatar.loadImage(context, user.getU_img(), R.mipmap.pro_img_default_icon);
        // The account column shows the user's mobile number rather than a separate account name.
        holder.account.setText(user.getU_mobile());
        holder.realName.setText(user.getU_user_name());
        holder.position.setText(user.getU_job());
        return convertView;
    }

    class ChildAccountHolder {

        RoundImageView avatar;
        TextView account;
        TextView realName;
        TextView position;
    }
}
