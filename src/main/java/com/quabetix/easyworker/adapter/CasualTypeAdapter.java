/*
 * Shows a fixed grid of casual job types taken entirely from DictConstants, with no backing data
 * list. Each cell pairs the banner image and the alternate name found at the same index.
 */
package com.quabetix.easyworker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabetix.easyworker.R;
import com.quabetix.easyworker.constants.DictConstants;

public class CasualTypeAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    public CasualTypeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // The cell count follows the banner array, so casualJobNamesAlt must hold at least as many
        // entries or getView fails on the last cells.
        return DictConstants.casualJobBanners.length;
    }

    @Override
    public Object getItem(int position) {
        // No item object or id is provided here; a click handler works from the position alone,
        // which indexes the same DictConstants arrays.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CasualTypeHolder holder;
        // Only a newly inflated cell resolves its views; recycled cells reuse the holder from
        // their tag.
        if (convertView == null) {
            holder = new CasualTypeHolder();
            convertView = inflater.inflate(R.layout.pro_griditem_casual_type, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.img_casual_type);
            holder.name = (TextView) convertView.findViewById(R.id.txt_casual_name);
            convertView.setTag(holder);
        } else holder = (CasualTypeHolder) convertView.getTag();
        holder.icon.setImageResource(DictConstants.casualJobBanners[position]);
        holder.name.setText(DictConstants.casualJobNamesAlt[position]);
        return convertView;
    }

    class CasualTypeHolder {

        TextView name;
        ImageView icon;
    }
}
