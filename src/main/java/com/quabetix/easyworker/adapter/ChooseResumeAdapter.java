/*
 * Lists resume names and marks one as selected with a highlighted select icon. The selection is a
 * single index kept in the adapter and compared with each row's position while binding.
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

public class ChooseResumeAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private String[] names;
    /**
     * Starts at 0, so the first row shows as selected until setSelected is called.
     */
    private int selected;

    public ChooseResumeAdapter(Context context, String[] names) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.names = names;
    }

    /**
     * Only stores the index; the list must be refreshed, for example with notifyDataSetChanged,
     * before the icons change.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChooseResumeHolder holder;
        if (convertView == null) {
            holder = new ChooseResumeHolder();
            convertView = inflater.inflate(R.layout.pro_listitem_choose_resume, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.txt_resume_name);
            holder.selectImage = (ImageView) convertView.findViewById(R.id.img_select);
            convertView.setTag(holder);
        } else holder = (ChooseResumeHolder) convertView.getTag();
        holder.name.setText(names[position]);
        // Both branches set an image, so a recycled row never keeps a stale selected icon.
        holder.selectImage.setImageResource(selected == position ? R.mipmap.pro_img_blue_select_ac : R.mipmap.pro_img_blue_select_normal);
        return convertView;
    }

    class ChooseResumeHolder {

        TextView name;
        ImageView selectImage;
    }
}
