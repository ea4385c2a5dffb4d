/*
 * Lists the workers on an order, marks each as arrived or not, and lets the user remove one
 * through a confirm dialog. Confirming sends a request through MsgOrderdelete with this adapter as
 * its callback, and results come back through the ImsgOrderdelete methods, which forward success
 * to the OrderDeleteListener. When only one worker is listed, removing it instead offers to close
 * the whole order. The adapter never changes its own list, so any change to the rows has to come
 * from the code that owns it.
 */
package com.quabetix.easyworker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mykar.framework.ui.view.image.CircleImageView;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.dialog.ConfirmDialog;
import com.quabetix.easyworker.dialog.DialogCallback;
import com.quabetix.easyworker.gson.Eliminate;
import com.quabetix.easyworker.model.Orderdelete.ImsgOrderdelete;
import com.quabetix.easyworker.model.Orderdelete.MsgOrderdelete;

import java.util.ArrayList;

import org.json.JSONObject;

public class OrderWorkerAdapter extends BaseAdapter implements ImsgOrderdelete {

    /**
     * onDeleted follows the single-worker removal callback and onClosed the order-close callback.
     */
    public interface OrderDeleteListener {

        void onDeleted();
        void onClosed();
    }

    private ArrayList<Eliminate> items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Replaced with a new instance on every getView call, so a dialog sends its request through
     * whichever instance the latest bind created.
     */
    private MsgOrderdelete msgOrderdelete;
    private OrderDeleteListener listener;

    public OrderWorkerAdapter(Context context, ArrayList<Eliminate> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
    }

    // type 0 removes one worker from the order, type 1 closes the whole order
    private void showConfirm(final String message, final String title, final int orderId, final int ouId, final int type) {
        // The first callback only dismisses. The second sends the request chosen by type and
        // dismisses at once, without waiting for the reply.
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
                switch (type) {
                    case 0:
                        // Asks for the worker identified by ouId to be removed from orderId;
                        // success is reported back through the ImsgOrderdelete methods below.
                        msgOrderdelete.getMsgNums(orderId, ouId, OrderWorkerAdapter.this);
                        break;
                    case 1:
                        // Closes the order given by orderId; the constant 5 is passed on to
                        // offOrders unchanged.
                        msgOrderdelete.offOrders(orderId, 5, OrderWorkerAdapter.this);
                        break;
                }
                dialog.dismiss();
            }
        });
    }

    public void setListener(OrderDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderWorkerHolder holder;
        if (convertView == null) {
            holder = new OrderWorkerHolder();
            convertView = inflater.inflate(R.layout.test, parent, false);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.img_avatar);
            holder.avatar.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.callButton = (ImageView) convertView.findViewById(R.id.bt_call);
            holder.name = (TextView) convertView.findViewById(R.id.txt_name);
            holder.distance = (TextView) convertView.findViewById(R.id.txt_distance);
            holder.typeLabel = (TextView) convertView.findViewById(R.id.tv_leixing);
            holder.workInfo = (TextView) convertView.findViewById(R.id.txt_work_info);
            convertView.setTag(holder);
        } else holder = (OrderWorkerHolder) convertView.getTag();
        final Eliminate eliminate = items.get(position);
        msgOrderdelete=new MsgOrderdelete();
        holder.avatar.loadImage(context, eliminate.getU_img(), R.mipmap.op_default_avatar);
        holder.name.setText(eliminate.getU_user_name());
        // Only flow state 2 counts as arrived. Every other state, including unknown ones, gets the
        // not-arrived text and colours, and both branches set text and colour so recycled rows
        // stay correct.
        if (eliminate.getOrder_flow_state() == 2) {
            holder.typeLabel.setText(" 已到达 ");
            holder.typeLabel.setBackgroundColor(Color.parseColor("#ffc800"));
            holder.typeLabel.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.typeLabel.setText(" 未到达 ");
            holder.typeLabel.setBackgroundColor(Color.parseColor("#E20D02"));
            holder.typeLabel.setTextColor(Color.parseColor("#ffffff"));
        }
        // The size test runs at click time: with one worker left, confirming closes the order
        // (type 1); otherwise it removes just this worker (type 0).
        holder.callButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (items.size()==1){
                    showConfirm("删除则关闭该订单","关闭订单",eliminate.getOrder_id(),eliminate.getOu_id(),1);
                }else{
                    showConfirm("确认删除此工人？","确认提示",eliminate.getOrder_id(), eliminate.getOu_id(),0);
                }

            }
        });
        // The order count and turnover rate share one line, separated by tabs.
        holder.workInfo.setText("接单数:" + eliminate.getReceive_order_sum() + "\t\t\t成功率:" + eliminate.getTurnover_rate());
        return convertView;
    }

     class OrderWorkerHolder {

        CircleImageView avatar;
        ImageView callButton;
        TextView name, distance;
        TextView typeLabel;//到达状态
        TextView workInfo;

    }


    /**
     * Runs after a worker removal succeeds and forwards to the listener, which must be set before
     * any confirm is pressed.
     */
    @Override
    public void net4getMsgOrderdelete() {
        listener.onDeleted();
    }

    @Override
    public void onRequestFailed(String type, String msg, int errorType) {
        // Shows the failure message as a short toast; the listener is not told.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String type, JSONObject jsonObject) {

    }

    @Override
    public void net4getguanbi() {
        listener.onClosed();
    }

}
