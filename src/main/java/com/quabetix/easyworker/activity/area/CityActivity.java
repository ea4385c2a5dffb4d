/*
 * Second step of the area picker: shows the cities passed in the "citylist" extra and hands the
 * chosen one back to the caller. The "precision" extra decides what a tap does. With 0 the city is
 * returned at once. With 1 DistrictActivity opens with that city's sub-list, and the district it
 * returns is passed back under this screen's "city" key. onCreate reads both extras before
 * initList, because the adapter and its arrow flag are built from them.
 */
package com.quabetix.easyworker.activity.area;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.adapter.CityAdapter;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.protocol.AREA;

import java.util.ArrayList;

public class CityActivity extends BaseActivity implements NavigationBar.NavigationBarListener{

	private View headerView;
	private View localLayout;
	private TextView localCityText;
	private ListView listView;
	/**
	 * Replaced in onCreate by the list from the intent, so this empty list only exists until then.
	 */
	private ArrayList<AREA> citys = new ArrayList<AREA>();
	private CityAdapter adapter;
	private int precision;
	private NavigationBar navigationBar;

	/**
	 * Both ways of finishing with a choice go through here, so the caller reads the result under
	 * the "city" key either way.
	 */
	private void returnArea(AREA area) {
		Intent it = new Intent();
		it.putExtra("city", area);
		setResult(RESULT_OK, it);
		finish();
	}

	private void initHeader() {
		headerView = LayoutInflater.from(this).inflate(R.layout.pro_city_header, null);
		localLayout = headerView.findViewById(R.id.layout_local);
		localLayout.setVisibility(View.GONE);
		localCityText = (TextView) headerView.findViewById(R.id.txt_localCity);
	}

	private void initList() {
		listView = (ListView) findViewById(R.id.list_city);
		showAreas(citys);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AREA city = (AREA) adapter.getItem(position);
				if (city == null)
					return;
				// A precision other than 0 or 1 makes a tap do nothing.
				switch(precision){
				case 0:
					returnArea(city);
					break;
				case 1:
					Intent it = new Intent(CityActivity.this,
							DistrictActivity.class);
					// The chosen city's own sub-list is sent under the same "citylist" key that
					// DistrictActivity reads.
					it.putExtra("citylist", city.citys);
					startActivityForResult(it, 1032);
					break;
				}
			}
		});
	}
	private void initNavigationBar(){
		navigationBar=(NavigationBar) findViewById(R.id.navigationBar);
		navigationBar.setNaviTitle("城市");
		navigationBar.setNavigationBarListener(this);
	}
	public void showAreas(ArrayList<AREA> citys) {
		// Once an adapter is attached, later calls only refresh it. The list passed in is not used
		// then, so the adapter keeps the list it was built with.
		if ((listView.getAdapter() != null) && (adapter != null)) {
			adapter.notifyDataSetChanged();
			return;
		}
		adapter = new CityAdapter(this, citys);
		// Arrows mark rows that lead to a further list, which happens only when precision is not
		// 0.
		adapter.setShowArrow(precision!=0);
		listView.setAdapter(adapter);
	}
	@Override
	public void onBackClick() {
		hideKeyboard();
		finish();
	}

	@Override
	public void onRightClick() {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled district pick leaves this screen open so another city can be chosen.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1032:
				// The key must match the one DistrictActivity puts in its result.
				AREA area = (AREA) data.getSerializableExtra("district");
				if (area != null)
					returnArea(area);
				break;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_city);
		citys = (ArrayList<AREA>) getIntent().getSerializableExtra("citylist");
		precision = getIntent().getIntExtra("precision", 0);
		initNavigationBar();
		initHeader();
		initList();
	}

}
