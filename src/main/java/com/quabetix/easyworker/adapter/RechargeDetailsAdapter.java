/*
 * Lists recharge and spending records from RCEXPAND items, one row each, showing a title, a time
 * line and a coloured money line. getView reuses rows through a view holder kept in the view tag
 * and sets the title. bindTime and bindMoney then fill in the rest of the row. bindMoney builds an
 * HTML fragment in the shared html field and renders it with Html.fromHtml. Its colour, sign,
 * optional second line and divider visibility all depend on the item's type and status.
 */
package com.quabetix.easyworker.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabetix.BeeFramework.util.DateUtils;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.protocol.RCEXPAND;

import java.util.ArrayList;

public class RechargeDetailsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Scratch buffer that every bindMoney call rewrites, so it only ever holds the markup of the
     * last row bound.
     */
    private String html;
    /**
     * Held by reference from the constructor, so any change to it must be followed by a data-set
     * notification.
     */
    private ArrayList<RCEXPAND> items;

    public RechargeDetailsAdapter(Context context, ArrayList<RCEXPAND> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RechargeDetailsViewHolder holder = null;
        if (convertView == null) {
            holder = new RechargeDetailsViewHolder();
            convertView = inflater.inflate(R.layout.pro_listitem_recharge_details, parent, false);

            holder.title = (TextView) convertView.findViewById(R.id.txt_recharge_name);
            holder.time = (TextView) convertView.findViewById(R.id.txt_detail_time);
            holder.money = (TextView) convertView.findViewById(R.id.txt_detail_money);
            holder.divider = (TextView) convertView.findViewById(R.id.tv_xian);

            convertView.setTag(holder);
        } else {
            holder = (RechargeDetailsViewHolder) convertView.getTag();
        }

        RCEXPAND item = this.items.get(position);

        holder.title.setText(item.getAc_title());
        bindTime(holder, item);
        bindMoney(holder, item);

        return convertView;
    }

    private void bindTime(RechargeDetailsViewHolder holder, RCEXPAND item) {
        // The switch picks a prefix for types 2 and 3 and places it before the formatted add time.
        // Every other type gets no prefix.
        String record = "";
        switch (item.getAc_type()) {
            case 2:
                record = "";
                break;
            case 3:
                record = "";
                break;
            default:
                break;
        }

        holder.time.setText(record + DateUtils.formatTime(item.getAc_addtime()));
    }

    private void bindMoney(RechargeDetailsViewHolder holder, RCEXPAND item) {
        // Read from resources on each bind. The variable named gray actually holds the black
        // colour resource.
        int blue = this.context.getResources().getColor(R.color.color_blue);
        int red = this.context.getResources().getColor(R.color.red);
        int gray = this.context.getResources().getColor(R.color.black);

        // type 1 is shown with a plus sign, all others with a minus sign
        boolean flag = item.getAc_type() == 1;

        // The status text chosen here only shows for type 3 records, as a second line under the
        // amount.
        String record = "";
        switch (item.getIs_status()) {
            case 0:
                record = "";
                break;
            case 1:
                record = "";
                break;
            case 2:
                record = "";
                break;
            default:
                break;
        }

        // With status 2, debits are drawn in black and the divider is shown. With any other
        // status, debits are drawn in blue and the divider is hidden. Credits are red either way.
        // Example: type 1 with status 0 gives red, a plus sign and no divider. Type 3 with status
        // 2 gives black, a minus sign, a second line with the status text and a visible divider.
        if (item.getIs_status() == 2) {
            this.html = "<font color ='" + (!flag ? gray : red) + "" + (flag ? "+" : "-") + item.getAc_money() + "" +
                    (item.getAc_type() == 3 ? "<br><font color='" + gray + "'>" + record + "</font>" : "");

            // Visibility is set in both branches so a recycled row never keeps the divider state
            // of the item it showed before.
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            this.html = "<font color ='" + (!flag ? blue : red) + "" + (flag ? "+" : "-") + item.getAc_money() + "" +
                    (item.getAc_type() == 3 ? "<br><font color='" + gray + "'>" + record + "</font>" : "");

            holder.divider.setVisibility(View.GONE);
        }


        holder.money.setText(Html.fromHtml(this.html));
    }

    class RechargeDetailsViewHolder {
        TextView title;
        TextView time;
        TextView money;
        TextView divider;
    }
}
