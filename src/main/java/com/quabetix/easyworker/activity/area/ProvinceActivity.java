/*
 * Entry point of the area picker: loads the province list through AreaModel and shows it under a
 * header row holding the device's located place. It returns the picked area under the "area" key.
 * A province with cities opens CityActivity, passing on "precision", and the city that comes back
 * is returned unchanged. A province without cities is returned itself. The list starts empty,
 * because onCreate builds the header and list first and only then asks AreaModel; the
 * net4AreaListSuccess callback creates the adapter.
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
import com.quabetix.easyworker.model.AreaModel.AreaModel;
import com.quabetix.easyworker.model.AreaModel.IAreadModeDelegate;
import com.quabetix.easyworker.protocol.AREA;
import com.quabetix.easyworker.protocol.USER;
import com.quabetix.easyworker.util.location.LocationManager;

import java.util.ArrayList;

public class ProvinceActivity extends BaseActivity implements View.OnClickListener,NavigationBar.NavigationBarListener,IAreadModeDelegate {
	private NavigationBar navigationBar;
	private ListView listView;
	private AreaModel areaModel;
	private View headerView;
	private View localButton;
	private TextView localCityText;
	private CityAdapter adapter;
	private USER user;
	private int precision;
	
	private void returnArea(AREA area) {
		Intent it = new Intent();
		it.putExtra("area", area);
		setResult(RESULT_OK, it);
		finish();
	}

	private void initHeader() {
		headerView = LayoutInflater.from(this).inflate(R.layout.pro_city_header, null);
		localButton = headerView.findViewById(R.id.bt_localCity);
		localCityText = (TextView) headerView.findViewById(R.id.txt_localCity);
		// With precision 1 the district is appended, matching the deeper pick CityActivity will
		// then offer.
		localCityText.setText(LocationManager.province+LocationManager.city + (precision == 1 ? LocationManager.district : ""));
		localButton.setOnClickListener(this);
	}

	private void initList() {
		listView = (ListView) findViewById(R.id.list_city);
		// Added before any adapter is set, which is why it counts as position 0 in the click
		// callback.
		listView.addHeaderView(headerView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the header, whose own button handles taps. List rows sit one below
				// their adapter index: the first province is position 1 and adapter item 0.
				if (position <= 0)
					return;
				AREA area = (AREA) adapter.getItem(position - 1);
				user.setU_default_city_name(area.name);
				if (area.citys.size() > 0 ) {// 包含地区信息，前往城区选择
					Intent it = new Intent(ProvinceActivity.this,CityActivity.class);
					it.putExtra("citylist", area.citys);
					it.putExtra("precision", precision);
					startActivityForResult(it, 1003);
				} else {
					returnArea(area);
				}
			}
		});
	}
	private void initNavigationBar(){
		navigationBar=(NavigationBar) findViewById(R.id.navigationBar);
		navigationBar.setNavigationBarListener(this);
	}
	public void showAreas(ArrayList<AREA> citys) {
		// A second load only refreshes the adapter built by the first; the new list argument is
		// not used then.
		if ((listView.getAdapter() != null) && (adapter != null)) {
			adapter.notifyDataSetChanged();
			return;
		}
		adapter = new CityAdapter(this, citys);
		adapter.setShowArrow(true);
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
	public void net4AreaListSuccess(ArrayList<AREA> areas) {
		showAreas(areas);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled city pick keeps the province list open.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		case 1003:
			// CityActivity answers under "city", and the value is passed on under this screen's
			// own "area" key.
			AREA city = (AREA) data.getSerializableExtra("city");
			if (city != null)
				returnArea(city);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_localCity:
			// The located place becomes a new AREA with only name and full name set. For example,
			// province P, city C and district D give name "C" and full name "P-C-D".
			AREA area = new AREA();
			area.name = LocationManager.city;
			area.full_name = LocationManager.province + "-" + LocationManager.city + "-" + LocationManager.district;
			returnArea(area);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_city);
		areaModel = new AreaModel();
		user = (USER) getIntent().getSerializableExtra("user");
		precision = getIntent().getIntExtra("precision", 0);
		// A missing "user" extra gets a blank USER, so the item-click handler can still set the
		// city name on it.
		if (user == null)
			user = new USER();
		initNavigationBar();
		initHeader();
		initList();
		// Called last, so listView and the adapter target already exist when the result reaches
		// showAreas.
		areaModel.getLocalUserAreaList(this);
	}

}
