// Replacement of the unpublished support framework: a list that reports pull-to-refresh and load-more.
package com.mykar.framework.ui.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A drag down from the top asks for a refresh, a drag up at the last row for more rows;
 * each is asked once until stopRefresh or stopLoadMore.
 */
public class RefreshListView extends ListView {

	public interface RefreshListener {
		void onRefresh(int id);

		void onLoadMore(int id);
	}

	private static final float PULL_DP = 60f;

	private RefreshListener listener;
	private int listenerId;
	private boolean pullRefresh = true;
	private boolean pullLoad;
	private boolean refreshing;
	private boolean loading;
	private float downY;

	public RefreshListView(Context context) {
		super(context);
		addPullHeader(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addPullHeader(context);
	}

	public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		addPullHeader(context);
	}

	/** The pull-to-refresh header is row 0, so item clicks count data rows from position 1. */
	private void addPullHeader(Context context) {
		addHeaderView(new View(context), null, false);
	}

	/** id comes back in every call to the listener. */
	public void setRefreshListener(RefreshListener refreshListener, int id) {
		listener = refreshListener;
		listenerId = id;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoad = enable;
	}

	public void stopRefresh() {
		refreshing = false;
	}

	public void stopLoadMore() {
		loading = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
			float pull = PULL_DP * getResources().getDisplayMetrics().density;
			float dy = ev.getY() - downY;
			boolean atTop = getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
			if (dy > pull && atTop && pullRefresh && !refreshing) {
				refreshing = true;
				listener.onRefresh(listenerId);
			} else if (dy < 0 && getLastVisiblePosition() >= getCount() - 1 && pullLoad && !loading) {
				loading = true;
				listener.onLoadMore(listenerId);
			}
		}
		return super.onTouchEvent(ev);
	}
}
