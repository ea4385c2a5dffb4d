/*
 * Wraps a ListView whose adapter reads the same items list this class changes, colouring the row
 * at centerPosition green and all others grey. A tap, or a call to setCenterPosition, stores the
 * new position, redraws the rows and selects that row in the list. Only taps notify the listener,
 * passing this view's id, the position and the row text.
 */
package com.talvatro.picker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of options with one centred (chosen) item; a tap centres an item and reports it.
 */
public class PickerUI extends LinearLayout {

	public interface OnClickItemPickerUIListener {
		void onClickItem(int which, int position, String text);
	}

	private final List<String> items = new ArrayList<>();
	private final ListView listView;
	private final ArrayAdapter<String> adapter;
	private int centerPosition;
	private OnClickItemPickerUIListener listener;

	public PickerUI(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new ListView(context);
		// Because the adapter is handed the items list itself, updateItems has to change that list
		// in place and then notify, rather than replace it.
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = (TextView) super.getView(position, convertView, parent);
				// Rows are recoloured every time they are built, which is why each change of
				// centerPosition calls notifyDataSetChanged.
				view.setTextColor(position == centerPosition ? Color.rgb(0x2e, 0x7d, 0x32) : Color.GRAY);
				return view;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setCenterPosition(position);
				if (listener != null) {
					listener.onClickItem(getId(), position, items.get(position));
				}
			}
		});
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setItems(Context context, List<String> items, int centerPosition) {
		updateItems(items);
		setCenterPosition(centerPosition);
	}

	public void updateItems(List<String> newItems) {
		items.clear();
		items.addAll(newItems);
		adapter.notifyDataSetChanged();
	}

	public void setCenterPosition(int position) {
		centerPosition = position;
		adapter.notifyDataSetChanged();
		// A negative position clears the highlight, since no row index matches it, and skips the
		// scroll.
		if (position >= 0) {
			listView.setSelection(position);
		}
	}

	public void setOnClickItemPickerUIListener(OnClickItemPickerUIListener listener) {
		this.listener = listener;
	}
}
