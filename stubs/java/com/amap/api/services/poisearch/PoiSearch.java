// Stand-in for the AMap search SDK's PoiSearch: searches the places a test registers by title; with none known it reports error 1804.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
	static final int CODE_NO_SERVER = 1804;

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemSearched(PoiItem item, int rCode);
	}

	public static class Query {
		private final String query;
		private final String category;
		private final String city;
		private boolean cityLimit;
		private boolean subPois;
		private int pageSize = 20;
		private int pageNum;

		public Query(String query, String category, String city) {
			this.query = query;
			this.category = category;
			this.city = city;
		}

		public void setCityLimit(boolean cityLimit) {
			this.cityLimit = cityLimit;
		}

		public void requireSubPois(boolean subPois) {
			this.subPois = subPois;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}
	}

	private static final List<PoiItem> PLACES = new ArrayList<>();

	/** Replaces the known places that searches match by title. */
	public static synchronized void setPlaces(List<PoiItem> places) {
		PLACES.clear();
		PLACES.addAll(places);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Query query;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void searchPOIAsyn() {
		final OnPoiSearchListener target = listener;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (target == null) {
					return;
				}
				ArrayList<PoiItem> found = new ArrayList<>();
				synchronized (PoiSearch.class) {
					for (PoiItem place : PLACES) {
						// Only the keyword is used, as a substring of each title, so an empty
						// keyword finds nothing; category, city, city limit and paging are ignored
						// here, unlike the SDK.
						if (!query.query.isEmpty() && place.getTitle().contains(query.query)) {
							found.add(place);
						}
					}
				}
				// Code 1000 is the SDK's success code, sent even when nothing matched.
				if (PLACES.isEmpty()) {
					target.onPoiSearched(null, CODE_NO_SERVER);
				} else {
					target.onPoiSearched(new PoiResult(query, found), 1000);
				}
			}
		});
	}
}
