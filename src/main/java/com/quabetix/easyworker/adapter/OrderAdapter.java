/*
 * Renders a customer's orders as list rows and also serves as the order-operation delegate, where
 * only the off-order success callback does anything. getView inflates or recycles a row, then
 * fills the icon, time, service name, departure and place, an order-type label and a status label
 * from the ORDER at that position; bindState turns the flow state into colored text. setData swaps
 * the context and list, and setCallback must be called before net4offOrderSuccess fires, since
 * that callback is invoked without a null check.
 */
package com.quabetix.easyworker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mykar.framework.log.Logger;
import com.quabetix.BeeFramework.util.DateUtils;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.gson.Eliminate;
import com.quabetix.easyworker.gson.Workerlocation;
import com.quabetix.easyworker.model.OrderModel.IOrderOperateDelegate;
import com.quabetix.easyworker.protocol.ORDER;
import com.quabetix.easyworker.protocol.REASON;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONObject;

public class OrderAdapter extends BaseAdapter implements IOrderOperateDelegate {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<ORDER> orders;
	/**
	 * Indexed by skill minus one in getView, so skill 1 maps to the first entry and skill 6 to the
	 * last; a skill above 6 would fall outside the array.
	 */
	private int[] skillIcons = new int[] {
			R.mipmap.pro_img_customer_errand,
			R.mipmap.pro_img_customer_lock,
			R.mipmap.pro_img_customer_transport,
			R.mipmap.pro_img_customer_homemarking,
			R.mipmap.pro_img_customer_coolie,
			R.mipmap.pro_img_customer_plumber };

	public OrderAdapter(Context context, ArrayList<ORDER> orders) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.orders = orders;
	}

	/**
	 * Maps the flow state to label text and color: 0 and 1 read as waiting in red; 2, 4 and 5 read
	 * as in progress in green; 6, 8 and 9 read as failed, paid and closed in blue. Any other
	 * value, such as 3 or 7, gets empty text and keeps the color the recycled view already had.
	 */
	private void bindState(OrderHolder holder, ORDER order) {
		String state = "";
		switch (order.getOrder_flow_state()) {
		case 0:
			holder.state.setTextColor(Color.parseColor("#E20D02"));
			state = "等待服务";
			break;
		case 2:
			holder.state.setTextColor(Color.parseColor("#008000"));
			state = "服务进行中";
			break;
		case 4:
			holder.state.setTextColor(Color.parseColor("#008000"));
			state = "服务进行中";
			break;
		case 5:
			holder.state.setTextColor(Color.parseColor("#008000"));
			state = "服务进行中";
			break;
		case 1:
			holder.state.setTextColor(Color.parseColor("#E20D02"));
			state = "等待服务";
			break;

		case 6:
			holder.state.setTextColor(Color.parseColor("#6495ED"));
			state = "任务失败";
			break;
		case 8:
			holder.state.setTextColor(Color.parseColor("#6495ED"));
			state = "成功支付";
			break;
		case 9:
			holder.state.setTextColor(Color.parseColor("#6495ED"));
			state = "订单关闭";
			break;
		}
		holder.state.setText(state);
	}

	/**
	 * Replaces the backing list without notifying the view; the caller has to call
	 * notifyDataSetChanged for the change to show.
	 */
	public void setData(Context context, ArrayList<ORDER> orders) {
		this.context = context;
		this.orders = orders;
	}

	public interface OffOrderCallback {
		public void onOffOrder();
	}

	/**
	 * Receives the off-order success event and stays null until setCallback is called.
	 */
	private OffOrderCallback callback;

	public void setCallback(OffOrderCallback callback) {
		this.callback = callback;
	}

	@Override
	public void net4sureWorkFailureSuccess() {
	}

	@Override
	public void net4refuseOrderSuccess() {
	}

	@Override
	public void net4acceptOrderSuccess() {
	}

	@Override
	public void net4getOrderCenterSuccess(ArrayList<ORDER> orderAry) {
	}

	@Override
	public void net4getOrderServicesSuccess(ArrayList<ORDER> responseOrders) {
	}

	@Override
	public void onRequestFailed(String url, String message, int code) {

	}

	@Override
	public void onResponse(String url, JSONObject response) {

	}

	@Override
	public void net4arriveDestinationSuccess() {
		
	}

	@Override
	public void net4delOrderSuccess() {
		
	}

	@Override
	public void net4checkOrDepartSuccess() {
		
	}

	@Override
	public void net4offOrderSuccess() {
		// Forwards the success to the registered callback; if no callback is set, this throws
		// NullPointerException.
		this.callback.onOffOrder();
		
	}

	@Override
	public void net4workFinishSuccess() {
		
	}
	@Override
	public void net4orderwanchengzhifu(String url) {
		
	}
	@Override
	public void new4getorderqueding() {
		
	}

	@Override
	public void dashang() {
		
	}

	@Override
	public void net4getOrderDetailsSuccess(ORDER order) {
		
	}

	@Override
	public void net4getReasonListInfo(ArrayList<REASON> reasonlyAry) {
		
	}

	@Override
	public void net4getOrderRefreshInfo(ORDER orders) {
	}
	
	@Override
	public void net4getOrderEliminate(ArrayList<Eliminate> eliminate) {
		
	}
	@Override
	public void net4getorderid(Workerlocation order_id) {
		
	}
	
	@Override
	public void net4getshibai() {
		
	}
	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		OrderHolder holder;
		if (view == null) {
			holder = new OrderHolder();
			view = inflater.inflate(R.layout.pro_listitem_customer_buy_service,
					viewGroup, false);
			holder.icon = (ImageView) view.findViewById(R.id.img_service_icon);
			holder.time = (TextView) view.findViewById(R.id.txt_time);
			holder.serviceName = (TextView) view
					.findViewById(R.id.txt_service_name);
			holder.state = (TextView) view.findViewById(R.id.txt_state);
			holder.typeLabel = (TextView) view.findViewById(R.id.tv_leixing);
			holder.departure = (TextView) view
					.findViewById(R.id.txt_start_location);
			holder.destination = (TextView) view
					.findViewById(R.id.txt_end_location);
			holder.divider = view.findViewById(R.id.line_two);
			holder.orderNo = (TextView)view.findViewById(R.id.sss);
			holder.appointmentLayout = (LinearLayout) view
					.findViewById(R.id.ll_yuyuedan);
			view.setTag(holder);
		} else {
			holder = (OrderHolder) view.getTag();
		}
		ORDER order = orders.get(i);
		// Logs the appointment flag and flow state under the json tag for each bound row.
		Logger.log("json", "-------------" + order.getIs_make() + "###########" + order.getOrder_flow_state());
//		订单号
		holder.orderNo.setVisibility(View.VISIBLE);
		// The order name is parsed as a decimal and printed with toPlainString, so an exponent
		// form such as 1.5E3 shows as 1500; a non-numeric name makes the constructor throw
		// NumberFormatException.
		BigDecimal decimal= new BigDecimal(order.getOrder_name());
		holder.orderNo.setText("订单号:"+decimal.toPlainString());
		// Orders with is_make 1 and order_status 0 show the appointment layout, and every other
		// order hides it. Apart from that, both branches bind the same fields, and bindState runs
		// after the state text is set here.
		if (order.getIs_make() == 1 && order.getOrder_status() == 0) {
			holder.appointmentLayout.setVisibility(View.VISIBLE);
			holder.state.setText("呼叫中");
			holder.state.setVisibility(View.VISIBLE);

			// A skill of 0 or less passes resource id 0, which leaves the icon empty.
			holder.icon
					.setImageResource(order.getSkill() > 0 ? skillIcons[order
							.getSkill() - 1] : 0);
			holder.time.setText(DateUtils.formatTime(order.getMake_time()));
			holder.serviceName.setText(order.getSkill_name());
			bindState(holder, order);
			holder.departure.setText(order.getDeparture());
			holder.destination.setText(order.getPlace());
			// An is_make of 0 marks an instant order in green; any other value marks an
			// appointment in red.
			holder.typeLabel.setText(order.getIs_make() == 0 ? " 即时单 " : " 预约单 ");
			holder.typeLabel.setTextColor(order.getIs_make() == 0 ? Color
					.parseColor("#66CD00") : Color.parseColor("#E20D02"));
			// The departure text and its divider show only for skill 1; both are set on every
			// bind, so recycled rows reset.
			holder.departure
					.setVisibility(order.getSkill() == 1 ? View.VISIBLE
							: View.GONE);
			holder.divider
					.setVisibility(order.getSkill() == 1 ? View.VISIBLE
							: View.GONE);
		} else {
			holder.appointmentLayout.setVisibility(View.GONE);

			holder.icon
					.setImageResource(order.getSkill() > 0 ? skillIcons[order
							.getSkill() - 1] : 0);
			holder.time.setText(DateUtils.formatTime(order.getMake_time()));
			holder.serviceName.setText(order.getSkill_name());
			bindState(holder, order);
			holder.departure.setText(order.getDeparture());
			holder.destination.setText(order.getPlace());
			holder.typeLabel.setText(order.getIs_make() == 0 ? " 即时单 " : " 预约单 ");
			holder.typeLabel.setTextColor(order.getIs_make() == 0 ? Color
					.parseColor("#66CD00") : Color.parseColor("#E20D02"));
			holder.departure
					.setVisibility(order.getSkill() == 1 ? View.VISIBLE
							: View.GONE);
			holder.divider
					.setVisibility(order.getSkill() == 1 ? View.VISIBLE
							: View.GONE);
		}

		return view;
	}

	class OrderHolder {
		ImageView icon;
		TextView time, serviceName, state, departure, destination, typeLabel;
		TextView orderNo;
		LinearLayout appointmentLayout;
		View divider;
		 
	}
	
}
