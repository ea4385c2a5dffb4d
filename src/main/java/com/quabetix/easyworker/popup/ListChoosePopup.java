/*
 * A generic single-choice list. setData stores a type code and an optional list, then calls
 * refresh, which creates the adapter on first use or reloads it. loadData picks the options by
 * type: fixed dictionaries for 1, 2, 5, 6, 9 and 10, and the given PARAMETERS list for 3, 4, 7 and
 * 8. Tapping a row reports the type, position and option text, then dismisses; cancel only
 * dismisses.
 */
package com.quabetix.easyworker.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.quabetix.easyworker.R;
import com.quabetix.easyworker.adapter.ChooseItemAdapter;
import com.quabetix.easyworker.constants.DictConstants;
import com.quabetix.easyworker.protocol.PARAMETERS;

import java.util.ArrayList;

/**
 * 选择列表，如性别等
 */
public class ListChoosePopup extends BasePopup {

	public interface OnItemChooseListener {
		void onItemChosen(int type, int position, String value);
	}

	private ListView listView;
	private Button cancelButton;

	private ChooseItemAdapter adapter;
	private OnItemChooseListener listener;
	/**
	 * Stays 0 until setData runs. For 0 or any unlisted code, loadData leaves the adapter's
	 * options untouched.
	 */
	private int type;
	private ArrayList<PARAMETERS> items;

	public ListChoosePopup(Activity activity) {
		super(activity);
	}

	private void refresh() {
		// On the first call the adapter is null, so the else branch builds it, loads it and
		// attaches it. Later calls reload in place and notify the list to redraw.
		if (adapter != null && listView.getAdapter() != null) {
			loadData();
			adapter.notifyDataSetChanged();
		} else {
			adapter = new ChooseItemAdapter(activity);
			// Loading before setAdapter means the list's first layout already has its options.
			loadData();
			listView.setAdapter(adapter);
		}
	}

	private void loadData() {
		switch (type) {

		case 1:
			adapter.setOptions(DictConstants.genders);
			break;
		case 2:
			adapter.setOptions(DictConstants.employmentTypes);
			break;
		case 3:
			adapter.loadOptions(3, items);
			break;
		case 4:
			adapter.loadOptions(4, items);
			break;
		case 5:
			adapter.setOptions(DictConstants.educationLevels);
			break;
		case 6:
			adapter.setOptions(DictConstants.companySizes);
			break;
		case 7:
			adapter.loadOptions(7, items);
			break;
		case 8:
			adapter.loadOptions(8, items);
			break;
		case 9:
			adapter.setOptions(DictConstants.jobQuitReasons);
			break;
		case 10:
			adapter.setOptions(DictConstants.jobRejectReasons);
			break;
		}
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.popview_choose_item, null);

		listView = (ListView) view.findViewById(R.id.list_choose);

		cancelButton = (Button) view.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows exist only after setData, so adapter is set by the time a row is tapped.
				// The listener must also be set.
				listener.onItemChosen(type, position,
						adapter.getOption(position));
				dismiss();
			}
		});

		return view;
	}

	/** 绑定选项数据 */
	public void setData(int type, ArrayList<PARAMETERS> apks) {
		this.type = type;
		this.items = apks;
		refresh();
	}

	public void setListener(OnItemChooseListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_cancel:
			dismiss();
			break;
		default:
			break;
		}
	}

}
