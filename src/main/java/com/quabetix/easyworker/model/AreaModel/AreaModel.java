/*
 * Supplies lists of AREA entries, either from a version-checked area.json file or from a bundled
 * city_list.json asset. The file path asks VersionModel for the current version, downloads the
 * file when the stored version differs, parses it on an io thread and delivers the list on the
 * main thread through IAreadModeDelegate. A failed version check, download or parse produces no
 * delegate call.
 */
package com.quabetix.easyworker.model.AreaModel;

import android.os.Environment;

import com.mykar.framework.model.base.BaseModel;
import com.quabetix.easyworker.model.VersionModel.IVersionFileDelegate;
import com.quabetix.easyworker.model.VersionModel.IVersionModelDelegate;
import com.quabetix.easyworker.model.VersionModel.VersionModel;
import com.quabetix.easyworker.protocol.AREA;
import com.quabetix.easyworker.protocol.VERSION;
import com.quabetix.easyworker.util.AssetJsonLoader;
import com.quabetix.easyworker.util.NetUtil;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AreaModel extends BaseModel {
	public static String JSON_PATH = Environment.getExternalStorageDirectory()
			+ "/easyworker/json/area.json";
	/**
	 * Cleared and refilled by each getLocalAreaList parse; the delegate receives this same
	 * instance, not a copy.
	 */
	public ArrayList<AREA> areaList = new ArrayList<AREA>();

	public void fillAreaList(final IAreadModeDelegate delegate) {

		VersionModel.shareInstance().getVersion(new IVersionModelDelegate() {
			@Override
			public void net4VersionSuccess(VERSION version) {
				// Equal versions mean the file on disk is current, so it is parsed without
				// downloading; otherwise the new file is fetched first and parsed when it arrives.
				if (version.getArea().equals(
						VersionModel.shareInstance().getLocalVersion(
								VersionModel.AREAFILE))) {
					getLocalAreaList(
							VersionModel.makeFile(VersionModel.AREAFILE),
							delegate);
				} else {

					VersionModel.shareInstance().downloadConfigFile(
							VersionModel.AREAFILE, new IVersionFileDelegate() {
								@Override
								public void net4ConfigFileSuccess(File file) {
									getLocalAreaList(file, delegate);
								}

								@Override
								public void net4ConfigFileFail() {
								}
							});
				}
			}

			@Override
			public void net4VersionFail() {
			}
		});

	}

	public void getLocalAreaList(final File file,
			final IAreadModeDelegate delegate) {
		// subscribeOn(io) moves the file read and parsing off the main thread, while
		// observeOn(mainThread) delivers net4AreaListSuccess on the main thread.
		Observable
				.create(new Observable.OnSubscribe<ArrayList<AREA>>() {
					@Override
					public void call(Subscriber<? super ArrayList<AREA>> arg0) {
						try {
							// A missing file triggers a download and a fresh call of this method
							// with the downloaded file; this subscription then emits nothing.
							if (!file.exists()) {
								VersionModel.shareInstance()
										.downloadConfigFile(
												VersionModel.AREAFILE,
												new IVersionFileDelegate() {
													@Override
													public void net4ConfigFileSuccess(
															File file) {
														getLocalAreaList(file,
																delegate);
													}

													@Override
													public void net4ConfigFileFail() {
													}
												});
							} else {
								JSONObject json = new JSONObject(
										NetUtil.readFile(file));
								if (json != null) {
									areaList.clear();
									String version = json
											.optString("version");
									// The file's version is stored before the area array is
									// checked, so a file without an area array still updates the
									// version and emits an empty list.
									VersionModel.shareInstance()
											.wirteLocalVersion(
													VersionModel.AREAFILE,
													version);
									JSONArray array = json
											.optJSONArray("area");
									if (array != null && array.length() > 0) {
										areaList.addAll(AREA.formJsons(array,
												"", ""));
									}
									arg0.onNext(areaList);
								}
							}
						} catch (Exception e) {
							arg0.onError(e);
						}
					}
				}).observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new Observer<ArrayList<AREA>>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable arg0) {
					}

					@Override
					public void onNext(ArrayList<AREA> areas) {
						delegate.net4AreaListSuccess(areas);
					}
				});
	}
	/**
	 * Reads the bundled city_list.json from data.city_list synchronously on the caller's thread
	 * into a new list each call; a null asset load means no delegate call, while a missing or
	 * empty array gives an empty list.
	 */
	public void getLocalUserAreaList(final IAreadModeDelegate delegate){
		ArrayList<AREA> areaList =new ArrayList<>();
		JSONObject json = AssetJsonLoader.load("city_list.json");
		if (json != null) {
			JSONObject joData=json.optJSONObject("data");
			JSONArray array=joData.optJSONArray("city_list");
			if (array != null && array.length() > 0) {
				areaList.addAll(AREA.formJsons(array,"",""));
			}
			delegate.net4AreaListSuccess(areaList);
		}
	}

}
