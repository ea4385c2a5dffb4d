/*
 * Binds ORDER records to order-center rows. The order's skill value decides which fields each row
 * shows, and the adapter-wide status set through setStatus decides which controls show. getView
 * reads the colours and stores the order's skill in the shared skillType field. It then calls
 * updateButtons, the price and call-count helpers, bindLocation and bindStatus, all of which read
 * that field, so it must be stored first. Refuse and accept taps report the row position to an
 * OrderActionListener that must be set before either button is tapped. Text that mixes colours is
 * built as small HTML strings and rendered with Html.fromHtml.
 */
package com.quabetix.easyworker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.mykar.framework.ui.view.image.CircleImageView;
import com.quabetix.BeeFramework.util.DateUtils;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.protocol.ORDER;
import com.quabetix.easyworker.format.TextStyleHelper;

import java.util.ArrayList;

public class OrderCenterAdapter extends BaseAdapter {

    /**
     * Read only in updateButtons. 0 shows the accept and refuse layout, 2 shows the state label,
     * and any other value hides both. A change reaches visible rows only after
     * notifyDataSetChanged.
     */
    private int status;
    /**
     * Scratch state for the row being bound, overwritten in every getView. The initial 1 matters
     * only before the first bind.
     */
    private int skillType = 1;
    private OrderActionListener actionListener;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ORDER> orders;
    /**
     * Filled on every getView and kept in fields so that bindLocation can use them without taking
     * them as parameters.
     */
    private int colorNormal;
    private int colorRed;
    private int colorYellow;

    public interface OrderActionListener {
        void onRefuse(int position);

        void onAccept(int position);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setActionListener(OrderActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public OrderCenterAdapter(Context context, ArrayList<ORDER> orders) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return this.orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderHolder holder;
        if (convertView == null) {
            holder = new OrderHolder();
            convertView = inflater.inflate(R.layout.pro_listitem_order_center, parent, false);
            holder.avatarView = (CircleImageView) convertView.findViewById(R.id.img_avatar);
            holder.serviceNameView = (TextView) convertView.findViewById(R.id.txt_service_name);
            holder.distanceView = (TextView) convertView.findViewById(R.id.txt_distance);
            holder.serviceTimeView = (TextView) convertView.findViewById(R.id.txt_service_time);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_leixing);
            holder.departmentView = (TextView) convertView.findViewById(R.id.txt_department);
            holder.destinationView = (TextView) convertView.findViewById(R.id.txt_destination);
            holder.priceView = (TextView) convertView.findViewById(R.id.txt_service_price);
            holder.callNumView = (TextView) convertView.findViewById(R.id.txt_service_person);
            holder.refuseButton = (Button) convertView.findViewById(R.id.btn_refuse);
            holder.acceptButton = (Button) convertView.findViewById(R.id.btn_accept);
            holder.kmView = (TextView) convertView.findViewById(R.id.tv_km);
            holder.dividerView = convertView.findViewById(R.id.line);
            holder.stateView = (TextView) convertView.findViewById(R.id.txt_service_state);
            holder.acceptLayout = convertView.findViewById(R.id.view_accept_order);
            convertView.setTag(holder);
        } else {
            holder = (OrderHolder) convertView.getTag();
        }
        colorNormal = context.getResources().getColor(R.color.slow_black);
        colorRed = context.getResources().getColor(R.color.red);
        colorYellow = context.getResources().getColor(R.color.yellow);
        ORDER order = orders.get(position);
        // Must be set before updateButtons, showPrice and bindLocation run, since they all read
        // skillType instead of the order.
        skillType = order.getSkill();
        // 根据工单类型隐藏/显示部分控件
        updateButtons(holder);
        TextStyleHelper.setStyledText(context, holder.serviceNameView, colorNormal, 16, order.getU_user_name() + "", colorRed, 14, order.getSkill_name() + "");
        // make_time is used when it is non-zero; otherwise order_time is used. For example,
        // make_time 0 with order_time 1500 formats 1500.
        holder.serviceTimeView.setText(DateUtils.formatDateTime(order.getMake_time() != 0 ? order.getMake_time() : order.getOrder_time()));
        holder.avatarView.loadImage(context, order.getU_img(), R.mipmap.op_default_avatar);

        // The equals check comes first and is null-safe, so a null kms is also caught by the
        // second test. Either case hides the distance view.
        if ("".equals(order.getKms()) || order.getKms() == null) {
            holder.kmView.setVisibility(View.GONE);
        } else {
            holder.kmView.setVisibility(View.VISIBLE);
            holder.kmView.setText(order.getKms() + "" + "");
        }
        // 显示费用
        if (skillType == 1 || skillType == 2) {
            showPrice(holder, colorNormal, colorYellow, order.getOrder_unitprice());
        }
        holder.typeView.setText(order.getIs_make() == 0 ? "" : "");
        holder.typeView.setTextColor(order.getIs_make() == 0 ? Color.parseColor("#66CD00") : Color.parseColor("#E20D02"));
        // The second count is always passed as 0, so the second line shows 0 for every order.
        showCallNumber(holder, colorNormal, colorRed, order.getCall_num(), 0);
        bindLocation(holder, order);
        bindStatus(holder, order);

        holder.refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onRefuse(position);
            }
        });

        holder.acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onAccept(position);
            }
        });
        return convertView;
    }

    /**
     * Visibility is reset on every bind, because rows are recycled across orders with different
     * skills.
     */
    private void updateButtons(OrderHolder holder) {
        holder.acceptLayout.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
        holder.stateView.setVisibility(status == 2 ? View.VISIBLE : View.GONE);
        holder.dividerView.setVisibility(skillType == 1 || skillType == 2 ? View.VISIBLE : View.GONE);
        holder.priceView.setVisibility(skillType == 1 || skillType == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds two lines. num1 is in the red colour between normal-coloured text, then a line break,
     * then num2 the same way. The colour ints are inserted into the font colour attribute as
     * decimal text.
     */
    private void showCallNumber(OrderHolder holder, int normalColor, int redColor, int num1, int num2) {
        String string = "<font color='" + normalColor + "'>系统呼叫</font><font color='"
                + redColor + "'>" + num1 + "</font><font color='" + normalColor + "'>人</font><font color='"
                + normalColor + "'><br>接单</font><font color='" + redColor + "'>" + num2 + "</font><font color='"
                + normalColor + "'>人</font>";
        holder.callNumView.setText(Html.fromHtml(string));
    }

    /**
     * The price is wrapped in two big tags so it renders larger than the unit text after it.
     */
    private void showPrice(OrderHolder holder, int normalColor, int redColor, String order_price) {
        String price = "<font color='" + normalColor + "'></font><font color='"
                + redColor + "'><big><big>" + order_price + "</big></big></font><font color='" + normalColor + "'>元</font>";
        holder.priceView.setText(Html.fromHtml(price));
    }

    /**
     * Used when skillType is 1 or less. Both lines get a red prefix, and the destination is always
     * made visible, even if it is empty.
     */
    private void showRoute(OrderHolder holder, int normalColor, int redColor, String department, String destination) {
        String departmentString = "<font color='" + redColor + "'>从\t</font><font color='"
                + normalColor + "'>" + department + "</font><br>";
        String destinationString = "<font color='" + redColor + "'>到\t</font><font color='"
                + normalColor + "'>" + destination + "</font>";
        holder.departmentView.setText(Html.fromHtml(departmentString));
        holder.destinationView.setText(Html.fromHtml(destinationString));
        holder.destinationView.setVisibility(View.VISIBLE);
    }

    /**
     * Plain text without HTML. The destination line is hidden when it is empty, as for skills 4
     * and 5, where bindLocation never sets it.
     */
    private void showAddress(OrderHolder holder, int normalColor, String department, String destination) {
        holder.departmentView.setText(department);
        holder.destinationView.setText(destination);
        holder.destinationView.setVisibility(TextUtils.isEmpty(destination) ? View.GONE : View.VISIBLE);
    }

    /**
     * Skill 1 uses departure and place. Skill 2 uses place plus lock type and process. Skill 3
     * uses place plus carry ratio, weight and object type. Skills 4 and 5 use place only, and
     * skill 6 uses place plus piping type. The leading newline puts the details under the address,
     * and tabs separate them. Any other skill leaves both strings empty.
     */
    private void bindLocation(OrderHolder holder, ORDER order) {
        String department = "";
        String destination = "";
        switch (skillType) {
            case 1:
                department = order.getDeparture();
                destination = order.getPlace();
                break;
            case 2:
                department = order.getPlace();
                destination = "\n" + order.getLock_type() + "\t" + order.getLock_process();
                break;
            case 3:
                department = order.getPlace();
                destination = "\n" + order.getCarry_ratio() + "\t"
                        + order.getObject_weight() + "\t"
                        + order.getObject_type();
                break;
            case 4:
            case 5:
                department = order.getPlace();
                break;
            case 6:
                department = order.getPlace();
                destination = "\n" + order.getPiping_type();
                break;
        }
        // Only values above 1 use the plain address layout. For example, skill 3 goes to
        // showAddress, while 1 or an unlisted 0 goes to showRoute.
        if (skillType > 1) {
            showAddress(holder, colorNormal, department, destination);
        } else {
            showRoute(holder, colorNormal, colorRed, department, destination);
        }
    }

    /**
     * The label colour is picked from order_status 0 to 4. Any other status keeps the colour the
     * recycled view last had. The text is always replaced with stateHint at the end.
     */
    private void bindStatus(OrderHolder holder, ORDER order) {
        String stateHint = "";
        if (order.getOrder_flow_state() != 9) {
        }

        switch (order.getOrder_status()) {
            case 0:
                holder.stateView.setTextColor(Color.parseColor("#6495ED"));
                stateHint = "";
                if (order.getOrder_flow_state() != 9) {
                    holder.stateView.setTextColor(Color.parseColor("#6495ED"));
                    stateHint = "";
                }
                break;
            case 1:
                holder.stateView.setTextColor(Color.parseColor("#008000"));
                stateHint = "";
                if (order.getOrder_flow_state() != 9) {
                    holder.stateView.setTextColor(Color.parseColor("#008000"));
                    stateHint = "";
                }
                break;
            case 2:
                holder.stateView.setTextColor(Color.parseColor("#008000"));
                stateHint = "";
                if (order.getOrder_flow_state() != 9) {
                    holder.stateView.setTextColor(Color.parseColor("#008000"));
                    stateHint = "";
                }
                break;
            case 3:
                holder.stateView.setTextColor(Color.parseColor("#008000"));
                stateHint = "";
                break;
            case 4:
                holder.stateView.setTextColor(Color.parseColor("#E20D02"));
                stateHint = "";
                break;
        }
        holder.stateView.setText(stateHint);
    }

    /**
     * Holds every view getView touches, so recycled rows skip the fifteen findViewById calls.
     */
    class OrderHolder {
        CircleImageView avatarView;
        TextView serviceNameView;
        TextView distanceView;
        TextView serviceTimeView;
        TextView typeView;
        TextView kmView;
        TextView departmentView;
        TextView destinationView;
        TextView priceView;
        TextView callNumView;
        Button refuseButton;
        Button acceptButton;
        View dividerView;
        TextView stateView;
        View acceptLayout;
    }
}
