/*
 * Shows SERVICE_INFO entries as rows: the name in a check-style TextView whose selected state
 * follows isSelect, and the type description beside it. The adapter attaches no click handling. A
 * selection change must be made on the SERVICE_INFO objects in the list passed to the constructor,
 * then shown with notifyDataSetChanged, since the adapter keeps that list by reference.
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

import java.util.ArrayList;

public class ServiceTypeAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private ArrayList<SERVICE_INFO> services;

    public ServiceTypeAdapter(Context context, ArrayList<SERVICE_INFO> services) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.services = services;
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public Object getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceTypeHolder holder;
        // Views are looked up only for a newly inflated row. Recycled rows take them from the
        // holder in the tag.
        if (convertView == null) {
            holder = new ServiceTypeHolder();
            convertView = inflater.inflate(R.layout.pro_listitem_goods_type, parent, false);
            holder.checkView = (TextView) convertView.findViewById(R.id.check);
            holder.typeView = (TextView) convertView.findViewById(R.id.txt_type);
            convertView.setTag(holder);
        } else {
            holder = (ServiceTypeHolder) convertView.getTag();
        }
        SERVICE_INFO service = services.get(position);
        holder.checkView.setText(service.getName());
        // Set on every bind because a recycled row keeps its previous selected state. Any
        // state_selected styling of the view follows this flag.
        holder.checkView.setSelected(service.isSelect());
        holder.typeView.setText(service.getType_desc());
        return convertView;
    }

    class ServiceTypeHolder {
        TextView checkView;
        TextView typeView;
    }
}
