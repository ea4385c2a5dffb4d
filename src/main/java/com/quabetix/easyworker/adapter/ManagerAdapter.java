/*
 * Lists SUPERVISOR entries with avatar, name, job and introduction. Each row can also carry an
 * edit link that reports its position to a ManagerEditListener. The editable flag from the
 * constructor decides whether the link shows. The flag is applied only when a row is first
 * inflated, which stays correct because nothing changes the flag afterwards. The listener must be
 * set through setEditListener before an edit link is tapped.
 */
package com.quabetix.easyworker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mykar.framework.ui.view.image.CircleImageView;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.protocol.SUPERVISOR;

import java.util.ArrayList;

public class ManagerAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Set only in the constructor, with no setter, so the visibility applied at inflation also
     * holds for recycled rows.
     */
    private boolean editable;
    private ManagerEditListener editListener;
    private ArrayList<SUPERVISOR> managers;

    public interface ManagerEditListener {
        void onEdit(int position);
    }

    public void setEditListener(ManagerEditListener editListener) {
        this.editListener = editListener;
    }

    public ManagerAdapter(Context context, boolean editable, ArrayList<SUPERVISOR> managers) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.editable = editable;
        this.managers = managers;
    }

    @Override
    public int getCount() {
        return managers.size();
    }

    @Override
    public Object getItem(int position) {
        return managers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ManagerHolder holder;
        if (convertView == null) {
            holder = new ManagerHolder();
            convertView = inflater.inflate(R.layout.pro_listitem_manager, parent, false);
            holder.avatarView = (CircleImageView) convertView.findViewById(R.id.img_avatar);
            // The scale type is set once at inflation, because a recycled view keeps it.
            holder.avatarView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_manager_name);
            holder.positionView = (TextView) convertView.findViewById(R.id.txt_manager_position);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.txt_manager_description);
            holder.editView = (TextView) convertView.findViewById(R.id.txt_manager_edit);
            // Applied here rather than on every bind, which works only while editable stays fixed
            // for the adapter's lifetime.
            holder.editView.setVisibility(editable ? View.VISIBLE : View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ManagerHolder) convertView.getTag();
        }
        SUPERVISOR manager = managers.get(position);
        // Avatar, name, job and introduction are rebound on every call, so a recycled row never
        // keeps the previous supervisor's data.
        holder.avatarView.loadImage(context, manager.getSp_img(), R.mipmap.pro_img_profile_default_avatar);
        holder.nameView.setText(manager.getSp_name());
        holder.positionView.setText(manager.getSp_job());
        holder.descriptionView.setText(manager.getSp_introduction());
        // The listener is attached even when the link is GONE. A view that is GONE gets no taps,
        // so a read-only list never calls editListener. The position captured at bind time is the
        // one reported.
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editListener.onEdit(position);
            }
        });
        return convertView;
    }

    class ManagerHolder {
        CircleImageView avatarView;
        TextView nameView;
        TextView positionView;
        TextView descriptionView;
        TextView editView;
    }
}
