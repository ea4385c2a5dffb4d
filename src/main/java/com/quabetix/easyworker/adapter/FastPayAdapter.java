/*
 * Shows each FAST_PAY entry as a row with its pay name, and marks one row with an arrow: the row
 * whose entry id equals selectedId. Tapping a row makes that entry the selection. It then calls
 * notifyDataSetChanged so every visible row rebinds its arrow, and reports the tapped position to
 * the FastPaySelectListener. The listener must be set through setSelectListener before any row is
 * tapped. setSelectedId lets the caller choose which entry starts marked.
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
import com.quabetix.easyworker.protocol.FAST_PAY;

import java.util.ArrayList;

public class FastPayAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds a FAST_PAY id, not a list position. Until setSelectedId is called it is 0, so only an
     * entry whose id is 0 would show the arrow.
     */
    private int selectedId;     // 选中的id
    private FastPaySelectListener selectListener;
    private ArrayList<FAST_PAY> payTypes;

    public interface FastPaySelectListener {
        void onSelect(int position);
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public void setSelectListener(FastPaySelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public FastPayAdapter(Context context, ArrayList<FAST_PAY> payTypes) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.payTypes = payTypes;
    }

    @Override
    public int getCount() {
        return payTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return payTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FastPayHolder holder;
        if(convertView == null){
            holder = new FastPayHolder();
            convertView = inflater.inflate(R.layout.pro_listite_no_pwd_pay, parent, false);
            holder.amountView = (TextView) convertView.findViewById(R.id.txt_money);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.img_arrow_right);
            convertView.setTag(holder);
        }else{
            holder = (FastPayHolder) convertView.getTag();
        }
        final FAST_PAY payType = payTypes.get(position);
        holder.amountView.setText(payType.getPay_name());
        // For example, with selectedId 3, only the row whose entry returns 3 from getId() shows
        // the arrow. Every other row uses GONE, so the arrow takes no space.
        holder.arrowView.setVisibility(selectedId == payType.getId() ? View.VISIBLE : View.GONE);
        // A new listener is attached on each bind because a recycled row may now show a different
        // entry and position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedId = payType.getId();
                // selectedId is already updated when onSelect runs, so the listener can read the
                // adapter's new choice.
                notifyDataSetChanged();
                selectListener.onSelect(position);
            }
        });
        return convertView;
    }

    class FastPayHolder{
        TextView amountView;
        ImageView arrowView;
    }
}
