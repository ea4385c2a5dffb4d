/*
 * Fills balance-detail rows from one of two lists chosen by type. Type 3 reads the coins list and
 * every other type reads recommends, so setData must supply the matching list before the list view
 * asks for a count. getView reuses a DetailViewHolder stored as the row's tag. Type 0 shows a
 * styled price, the mobile passed through replaceRange, and a time. Type 1 shows the money and a
 * date. Type 3 hands the row to bindCoin.
 */
package com.quabetix.easyworker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabetix.BeeFramework.util.DateUtils;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.protocol.COIN;
import com.quabetix.easyworker.protocol.RECOMMEND;
import com.quabetix.easyworker.format.TextStyleHelper;

import java.util.ArrayList;

public class BalanceDetailAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private ArrayList<COIN> coins;
    private ArrayList<RECOMMEND> recommends;

    /**
     * Selects both the backing list (3 means coins) and the row layout in getView. Only 0, 1 and 3
     * set row text.
     */
    private int type;

    private boolean showArrow;

    public BalanceDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setData(int type, ArrayList<COIN> coins, ArrayList<RECOMMEND> recommends) {
        this.type = type;
        this.coins = coins;
        this.recommends = recommends;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    @Override
    public int getCount() {
        // Example: type 3 with 5 coins gives 5. Type 0 or 1 gives recommends.size(), even if coins
        // is also set.
        return type == 3 ? coins.size() : recommends.size();
    }

    @Override
    public Object getItem(int i) {
        com.mykar.framework.log.Logger.log("", type + "");
        return type == 3 ? coins.get(i) : recommends.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Shared field, not a local, so it holds the holder of whichever row was bound last.
     */
    DetailViewHolder holder = null;

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            holder = new DetailViewHolder();
            view = inflater.inflate(R.layout.pro_listitem_balance_detail, viewGroup, false);
            holder.nameText = (TextView) view.findViewById(R.id.txt_detail_name);
            holder.moneyText = (TextView) view.findViewById(R.id.txt_detail_money);
            holder.timeText = (TextView) view.findViewById(R.id.txt_detail_time);
            holder.arrow = (ImageView) view.findViewById(R.id.img_arrow);
            view.setTag(holder);
        } else {
            holder = (DetailViewHolder) view.getTag();
        }

        // INVISIBLE rather than GONE keeps the arrow's space, so the text stays in the same place
        // whether or not arrows are shown.
        holder.arrow.setVisibility(showArrow ? View.VISIBLE : View.INVISIBLE);

        int grayColor = context.getResources().getColor(R.color.gray_2);
        int redColor = context.getResources().getColor(R.color.red);

        switch (type) {
            case 0:
                RECOMMEND recommend = recommends.get(i);

                TextStyleHelper.setStyledText(context, holder.moneyText,
                        grayColor, 12, "", redColor, 16,
                        TextStyleHelper.formatPrice(recommend.getSum_money()));

                // Passes the mobile number with the index range 3 to 7 to
                // TextStyleHelper.replaceRange.
                holder.nameText.setText(TextStyleHelper.replaceRange(recommend.getMobile(), "", 3, 7));
                holder.timeText.setText("" + DateUtils.formatTime(recommend.getCreatetime()));

                break;

            case 1:
                RECOMMEND detail = recommends.get(i);
                holder.moneyText.setText(detail.getMoney() + "");
                holder.moneyText.setTextColor(redColor);

                holder.nameText.setText(DateUtils.formatTime(detail.getCreatetime()));
                holder.timeText.setText(detail.getFormula());
                holder.timeText.setVisibility(View.GONE);
                break;

            case 3:
                bindCoin(holder, coins.get(i));
                break;
        }

        return view;
    }

    class DetailViewHolder {
        TextView nameText;
        TextView timeText;
        TextView moneyText;

        ImageView arrow;
    }

    /**
     * Coin types 1, 2 and 3 show the amount and any other type shows an empty amount. Type 3 is
     * drawn in blue and all others in red. For example, a type 2 coin of 50 shows "50" in red.
     */
    private void bindCoin(DetailViewHolder holder, COIN coin) {
        String name = coin.getType_name();
        String money = "";
        switch (coin.getType()) {
            case 1:
            case 2:
                money = "" + coin.getMoney();
                break;

            case 3:
                money = "" + coin.getMoney();
                break;
        }

        holder.timeText.setText(DateUtils.formatTime(coin.getCreatetime()));
        holder.nameText.setText(name);
        holder.moneyText.setText(money);
        holder.moneyText.setTextColor(coin.getType() == 3 ? context.getResources().getColor(R.color.color_blue) : context.getResources().getColor(R.color.red));
    }

}
