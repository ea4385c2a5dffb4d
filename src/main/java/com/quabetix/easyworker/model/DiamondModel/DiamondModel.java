/*
 * Wraps the diamond and contribution endpoints, paging through lists with the index, hasNext and
 * sum fields. A first-page call sets index to 0 and, on response, clears recommend_list and
 * refills it. A matching "more" call sends the current index and appends. Each code-0 paged
 * response stores the server's index as the next cursor, and the contribution and centre lists
 * also set hasNext by comparing it with sum. index is one cursor for all three paged requests, so
 * a "more" call resumes from whichever list returned last.
 */
package com.quabetix.easyworker.model.DiamondModel;

import com.mykar.framework.model.base.BaseModel;
import com.mykar.framework.model.base.ModelCallback;
import com.mykar.framework.net.http.callback.RequestStatus;
import com.quabetix.easyworker.gson.DiamondList;
import com.quabetix.easyworker.protocol.RECOMMEND;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiamondModel extends BaseModel {
	/**
	 * Holds RECOMMEND entries for both the contribution log and the diamonds centre; each
	 * first-page call clears it, so only one of those lists is held at a time.
	 */
	public ArrayList<RECOMMEND> recommend_list = new ArrayList<RECOMMEND>();

	public ArrayList<DiamondList> diamond_list = new ArrayList<DiamondList>();

	/**
	 * True while the server's index is below its sum; a response with neither key gives 0 < 0, so
	 * false.
	 */
	public boolean hasNext;

	public int index;

	/**
	 * Set only by getDiamondsCenterInfo; the other requests compare against sum read from the
	 * response without storing it.
	 */
	public int sum;

	/*
	 * 其实获取的是申请贡献度的审核信息 而不是获取贡献度的信息 申请贡献度详情
	 */
	public void getDiamondInfo(final IDiamondModelDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				DiamondModel.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					// Missing keys read as 0 for both integers.
					int applyStatus = dataJson.optInt("status");
					int diamonds_grade = dataJson.optInt("diamonds_grade");
					String reason = dataJson.optString("reason");
					delegate.net4getDiamondInfoSuccess(applyStatus, diamonds_grade, reason);
				}
			}
		};
		request.url("Api/Public/getApplyInfo").type(JSONObject.class)
				.method(1);
		aq.ajax(request);
	}

	// 根据手机号,获取贡献专家信息
	public void getContributeList(String mobile, final IDiamondModelDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				DiamondModel.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					recommend_list.clear();
					JSONArray userlist = dataJson.optJSONArray("infos");
					if (userlist != null && userlist.length() > 0) {
						for (int i = 0; i < userlist.length(); i++) {
							String userJson = userlist.optJSONObject(i).toString();
							RECOMMEND user = mGson.fromJson(userJson, RECOMMEND.class);
							recommend_list.add(user);
						}
					}
					index = dataJson.optInt("index");
					// Example: index 10 with sum 25 sets hasNext true and the next more call sends
					// 10; once index reaches 25, 25 < 25 is false.
					hasNext = index < dataJson.optInt("sum") ? true : false;
					delegate.net4getContributeListSuccess(recommend_list);
				}
			}
		};

		// Reset before sending so the first page is requested; recommend_list is cleared only when
		// the response arrives, so it still holds the old entries until then.
		index = 0;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("index", index);
		params.put("mobile", mobile);

		request.url("Api/PersonalCenter/getContributeLog").type(JSONObject.class)
				.params(params).method(1);
		aq.ajax(request);
	}

	// 根据手机号,获取更多贡献专家信息
	public void getMoreContributeList(String mobile, final IDiamondModelDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				DiamondModel.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					JSONArray userlist = dataJson.optJSONArray("infos");
					if (userlist != null && userlist.length() > 0) {
						for (int i = 0; i < userlist.length(); i++) {
							String userJson = userlist.optJSONObject(i).toString();
							RECOMMEND user = mGson.fromJson(userJson, RECOMMEND.class);
							// Appended, not replaced, so the delegate gets the first page plus
							// every later page in one list.
							recommend_list.add(user);
						}
					}
					index = dataJson.optInt("index");
					hasNext = index < dataJson.optInt("sum") ? true : false;
					delegate.net4getContributeListSuccess(recommend_list);
				}
			}
		};
		HashMap<String, Object> params = new HashMap<String, Object>();
		// No reset: this sends the index stored by the last code-0 paged response in this model.
		params.put("index", index);
		params.put("mobile", mobile);

		request.url("Api/PersonalCenter/getContributeLog").type(JSONObject.class)
				.params(params).method(1);
		aq.ajax(request);
	}

	/**
	 * Only diamonds_grade is sent; a code-0 response calls net4applyDiamondSuccess with no data.
	 */
	public void applyDiamond(int diamonds_grade, final IDiamondModelDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				DiamondModel.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					delegate.net4applyDiamondSuccess();
				}
			}
		};
		request.url("Api/Public/applyDiamonds").type(JSONObject.class)
				.param("diamonds_grade", diamonds_grade).method(1);
		aq.ajax(request);
	}

	/*
	 * 贡献值列表
	 */
	public void getDiamondsCenterInfo(final IDiamondModelDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				DiamondModel.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					recommend_list.clear();
					JSONArray userlist = dataJson.optJSONArray("infos");
					if (userlist != null && userlist.length() > 0) {
						for (int i = 0; i < userlist.length(); i++) {
							String userJson = userlist.optJSONObject(i).toString();
							RECOMMEND user = mGson.fromJson(userJson, RECOMMEND.class);
							recommend_list.add(user);
						}
					}
					index = dataJson.optInt("index");
					// Only this first-page call stores sum; hasNext still reads the key again
					// instead of using the field.
					sum = dataJson.optInt("sum");
					hasNext = index < dataJson.optInt("sum") ? true : false;
					// org.json returns NaN from optDouble when count_money is absent or not a
					// number, and that NaN reaches the delegate unchanged.
					double count_money = dataJson.optDouble("count_money");
					delegate.net4getDiamondListSuccess(count_money, recommend_list);
				}
			}
		};
		// Starts from the first page; recommend_list is cleared only once the response arrives.
		index = 0;
		request.url("Api/PersonalCenter/diamondsCenter").type(JSONObject.class)
				.param("index", index).method(1);
		aq.ajax(request);
	}

	/*
	 * 获取更多贡献值
	 */
	public void getMoreDiamondsCenterInfo(final IDiamondModelDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				DiamondModel.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					JSONArray userlist = dataJson.optJSONArray("infos");
					if (userlist != null && userlist.length() > 0) {
						for (int i = 0; i < userlist.length(); i++) {
							String userJson = userlist.optJSONObject(i).toString();
							RECOMMEND user = mGson.fromJson(userJson, RECOMMEND.class);
							recommend_list.add(user);
						}
					}
					index = dataJson.optInt("index");
					hasNext = index < dataJson.optInt("sum") ? true : false;
					double count_money = dataJson.optDouble("count_money");
					delegate.net4getDiamondListSuccess(count_money, recommend_list);
				}
			}
		};
		// Appends the next page using the stored index; sum keeps the value from the last
		// first-page centre call.
		request.url("Api/PersonalCenter/diamondsCenter").type(JSONObject.class)
				.param("index", index).method(1);
		aq.ajax(request);
	}

	/*
	 * 获取更多钻石
	 */
	public void getMoreDiamondList(final IDiamondModelDelegate delegate) {
		// Uses the diamondsCenter endpoint but parses "infos" as DiamondList. It updates index but
		// not hasNext, and nothing in this class clears diamond_list.
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				DiamondModel.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					JSONArray userlist = dataJson.optJSONArray("infos");
					if (userlist != null && userlist.length() > 0) {
						for (int i = 0; i < userlist.length(); i++) {
							String userJson = userlist.optJSONObject(i).toString();
							DiamondList user = mGson.fromJson(userJson, DiamondList.class);
							diamond_list.add(user);
						}
					}
					index = dataJson.optInt("index");
					delegate.net4getDiamondList(diamond_list);
				}
			}
		};

		// index is not reset, so this continues from the cursor left by whichever paged request
		// returned last.
		request.url("Api/PersonalCenter/diamondsCenter").type(JSONObject.class)
				.param("index", index).method(1);
		aq.ajax(request);
	}

}
