/*
 * Adapter over maps that describe points of interest, building each row with a PoiItemHolder.
 */
package com.quabetix.easyworker.activity.mapxin;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class PoiAdapter extends HolderAdapter<Map<String, Object>> {

	/**
	 * Holds only the most recently created holder.
	 */
	private PoiItemHolder holder;

	public PoiAdapter(List<Map<String, Object>> items, Context context) {
		super(items, context);
	}

	@Override
	protected ItemHolder<Map<String, Object>> createHolder() {
		holder = new PoiItemHolder(context);
		return holder;
	}

	public void setData(List<Map<String, Object>> ans) {
		// Only swaps the list reference; no redraw is requested here.
		items = ans;
	}
}
