/*
 * Shows service names in a grid, each as one TextView whose selected state follows the item's
 * isSelect flag. It takes its items from temporaryServices when that list is non-null, and from
 * serviceInfos otherwise.
 */
package com.quabetix.easyworker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabetix.easyworker.R;
import com.quabetix.easyworker.protocol.SERVICE_INFO;
import com.quabetix.easyworker.protocol.TEMPORARY_SERVICE;

import java.util.ArrayList;

public class TemporaryServiceAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<TEMPORARY_SERVICE> temporaryServices;
    private ArrayList<SERVICE_INFO> serviceInfos;

    private LayoutInflater inflater;

    public TemporaryServiceAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Pass null for the list not in use. If temporaryServices is non-null it wins, and count, item
     * and row all read from it.
     */
    public void setData(ArrayList<TEMPORARY_SERVICE> temporaryServices, ArrayList<SERVICE_INFO> serviceInfos) {
        this.temporaryServices = temporaryServices;
        this.serviceInfos = serviceInfos;
    }

    @Override
    public int getCount() {
        // Example: (null, 4 infos) gives 4. If both lists are null, the size call on serviceInfos
        // throws.
        return temporaryServices != null ? temporaryServices.size() : serviceInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return temporaryServices != null ? temporaryServices.get(position) : serviceInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceViewHolder holder;
        if (convertView == null) {
            holder = new ServiceViewHolder();
            convertView = inflater.inflate(R.layout.pro_griditem_apply_maxtor_casual, parent, false);
            holder.label = (TextView) convertView.findViewById(R.id.checkbox);

            convertView.setTag(holder);
        } else {
            holder = (ServiceViewHolder) convertView.getTag();
        }

        String name = temporaryServices != null ? temporaryServices.get(position).getName() : serviceInfos.get(position).getName();
        boolean select = temporaryServices != null ? temporaryServices.get(position).isSelect() : serviceInfos.get(position).isSelect();

        holder.label.setText(name);
        // Sets the View's selected state, so any state-based drawable on the label follows the
        // item's isSelect flag.
        holder.label.setSelected(select);

        return convertView;
    }

    class ServiceViewHolder {
        TextView label;
    }
}
