/*
 * Drives a small option list in which each row shows an icon and a label, with the set of rows
 * fixed by a mode given at construction. getCount and getView both switch on that mode. The modes
 * cover filters, statuses, a single status row, job categories and sort options. In modes 0 and 4
 * a check mark also appears on the row matching selectedIndex, which callers change through
 * setSelectedIndex.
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

public class ResumeOperateAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Defaults to the first row. A new value only shows once the list is redrawn, because the
     * setter triggers no refresh.
     */
    private int selectedIndex = 0;

    private String[] filterTitles = new String[]{"", "", "", "", ""};
    private String[] sortTitles = new String[]{"", "", "", "", ""};
    /**
     * Five icons matched by index to filterTitles, and reused in the same order for the five
     * sortTitles.
     */
    private int[] filterIcons = new int[]{R.mipmap.pro_img_filtrate_all, R.mipmap.pro_img_filtrate_undeal, R.mipmap.pro_img_filtrate_already_see,
            R.mipmap.pro_img_filtrate_invite, R.mipmap.pro_img_filtrate_improper};
    private String[] statusTitles = new String[]{"", "", "", ""};
    /**
     * Four icons matched by index to statusTitles, and shared by modes 1 and 2.
     */
    private int[] statusIcons = new int[]{R.mipmap.pro_img_buy_service, R.mipmap.pro_img_filtrate_invite, R.mipmap.pro_img_profile_icon,
            R.mipmap.pro_img_profile_share};
    /**
     * Six icons matched by index to DictConstants.casualJobNames, which must have at least six
     * entries for mode 3 to bind.
     */
    public int[] categoryIcons = new int[]{R.mipmap.pro_icon_errand, R.mipmap.pro_icon_unlock, R.mipmap.pro_icon_transport,
            R.mipmap.pro_icon_homemaring, R.mipmap.pro_icon_coolie, R.mipmap.pro_icon_plumber};

    // selects which list of entries the adapter shows (0 to 4)
    private int mode;

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public ResumeOperateAdapter(Context context, int mode) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

        this.mode = mode;

    }

    @Override
    public int getCount() {
        // Row counts per mode are 5 filters, 4 statuses, 1 row in mode 2, 6 categories and 5 sort
        // options. Any other mode yields an empty list.
        int resume = 0;
        switch (mode) {
            case 0:
                resume = this.filterTitles.length;
                break;
            case 1:
                resume = this.statusTitles.length;
                break;
            case 2:
                // Mode 2 shows only the first status entry, because getView reads the same status
                // arrays as mode 1.
                resume = 1;
                break;
            case 3:
                resume = this.categoryIcons.length;
                break;
            case 4:
                resume = this.sortTitles.length;
                break;

            default:
                break;
        }

        return resume;
    }

    @Override
    public Object getItem(int position) {
        // There is no item object, so callers work from the position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResumeOperateViewHolder holder = null;
        if (convertView == null) {
            holder = new ResumeOperateViewHolder();
            convertView = this.inflater.inflate(R.layout.pro_listitem_resume_operate, parent, false);

            holder.icon = (ImageView) convertView.findViewById(R.id.img_operate);
            holder.content = (TextView) convertView.findViewById(R.id.txt_content);
            holder.selectMark = (ImageView) convertView.findViewById(R.id.img_select);

            convertView.setTag(holder);
        } else {
            holder = (ResumeOperateViewHolder) convertView.getTag();
        }

        // An unknown mode never reaches this point, because its count is zero.
        int icon = 0;
        String content = "";

        switch (mode) {
            case 0:
                icon = this.filterIcons[position];
                content = this.filterTitles[position];
                break;
            case 1:
            case 2:
                icon = this.statusIcons[position];
                content = this.statusTitles[position];
                break;
            case 3:
                icon = this.categoryIcons[position];
                content = DictConstants.casualJobNames[position];
                break;
            case 4:
                // Sort rows reuse the filter icons by position.
                icon = this.filterIcons[position];
                content = this.sortTitles[position];
                break;

            default:
                break;
        }

        holder.icon.setImageResource(icon);
        holder.content.setText(content);

        // In every other mode the mark's visibility is left as the layout or an earlier bind set
        // it.
        if (mode == 0 || mode == 4) {
            holder.selectMark.setVisibility(selectedIndex == position ? View.VISIBLE : View.GONE);
        }

        return convertView;
    }

    class ResumeOperateViewHolder {
        ImageView icon;
        TextView content;
        ImageView selectMark;
    }
}
