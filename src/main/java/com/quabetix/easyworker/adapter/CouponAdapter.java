/*
 * Lists the coupons held in the data of the first element of the given list as styled rows. Each
 * row shows a value, issue and end dates and a status label. Its background is chosen from three
 * drawables by first comparing the end time with the current time and then reading t_status.
 */
package com.quabetix.easyworker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabetix.BeeFramework.util.DateUtils;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.gson.youhuijuanGson;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<youhuijuanGson> couponGson;

	public CouponAdapter(Context context, ArrayList<youhuijuanGson> couponGson) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.couponGson = couponGson;
	}

	@Override
	public int getCount() {
		// Only element 0 of the list is read, so the list must hold at least one element; that
		// element's data list sets the row count.
		return couponGson.get(0).getData().size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		CouponHolder holder;

		if (view == null) {
			holder = new CouponHolder();
			// With a null root, the root layout attributes of the item layout are not resolved
			// against the list at inflate time.
			view = View.inflate(context, R.layout.item_coupon, null);
			holder.date1 = (TextView) view.findViewById(R.id.item_coupon_tv_date1);
			holder.date2 = (TextView) view.findViewById(R.id.item_coupon_tv_date2);
			holder.money = (TextView) view.findViewById(R.id.item_coupon_tv_money);
			holder.type = (TextView) view.findViewById(R.id.tv_type);
			holder.date3 = (TextView) view.findViewById(R.id.item_coupon_tv_date3);
			holder.background = (RelativeLayout) view.findViewById(R.id.item_coupon_bg);

			view.setTag(holder);
		} else {
			holder = (CouponHolder) view.getTag();

		}

		holder.money.setText(couponGson.get(0).getData().get(i).getT_value() + ""); // 价格

		holder.date1.setText(couponGson.get(0).getData().get(i).getT_name());
		holder.date1.setText("发放日期" + DateUtils.formatDate(couponGson.get(0).getData().get(i).getStart_time())); // 日期
		holder.date2.setText(couponGson.get(0).getData().get(i).getT_name());
		long time = System.currentTimeMillis();
		// Converts milliseconds to seconds so the value can be compared with getEnd_time(), which
		// the check below treats as seconds.
		time = time / 1000;

		holder.date3.setText("到期时间" + DateUtils.formatDate(couponGson.get(0).getData().get(i).getEnd_time()));

		// 过期
		if (time > couponGson.get(0).getData().get(i).getEnd_time()) {
			holder.type.setText("已过期");
			holder.background.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.huijuan));
		} else {
			// Expiry is checked first, so an expired coupon shows the expired label even when
			// t_status is "1". Only unexpired coupons are split into used ("1") and unused, and
			// unused ones get an empty label.
			if (couponGson.get(0).getData().get(i).getT_status().equals("1")) {
				holder.type.setText("已使用");
				holder.background.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.anjuan));
			} else {
				holder.type.setText("");
				holder.background.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.hongjuan));
			}
		}

		return view;
	}

	public class CouponHolder {
		public TextView money;
		public TextView date1;
		public TextView date2;
		public TextView date3;
		public RelativeLayout background;
		public TextView type;
	}

}
