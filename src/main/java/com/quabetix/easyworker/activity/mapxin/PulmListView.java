/*
 * List view that asks for the next page when scrolled to its end: onScroll shows a spinner footer
 * and calls the listener, and the caller must then call finishLoad to hide the footer and either
 * allow or stop further loads.
 */
package com.quabetix.easyworker.activity.mapxin;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.quabetix.easyworker.R;

/**
 * 上拉加载listView
 */
public class PulmListView extends ListView {

	/** 底部布局 */
	private View footerView;
	/** 是否加载中,防止多次滑动加载 */
	private boolean loading = false;
	/** 是否已经加载完毕,没有数据 */
	private boolean pageFinished = false;
	private OnPullUpLoadMoreListener onPullUpLoadMoreListener;

	public PulmListView(Context context) {
		this(context, null);
	}

	public PulmListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PulmListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * 初始化View 添加底部转菊花
	 */
	private void initView() {
		footerView = new ProgressItemView(getContext());
		// Installed through super; a later setOnScrollListener call on this list replaces it and
		// load-more stops.
		super.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Example: first 10, visible 5, total 15 gives 15, equal to the total, so the
				// bottom is reached; an empty list (0 + 0 = 0) matches too.
				int lastItemVisible = firstVisibleItem + visibleItemCount;
				Log.e("PulmListView", "onScroll: "+lastItemVisible+"总个数为:"+totalItemCount);
				// 滑动到了底部
				if (!loading && !pageFinished
						&& (lastItemVisible == totalItemCount)) {
					if (onPullUpLoadMoreListener != null) {
						// Set before calling out so the many onScroll events that follow don't
						// start a second load.
						loading = true;
						showFooter();
						onPullUpLoadMoreListener.onLoadMore();
					}
				}
			}
		});
	}

	/** 显示底部布局 */
	private void showFooter() {
		// The id being found is taken to mean the footer is already attached, so it is not added
		// twice.
		if (findViewById(R.id.id_load_more_layout) == null) {
			addFooterView(footerView);
		}
	}

	/**
	 * 设置是否分页完成
	 */
	private void setIsPageFinished(boolean pageFinished) {
		this.pageFinished = pageFinished;
		// Removed on every finish, whether or not pages remain.
		removeFooterView(footerView);
	}

	/**
	 * 完成本次加载,设置可以其他还有数据
	 * 
	 * @param pageFinished
	 *            true为没有后续数据
	 */
	public void finishLoad(boolean pageFinished) {
		loading = false;
		setIsPageFinished(pageFinished);
	}

	/** 设置上拉加载更多回调接口 */
	public void setOnPullUpLoadMoreListener(
			OnPullUpLoadMoreListener onPullUpLoadMoreListener) {
		this.onPullUpLoadMoreListener = onPullUpLoadMoreListener;
	}

	/** 上拉加载更多的回调接口 */
	public interface OnPullUpLoadMoreListener {

		/** 加载更多数据 */
		void onLoadMore();

	}

}
