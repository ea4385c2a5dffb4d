/*
 * Shows the info entries nested in a ContextGson response as list rows, each with its content text
 * and a formatted creation time. Every call walks getData().getList().getInfos() again, so the
 * adapter reflects whatever that list holds at draw time; rows cache their views in a
 * ContextHolder tag.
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
import com.quabetix.easyworker.gson.ContextGson;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ContextAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ContextGson contextGson;

	public ContextAdapter(Context context, ContextGson contextGson) {

		this.context = context;
		inflater = LayoutInflater.from(context);
		this.contextGson = contextGson;
	}

	// 将时间戳转为时间
	public static String formatTime(long timestamp) {
		// The input is read as seconds since the epoch and multiplied by 1000L to get the
		// milliseconds Date expects, so 60 becomes 60000 ms; the pattern uses the default time
		// zone, and a new formatter is built on each call.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");

		return sdf.format(new Date(timestamp * 1000L));
	}

	@Override
	public int getCount() {
		return contextGson.getData().getList().getInfos().size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		ContextHolder holder;
		if (view == null) {
			holder = new ContextHolder();
			view = inflater.inflate(R.layout.context_item, viewGroup, false);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.time = (TextView) view.findViewById(R.id.time);
			holder.sum = (TextView) view.findViewById(R.id.sum);
			holder.img = (ImageView) view.findViewById(R.id.img);
			view.setTag(holder);

		} else {
			holder = (ContextHolder) view.getTag();
		}
		// Entries of type 1 hide the sum view and any other type shows it; both cases set
		// visibility, so recycled rows are reset.
		if (contextGson.getData().getList().getInfos().get(i).getType() == 1) {
			holder.sum.setVisibility(View.GONE);
		} else {
			holder.sum.setVisibility(View.VISIBLE);
		}

		holder.name.setText(contextGson.getData().getList().getInfos().get(i).getContent() + "");
		holder.time.setText(formatTime(
				contextGson.getData().getList().getInfos().get(i).getCreate_time()));

		return view;
	}

	class ContextHolder {
		private TextView name;
		private TextView time;
		private TextView sum;
		private ImageView img;
	}
	
}
