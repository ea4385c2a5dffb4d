/*
 * Shows the workers assigned to an order with their rating, credit level, order statistics and
 * flow state, and offers per-row actions: dialling the worker, tipping through a small input
 * dialog and opening MapPorivionActivity for the worker and order. With showAll false only the
 * first worker is shown, the map button is hidden and the status label is left untouched. Tip
 * submissions go to the TipListener, while the dialler and map screen are started directly from
 * the adapter's context. Each bind resets the row's listeners and button visibility from the
 * worker's order flow state.
 */
package com.quabetix.easyworker.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mykar.framework.ui.view.image.CircleImageView;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.order.MapPorivionActivity;
import com.quabetix.easyworker.dialog.ConfirmDialog;
import com.quabetix.easyworker.dialog.DialogCallback;
import com.quabetix.easyworker.model.OrderModel.OrderModel;
import com.quabetix.easyworker.protocol.ORDER;
import com.quabetix.easyworker.protocol.TEMPORARY;

import java.util.ArrayList;

public class WorkerAdapter extends BaseAdapter {

    public interface TipListener {

        /**
         * uid identifies the worker and msg is the text typed in the tip dialog; this adapter
         * always passes the third argument as an empty string.
         */
        void onTip(int uid, String msg, String money);
    }

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<TEMPORARY> workers;

    /**
     * Fixed at construction; it controls the row count, the map button and whether the status
     * label is filled.
     */
    private boolean showAll;

    private ORDER order;

    private OrderModel orderModel;

    private TipListener listener;

    /**
     * The last parent size seen in getView, read when the tip dialog is built.
     */
    private int width, height;

    public WorkerAdapter(Context context, ArrayList<TEMPORARY> workers, ORDER order, boolean showAll) {
        this.context = context;
        this.showAll = showAll;
        this.order = order;
        inflater = LayoutInflater.from(this.context);
        this.workers = workers;
        orderModel = new OrderModel();
    }

    /**
     * Builds a fresh dialog from activity_dashang on each call. The quxiao view only dismisses;
     * the queding view hands the uid and typed message to the listener and then dismisses. No
     * amount is read from this dialog.
     */
    private void showTipDialog(String workerName, final int uid) {
        final Dialog dialog = new Dialog(context, R.style.dialogSex);
        dialog.setCanceledOnTouchOutside(true);
        View view = View.inflate(context, R.layout.activity_dashang, null);
        dialog.addContentView(view, new AbsListView.LayoutParams(width * 0, height * 0));
        dialog.setContentView(view);
        dialog.show();
        TextView txt = (TextView) view.findViewById(R.id.txt);
        txt.setText("该金额会发送到“" + workerName + "”帐号中");
        TextView quxiao = (TextView) view.findViewById(R.id.quxiao);
        final EditText msg = (EditText) view.findViewById(R.id.msg);
        quxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        TextView queding = (TextView) view.findViewById(R.id.queding);
        queding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // setListener must have been called before the dialog is confirmed.
                listener.onTip(uid, msg.getText().toString(), "");
                dialog.dismiss();
            }
        });
    }

    /**
     * The first callback only dismisses; the second opens the dialler for phone and then
     * dismisses.
     */
    private void showDialDialog(final String phone, final String message, final String title) {
        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setContent(message).setTitle(title).show();
        dialog.setListeners(new DialogCallback() {

            @Override
            public void onClick() {
                dialog.dismiss();
            }
        }, new DialogCallback() {

            @Override
            public void onClick() {
                // ACTION_DIAL only opens the dialler with the number filled in, so the user still
                // places the call and no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    public void setListener(TipListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {

        // With showAll false one row is reported whatever the list holds, so the list must not be
        // empty or getView fails on workers.get(0).
        return showAll ? workers.size() : 1;
    }

    @Override
    public Object getItem(int position) {
        return workers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        WorkerHolder holder;
        // Views are resolved once per inflated row and cached in the holder kept in the tag;
        // recycled rows skip the lookups.
        if (convertView == null) {
            holder = new WorkerHolder();
            convertView = inflater.inflate(R.layout.pro_listitem_casual_worker, parent, false);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.img_avatar);
            holder.avatar.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.callButton = (ImageView) convertView.findViewById(R.id.bt_call);
            holder.name = (TextView) convertView.findViewById(R.id.txt_name);
            holder.distance = (TextView) convertView.findViewById(R.id.txt_distance);
            holder.creditLevel = (TextView) convertView.findViewById(R.id.txt_credit_level);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
            holder.locateButton = (ImageView) convertView.findViewById(R.id.dingwei);
            holder.typeLabel = (TextView) convertView.findViewById(R.id.tv_leixing);
            holder.tipButton = (TextView) convertView.findViewById(R.id.bt_dashang);
            holder.addMoney = (TextView) convertView.findViewById(R.id.txt_dashangjine);
            holder.workInfo = (TextView) convertView.findViewById(R.id.txt_work_info);
            convertView.setTag(holder);
        } else holder = (WorkerHolder) convertView.getTag();
        final TEMPORARY worker = workers.get(position);
        // Click listeners are set on every bind so a recycled row acts on the worker it now shows.
        holder.tipButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showTipDialog(worker.getU_user_name(), worker.getUid());

            }
        });
        // The map button is made visible here, but the flow-state switch below hides it again for
        // state 0.
        if (showAll) {
            holder.locateButton.setVisibility(View.VISIBLE);
            holder.locateButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MapPorivionActivity.class);
                    Bundle bundle = new Bundle();
                    // The map screen receives the order's skill as type, the worker's uid as
                    // order_uid and the order id, so order must be non-null whenever showAll is
                    // true.
                    bundle.putInt("type", order.getSkill());
                    bundle.putInt("order_uid", worker.getUid());
                    bundle.putInt("order_id", order.getOrder_id());
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            });
        } else holder.locateButton.setVisibility(View.GONE);
        // Records the parent's current size on every bind for later use by showTipDialog.
        width = parent.getWidth();
        height = parent.getHeight();
        holder.addMoney.setText("已加钱" + worker.getAdd_money() + "元");
        holder.avatar.loadImage(context, worker.getU_img(), R.mipmap.op_default_avatar);
        holder.name.setText(worker.getU_user_name());
        holder.creditLevel.setText("信用等级:" + worker.getU_rank());
        // States 0, 1, 2, 5 and 9 set the label text and colour, and state 4 clears the text. Any
        // other state leaves the label as the recycled row had it.
        if (showAll) {
            // The label is only made visible here; when showAll is false the label and call button
            // keep whatever visibility the layout gives them.
            holder.typeLabel.setVisibility(View.VISIBLE);
            switch (worker.getOrder_flow_state()) {
                case 0://未接单
                    holder.typeLabel.setText("未接单");
                    // State 0 hides both the map and call buttons, so a worker who has not taken
                    // the order can be neither located nor dialled.
                    holder.locateButton.setVisibility(View.GONE);
                    holder.callButton.setVisibility(View.GONE);
                    holder.typeLabel.setTextColor(Color.parseColor("#D4D4D4"));
                    break;
                case 1://已接单
                    holder.typeLabel.setText("已接单");
                    holder.typeLabel.setTextColor(Color.parseColor("#70A660"));
                    holder.callButton.setVisibility(View.VISIBLE);
                    break;
                case 2://已到达
                    holder.typeLabel.setText("已到达");
                    holder.callButton.setVisibility(View.VISIBLE);
                    holder.tipButton.setVisibility(View.VISIBLE);
                    holder.typeLabel.setTextColor(Color.parseColor("#87CEFE"));
                    break;
                case 4:
                    holder.typeLabel.setText("");
                    holder.callButton.setVisibility(View.VISIBLE);
                    break;
                case 5://工作完成
                    holder.typeLabel.setText("工作完成");
                    holder.callButton.setVisibility(View.VISIBLE);
                    holder.typeLabel.setTextColor(Color.parseColor("#87CEFE"));
                    break;
                case 9://已取消
                    holder.typeLabel.setText("已取消");
                    holder.callButton.setVisibility(View.GONE);
                    holder.typeLabel.setTextColor(Color.parseColor("#D4D4D4"));
                    break;
            }
        }
        // Runs after the switch, so it decides the final tip button state: states 1, 2, 4 and 5
        // show the added-money text and the tip button, while state 0 or 9 hides both. It also
        // applies when showAll is false.
        if (worker.getOrder_flow_state() == 1 || worker.getOrder_flow_state() == 2 || worker.getOrder_flow_state() == 5 || worker.getOrder_flow_state() == 4) {
            holder.addMoney.setVisibility(View.VISIBLE);
            holder.tipButton.setVisibility(View.VISIBLE);
        } else {
            holder.addMoney.setVisibility(View.GONE);
            holder.tipButton.setVisibility(View.GONE);
        }
        holder.ratingBar.setRating(worker.getComprehensive());
        holder.workInfo.setText("接单数:" + worker.getReceive_order_sum() + "\t\t\t成功率:" + worker.getTurnover_rate());
        // The dial dialog uses the mobile number of the worker bound to this row.
        holder.callButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialDialog(worker.getU_mobile(), "拨打工人电话", "拨打电话");

            }
        });
        return convertView;
    }

    class WorkerHolder {

        CircleImageView avatar;
        ImageView callButton;
        TextView name, distance;
        TextView creditLevel;
        RatingBar ratingBar;
        TextView workInfo;
        TextView addMoney;
        ImageView locateButton;
        TextView tipButton;
        TextView typeLabel;//到达状态
    }

}
