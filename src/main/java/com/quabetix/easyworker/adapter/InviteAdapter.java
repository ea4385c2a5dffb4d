/*
 * Shows each INVITE as a row with its mobile number and its creation time formatted by
 * DateUtils.formatDate. Recycled rows reuse their views through an InviteHolder kept in the view
 * tag. The list is held by reference, so the caller changes it and then calls
 * notifyDataSetChanged.
 */
package com.quabetix.easyworker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabetix.BeeFramework.util.DateUtils;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.protocol.INVITE;

import java.util.ArrayList;

public class InviteAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<INVITE> invites;

    public InviteAdapter(Context context, ArrayList<INVITE> invites) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.invites = invites;
    }

    @Override
    public int getCount() {
        return invites.size();
    }

    @Override
    public Object getItem(int position) {
        return invites.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        InviteHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder is filled once.
        if (convertView == null) {
            holder = new InviteHolder();
            // Inflating with the parent but attachToRoot false applies the parent's layout
            // parameters without adding the view. The ListView adds the returned view itself.
            convertView = inflater.inflate(R.layout.pro_listitem_invite_person, parent, false);
            holder.mobileView = (TextView) convertView.findViewById(R.id.txt_mobile);
            holder.timeView = (TextView) convertView.findViewById(R.id.txt_time);
            convertView.setTag(holder);
        } else {
            holder = (InviteHolder) convertView.getTag();
        }
        // Both fields are set on every bind, because a recycled row still shows the previous
        // invite's text.
        INVITE invite = invites.get(position);
        holder.mobileView.setText(invite.getMobile());
        holder.timeView.setText(DateUtils.formatDate(invite.getCreatetime()) + "");
        return convertView;
    }

    class InviteHolder {
        TextView mobileView;
        TextView timeView;
    }
}
