/*
 * Last step of the area picker: lists the districts passed in the "citylist" extra and returns the
 * tapped one under the "district" key with RESULT_OK. Rows show no arrow because no further level
 * follows. Back finishes without setting a result, and CityActivity ignores anything but
 * RESULT_OK.
 */
package com.quabetix.easyworker.activity.area;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.adapter.CityAdapter;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.protocol.AREA;

import java.util.ArrayList;

public class DistrictActivity extends BaseActivity implements NavigationBar.NavigationBarListener{

	private NavigationBar navigationBar;
	private ListView listView;
	private ArrayList<AREA> districts = new ArrayList<AREA>();
	private CityAdapter adapter;

	private void initList() {
		listView = (ListView) findViewById(R.id.list_city);
		showAreas(districts);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A null item is skipped, so only a real area is ever put in the result.
				AREA area = (AREA) adapter.getItem(position);
				if (area == null)
					return;
				Intent it = new Intent();
				it.putExtra("district", area);
				setResult(RESULT_OK, it);
				finish();
			}
		});
	}
	private void initNavigationBar(){
		navigationBar=(NavigationBar) findViewById(R.id.navigationBar);
		navigationBar.setNaviTitle("城区");
		navigationBar.setNavigationBarListener(this);
	}
	public void showAreas(ArrayList<AREA> citys) {
		// Same refresh-only rule as CityActivity: after the first call the argument is ignored and
		// the existing adapter is refreshed.
		if ((listView.getAdapter() != null) && (adapter != null)) {
			adapter.notifyDataSetChanged();
			return;
		}
		adapter = new CityAdapter(this, citys);
		adapter.setShowArrow(false);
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_city);
		// Read before initList, since showAreas builds the adapter from this list.
		districts = (ArrayList<AREA>) getIntent().getSerializableExtra("citylist");
		initNavigationBar();
		initList();
	}

}
