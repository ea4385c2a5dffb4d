/*
 * Row holder for a place result: inflates the poi_item layout once, caches its three views, and
 * fills them from a map entry on each bind.
 */
package com.quabetix.easyworker.activity.mapxin;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.quabetix.easyworker.R;

import java.util.Map;

public class PoiItemHolder extends ItemHolder<Map<String, Object>> {
	private TextView titleView ;
	private TextView addressView ;
	private ImageView locationIcon ;
	
	private int mode = 0 ;
	public PoiItemHolder(Context context) {
		super(context);
	}

	@Override
	public View createView() {
		View item = inflater.inflate(R.layout.poi_item,null);
		titleView = (TextView)item.findViewById(R.id.poi_text);
		addressView = (TextView)item.findViewById(R.id.poi_location);
		locationIcon = (ImageView)item.findViewById(R.id.iv_location) ;
		return item;
	}

	@Override
	public void bindData(Map<String, Object> data, int position) {
		// The map must hold a PoiItem under "itemData" and a non-null Boolean under "selected"; a
		// null "selected" throws on unboxing.
		PoiItem poi=(PoiItem)data.get("itemData");
		boolean isSelected=(Boolean)data.get("selected");
		// The location icon shows only on the selected row; GONE also frees its space.
		locationIcon.setVisibility(isSelected?View.VISIBLE:View.GONE);
		titleView.setText(poi.getTitle());
		addressView.setText(poi.getSnippet());
	}

}
