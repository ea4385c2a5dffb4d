/*
 * Shows AREA names in a simple list, using a CityViewHolder stored as each row's tag. Whether the
 * right arrow shows is set for all rows at once through setShowArrow.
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
import com.quabetix.easyworker.protocol.AREA;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter {


    class CityViewHolder {
        public ImageView arrow;
        public TextView nameText;
        /**
         * Looked up with the same id as arrow, so both fields point to the same ImageView.
         */
        public ImageView arrowRight;
    }

    private Context context;

    private LayoutInflater inflater;
    private ArrayList<AREA> cities;

    /**
     * Defaults to false, so arrows are GONE until setShowArrow(true) is called and the list is
     * redrawn.
     */
    private boolean showArrow;

    public CityAdapter(Context context, ArrayList<AREA> cities) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

        this.cities = cities;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityViewHolder holder;
        if (convertView == null) {
            holder = new CityViewHolder();
            convertView = inflater.inflate(R.layout.pro_listitem_city, null);
            holder.arrow = (ImageView) convertView.findViewById(R.id.img_arrow);
            holder.nameText = (TextView) convertView.findViewById(R.id.txt_name);
            holder.arrowRight = (ImageView) convertView.findViewById(R.id.img_arrow);

            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }

        AREA city = cities.get(position);
        holder.nameText.setText(city.name);

        // GONE drops the arrow's space, so the name can take the full width of the row.
        holder.arrowRight.setVisibility(showArrow ? View.VISIBLE : View.GONE);

        return convertView;
    }

}
