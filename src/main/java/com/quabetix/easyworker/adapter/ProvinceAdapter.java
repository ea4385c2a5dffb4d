/*
 * Shows AREA names with either a right arrow or a checkbox. Rows show a checkbox only when the
 * level passed to setSelection is 3. The box is checked when selectedAreas contains that area, so
 * AREA equality decides the match. At every other level the row shows an arrow instead. The
 * highlighted flag switches all names between a dark and a grey colour.
 */
package com.quabetix.easyworker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabetix.easyworker.R;
import com.quabetix.easyworker.protocol.AREA;

import java.util.ArrayList;

public class ProvinceAdapter extends BaseAdapter {

    class ProvinceViewHolder {
        View positionSelect;
        TextView nameText;
        ImageView arrowRight;
        CheckBox checkBox;
    }

    private Context context;
    private boolean checkable;
    private LayoutInflater inflater;
    private ArrayList<AREA> areas;
    private int level;
    /**
     * Must be non-null before a level 3 row is drawn, because updateSelection calls size and
     * contains on it.
     */
    private ArrayList<AREA> selectedAreas;
    /**
     * Starts true, so names are dark until setHighlighted(false) is called.
     */
    private boolean highlighted = true;

    public ProvinceAdapter(Context context, boolean checkable, ArrayList<AREA> areas) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

        this.checkable = checkable;
        this.areas = areas;
    }

    /**
     * Takes effect on the next redraw. Example: level 3 with [A] checks only row A, and level 2
     * shows arrows on every row.
     */
    public void setSelection(int level, ArrayList<AREA> selectedAreas) {
        this.level = level;
        this.selectedAreas = selectedAreas;
    }

    /**
     * Sets both arrow and checkbox visibility each time, because a recycled row may come from the
     * other mode.
     */
    public void updateSelection(ProvinceViewHolder holder, AREA area, boolean selectable) {
        if (selectable) {
            holder.arrowRight.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            if (selectedAreas.size() == 0) {
                holder.checkBox.setChecked(false);
            }

            if (selectedAreas.contains(area)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            holder.arrowRight.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        }
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProvinceViewHolder holder;
        if (convertView == null) {
            holder = new ProvinceViewHolder();
            convertView = inflater.inflate(R.layout.pro_listitem_province, parent, false);
            holder.positionSelect = convertView.findViewById(R.id.view_position_select);
            holder.nameText = (TextView) convertView.findViewById(R.id.txt_name);
            holder.arrowRight = (ImageView) convertView.findViewById(R.id.img_arrow_right);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_select);

            convertView.setTag(holder);
        } else {
            holder = (ProvinceViewHolder) convertView.getTag();
        }

        AREA area = areas.get(position);
        holder.nameText.setText(area.name);

        if (level == 3) {
            updateSelection(holder, area, true);
        } else {
            updateSelection(holder, area, false);
        }


        if (highlighted) {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.slow_black));
        } else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.gray_2));
        }

        // The box is disabled, so it can't be toggled by touch and only reflects selectedAreas.
        holder.checkBox.setEnabled(false);

        return convertView;
    }
}
