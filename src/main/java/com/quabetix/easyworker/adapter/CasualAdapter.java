/*
 * Binds a list of TEMPORARY_COUNT records to rows, each showing a name, online days, order count,
 * deal rate and an on/off switch. Icons, backgrounds and text colours come from parallel
 * DictConstants arrays indexed by the record id minus one. A toggle of any row's switch is passed
 * to the listener as that row's position. Rows are recycled through a holder kept in the view tag,
 * so every field below is rewritten on each call to getView.
 */
package com.quabetix.easyworker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabetix.easyworker.R;
import com.quabetix.easyworker.constants.DictConstants;
import com.quabetix.easyworker.protocol.TEMPORARY_COUNT;
import com.quabetix.easyworker.widget.switchBuuton.SwitchButton;

import java.util.ArrayList;

public class CasualAdapter extends BaseAdapter {

    /**
     * Only the position is passed, so the receiver has to map it back to a record, for example
     * through getItem.
     */
    public interface CasualCheckListener {

        public void onChecked(int position);
    }

    /**
     * Stored by reference from the constructor, so changes made to the caller's list show up once
     * the list is refreshed.
     */
    private ArrayList<TEMPORARY_COUNT> items;
    private Context context;
    private LayoutInflater inflater;

    private CasualCheckListener listener;

    public CasualAdapter(Context context, ArrayList<TEMPORARY_COUNT> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
    }

    public void setListener(CasualCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CasualHolder holder;
        // Child views are looked up once per inflated row and cached in the holder; a recycled
        // convertView hands them back through its tag.
        if (convertView == null) {
            holder = new CasualHolder();
            convertView = inflater.inflate(R.layout.pro_listitem_casual_info, parent, false);
            holder.bgView = convertView.findViewById(R.id.view_bg);
            holder.icon = (ImageView) convertView.findViewById(R.id.img_casual_icon);
            holder.name = (TextView) convertView.findViewById(R.id.txt_casual_name);
            holder.switchButton = (SwitchButton) convertView.findViewById(R.id.btn_switch);
            holder.onlineTime = (TextView) convertView.findViewById(R.id.txt_online_time);
            holder.orderNums = (TextView) convertView.findViewById(R.id.txt_order_nums);
            holder.dealRate = (TextView) convertView.findViewById(R.id.txt_deal_rate);
            convertView.setTag(holder);
        } else holder = (CasualHolder) convertView.getTag();
        final TEMPORARY_COUNT count = items.get(position);
        holder.name.setText(count.getName());
        holder.onlineTime.setText(count.getOnline_time() + "天");
        holder.orderNums.setText(count.getReceive_order_sum() + "");
        holder.dealRate.setText(count.getTurnover_rate());
        // Status 1 turns the switch on; any other value, including 0 or an unknown code, turns it
        // off.
        holder.switchButton.setChecked(count.getStatus() == 1 ? true : false, false);
        // Ids start at 1, so a record with id 3 reads index 2 of the icon, background and colour
        // arrays. Every id must lie between 1 and the length of those arrays.
        holder.icon.setImageResource(DictConstants.casualJobIcons[count.getId() - 1]);
        holder.bgView.setBackgroundResource(DictConstants.casualJobImages[count.getId() - 1]);
        holder.onlineTime.setTextColor(context.getResources().getColor(DictConstants.casualJobColors[count.getId() - 1]));
        holder.orderNums.setTextColor(context.getResources().getColor(DictConstants.casualJobColors[count.getId() - 1]));
        holder.dealRate.setTextColor(context.getResources().getColor(DictConstants.casualJobColors[count.getId() - 1]));
        // The listener is replaced on every bind, so a recycled switch reports the position it now
        // shows rather than the one it was created for.
        holder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onChecked(position);
            }
        });
        return convertView;
    }

    class CasualHolder {

        View bgView;
        ImageView icon;
        TextView name;
        SwitchButton switchButton;
        TextView onlineTime;
        TextView orderNums;
        TextView dealRate;
    }
}
