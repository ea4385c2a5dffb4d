// Stand-in for the AMap search SDK's PoiItem: a place found by a POI search.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.poisearch.IndoorData;

public class PoiItem implements Parcelable {
	private final String poiId;
	private final LatLonPoint latLonPoint;
	private final String title;
	private final String snippet;
	private String cityName = "";
	private String adName = "";
	private String businessArea = "";
	private String direction = "";

	public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
		this.poiId = poiId;
		this.latLonPoint = latLonPoint;
		this.title = title;
		this.snippet = snippet;
	}

	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public String getCityName() {
		return cityName;
	}

	public String getAdName() {
		return adName;
	}

	public String getBusinessArea() {
		return businessArea;
	}

	public String getDirection() {
		return direction;
	}

	/**
	 * Always null in this stub; the SDK returns the indoor details that the search reports for the
	 * place.
	 */
	public IndoorData getIndoorData() {
		return null;
	}

	@Override
	public String toString() {
		return title;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes only the eight fields this stub keeps, fewer than the SDK's PoiItem parcels;
	 * createFromParcel reads them back in this same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(poiId);
		dest.writeParcelable(latLonPoint, flags);
		dest.writeString(title);
		dest.writeString(snippet);
		dest.writeString(cityName);
		dest.writeString(adName);
		dest.writeString(businessArea);
		dest.writeString(direction);
	}

	public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
		@Override
		public PoiItem createFromParcel(Parcel in) {
			PoiItem item = new PoiItem(in.readString(),
					(LatLonPoint) in.readParcelable(LatLonPoint.class.getClassLoader()),
					in.readString(), in.readString());
			item.cityName = in.readString();
			item.adName = in.readString();
			item.businessArea = in.readString();
			item.direction = in.readString();
			return item;
		}

		@Override
		public PoiItem[] newArray(int size) {
			return new PoiItem[size];
		}
	};
}
