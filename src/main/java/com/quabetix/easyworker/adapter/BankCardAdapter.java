/*
 * Lists bank cards by bank name, using a recycled BankCardViewHolder per row. Each row's delete
 * icon passes the row position to the OnDeleteListener. Removing the card is up to that listener.
 */
package com.quabetix.easyworker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mykar.framework.ui.view.image.WebImageView;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.protocol.BANKCARD;

import java.util.ArrayList;

public class BankCardAdapter extends BaseAdapter {

    class BankCardViewHolder {
        WebImageView icon;
        TextView bankName;
        ImageView deleteButton;
    }

    /**
     * Called with the adapter position of the row whose delete icon was tapped.
     */
    public interface OnDeleteListener {
        void onDelete(int position);
    }

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<BANKCARD> cards;

    private OnDeleteListener listener;

    public BankCardAdapter(Context context, ArrayList<BANKCARD> cards) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        this.cards = cards;
    }

    /**
     * Must be set before any delete icon is tapped, because the click handler calls listener
     * without a null check.
     */
    public void setListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BankCardViewHolder holder;
        if (convertView == null) {
            holder = new BankCardViewHolder();
            convertView = inflater.inflate(R.layout.pro_listitem_bank_card, parent, false);
            holder.icon = (WebImageView) convertView.findViewById(R.id.img_bank_icon);
            holder.bankName = (TextView) convertView.findViewById(R.id.txt_bank_name);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.img_delete);

            convertView.setTag(holder);
        } else {
            holder = (BankCardViewHolder) convertView.getTag();
        }

        // Attached again on every bind, so a recycled row reports its current position and not the
        // one it was first made for.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelete(position);
            }
        });

        BANKCARD card = cards.get(position);
        holder.bankName.setText(card.getBank_name());

        return convertView;
    }
}
