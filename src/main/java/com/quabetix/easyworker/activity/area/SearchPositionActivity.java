/*
 * Searches AMap points of interest inside one city as the user types, and returns the tapped
 * result under the "PoiItem" extra. Each text change with non-empty trimmed text starts a new
 * asynchronous search and replaces the stored query. onPoiSearched shows a result only if its
 * query equals the latest one, so answers to older keywords are dropped. Tapping the city label
 * opens ProvinceActivity to pick another city, and the current text is then searched again in that
 * city.
 */
package com.quabetix.easyworker.activity.area;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.amap.util.AmapErrorHandler;
import com.quabetix.amap.util.AmapUtil;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.adapter.PlaceAdapter;
import com.quabetix.easyworker.protocol.AREA;
import com.quabetix.easyworker.util.location.LocationManager;
import com.quabetix.easyworker.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class SearchPositionActivity extends BaseActivity implements TextWatcher,View.OnClickListener,PoiSearch.OnPoiSearchListener{

	private TextView cityText,cancelText;
	private ClearEditText editText;
	private ListView resultList;
	private PlaceAdapter adapter;
	/**
	 * Holds the most recent query; each incoming result is compared with it to tell current
	 * answers from stale ones.
	 */
	private PoiSearch.Query query;
	private PoiSearch search;
	/**
	 * Starts as the located city and is replaced by the name picked through ProvinceActivity.
	 */
	private String cityName=LocationManager.city;
	private List<PoiItem> pois=new ArrayList<PoiItem>();
	
	private void initViews(){
		cityText=(TextView) findViewById(R.id.txt_city);
		cancelText=(TextView) findViewById(R.id.txt_cancel);
		editText=(ClearEditText) findViewById(R.id.edit_location);
		editText.addTextChangedListener(this);
		resultList=(ListView) findViewById(R.id.listView);
		resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent data = new Intent();
				// The row position is used directly as an index into pois, which onPoiSearched
				// fills and hands to the adapter.
				data.putExtra("PoiItem", pois.get(position));
				setResult(SearchPositionActivity.this.RESULT_OK, data);
				finish();
			}
		});
		cityText=(TextView) findViewById(R.id.txt_city);
		cancelText=(TextView) findViewById(R.id.txt_cancel);
		cityText.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		cityText.setText(LocationManager.city);
	}
	
	private void searchPois(String keyWords){
		// The type string is empty, and the city limit below keeps results inside cityName. Only
		// the first page of up to 20 results is requested.
		query = new PoiSearch.Query(keyWords, "", cityName);
		query.setCityLimit(true);
		query.requireSubPois(true);// 设置是否返回poi的子poi
		query.setPageSize(20);
		query.setPageNum(0);
		search = new PoiSearch(this, query);
		search.setOnPoiSearchListener(this);
		search.searchPOIAsyn();
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1011:
				// ProvinceActivity is started without extras, so its precision is 0. The name can
				// belong to a province without cities, a city, or the located place.
				AREA area = (AREA) data.getSerializableExtra("area");
				cityText.setText(area.name);
				cityName=area.name;
				// The existing text is searched again, so results follow the new city without
				// retyping.
				String keyWords=editText.getText().toString().trim();
				if(!AmapUtil.isEmpty(keyWords)){
					searchPois(keyWords);
				}
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_city:
			startActivityForResult(new Intent(SearchPositionActivity.this, ProvinceActivity.class),1011);
			break;
		case R.id.txt_cancel:
			finish();
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_activity_search_position);
		initViews();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Typing "ab" fires searches for "a" and then "ab". If the "a" answer arrives last, it no
		// longer equals query and is ignored.
		String keyWords=s.toString().trim();
		if(!AmapUtil.isEmpty(keyWords)){
			// 初始化查询条件
			searchPois(keyWords);
		}
	}

	@Override
	public void onPoiItemSearched(PoiItem poi, int rCode) {
		// Only code 1000 fills the list; any other code is passed to AmapErrorHandler.
		if (rCode == 1000) {
			List<PoiItem> items=new ArrayList<PoiItem>();
			items.add(poi);
			adapter = new PlaceAdapter(SearchPositionActivity.this, items);
			resultList.setAdapter(adapter);
		} else {
			AmapErrorHandler.showError(SearchPositionActivity.this,rCode);
		}
	}

	@Override
	public void onPoiSearched(PoiResult poiresult, int rCode) {
		if (rCode == 1000) {
			// A result for an older query leaves the current list untouched.
			if (poiresult != null && query != null && query.equals(poiresult.getQuery())) {
				// Cleared and refilled in place, so click positions keep matching what the adapter
				// shows.
				pois.clear();
				pois.addAll(poiresult.getPois());
				adapter = new PlaceAdapter(SearchPositionActivity.this, pois);
				resultList.setAdapter(adapter);
			}
		} else {
			AmapErrorHandler.showError(SearchPositionActivity.this,rCode);
		}
	}
	
}
