/*
 * Base adapter that leaves row creation and binding to ItemHolders made by the subclass. getView
 * reuses a recycled row's holder when the row's tag is an ItemHolder, otherwise it asks for a new
 * one, then binds the item at that position and returns the holder's root view.
 */
package com.quabetix.easyworker.activity.mapxin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter whose rows are built and bound by ItemHolders; a recycled row brings its holder back
 * through its tag.
 */
public abstract class HolderAdapter<T> extends BaseAdapter {

	protected List<T> items;
	protected Context context;

	public HolderAdapter(List<T> items, Context context) {
		this.items = items;
		this.context = context;
	}

	protected abstract ItemHolder<T> createHolder();

	@Override
	public int getCount() {
		// A null list counts as empty, so no row is requested.
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they change when items move.
		return position;
	}

	@Override
	@SuppressWarnings("unchecked")
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder<T> holder;
		// A holder is reused only when the recycled view's tag is an ItemHolder; any other tag
		// gets a fresh holder.
		if (convertView != null && convertView.getTag() instanceof ItemHolder) {
			holder = (ItemHolder<T>) convertView.getTag();
		} else {
			holder = createHolder();
		}
		holder.bindData(getItem(position), position);
		return holder.getRootView();
	}
}
