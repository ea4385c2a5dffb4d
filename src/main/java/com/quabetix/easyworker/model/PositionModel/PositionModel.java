/*
 * Wraps the position, mass-posting, application and invitation endpoints behind one model: each
 * public method builds its parameters, attaches an anonymous ModelCallback and hands it to the
 * inherited aq for an asynchronous request, and the callback reports through a delegate interface.
 * Every handler first passes the reply to the inherited callback and then reads the inherited
 * responStatus and dataJson; most call the delegate only when the code is 0. Paged list methods
 * either send index 0 and clear their list or send the current index and append, and each
 * successful page sets index and hasNext from the server's index and sum. Some calls depend on
 * earlier ones: the "more" application and invitation calls reuse the id stored by their
 * first-page call, and getxianzhi reads the company status stored by getCompanyInfo.
 */
package com.quabetix.easyworker.model.PositionModel;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mykar.framework.log.Logger;
import com.mykar.framework.model.base.BaseModel;
import com.mykar.framework.model.base.ModelCallback;
import com.mykar.framework.net.http.callback.RequestStatus;
import com.mykar.framework.network.http.request.HttpRequest;
import com.quabetix.easyworker.gson.ResumeGson;
import com.quabetix.easyworker.gson.VersionGson;
import com.quabetix.easyworker.model.ResumeModel.IResumeModelDelegate;
import com.quabetix.easyworker.protocol.COMPANY;
import com.quabetix.easyworker.protocol.INTERVIEW;
import com.quabetix.easyworker.protocol.MASS_SUM;
import com.quabetix.easyworker.protocol.POSITION;
import com.quabetix.easyworker.protocol.RESUME;
import com.quabetix.easyworker.protocol.RESUME_DEAL;
import com.quabetix.easyworker.protocol.USER;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PositionModel extends BaseModel {

    /**
     * The three filter strings are rebuilt by the three big list builders from param3, param4 and
     * param5: a value of 0 becomes "", any other value its decimal text, for example 3 becomes
     * "3".
     */
    private String ednids;// 学历
    private String gongziids;// 工资
    public String jingyanids;// 经验

    /**
     * Page cursor shared by every paged request of this instance; the server's "index" replaces it
     * after each successful page, and first-page calls reset it to 0 before sending.
     */
    public int index = 0;
    /**
     * True while the returned index is below the returned sum, for example index 20 and sum 45
     * gives true, index 45 and sum 45 gives false; a missing sum reads as 0 and gives false.
     */
    public boolean hasNext;
    /**
     * Filled by both the application lists and the invitation lists, so a "more" call appends to
     * whatever the last first-page call of either kind left here.
     */
    public ArrayList<INTERVIEW> interview_list = new ArrayList<INTERVIEW>();
    /**
     * Filled by getReleasePosition, getlist and invitePositionList, each of which clears it first,
     * so the last reply of the three wins.
     */
    public ArrayList<POSITION> release_list = new ArrayList<POSITION>();

    /**
     * Static, so every PositionModel instance clears and appends the same list; a page loaded
     * through one instance is visible and can be overwritten through another.
     */
    public static ArrayList<POSITION> position_list = new ArrayList<POSITION>();
    public static ArrayList<VersionGson> version_list = new ArrayList<VersionGson>();
    public static ArrayList<RESUME> resume_list = new ArrayList<RESUME>();
    /**
     * Written by getReleasePosition from its sum argument before the request is sent.
     */
    public static int sums;
    /**
     * Set only by getCompanyInfo from the company's a_status; getxianzhi treats any value other
     * than "1", including null before getCompanyInfo has replied, as not verified.
     */
    public static String a_atatus;
    public static List<ResumeGson> list = new ArrayList<ResumeGson>();
    /**
     * Stored by getEmployResume so that getMoreEmployResume can ask for the next page of the same
     * position.
     */
    private String employPid;
    /**
     * Stored by positionInviteList so that morePositionInviteList can ask for the next page of the
     * same j_id.
     */
    private String invitePid;

    /**
     * Sends a mass posting or an edit of one; the caller's params map is written into, since the
     * city keys are added to it directly rather than to a copy.
     */
    public void massPosition(boolean isRelease, String selected_city, String hp_city_name, final HashMap<String, Object> params, final ISetStateDelegate delegate) {
        // isRelease picks the endpoint and, in the callback, which delegate method reports
        // success.
        String url = isRelease ? "Api/company/resume_Mass" : "Api/Company/editPosition";

        ModelCallback request = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                // Runs the inherited reply handling first; responStatus is read right after it.
                PositionModel.this.callback(url, jo, delegate);
                if (PositionModel.this.responStatus.code == 0) {
                    if (isRelease) {
                        // Read from the whole reply rather than dataJson; optInt yields 0 when
                        // "data" is missing or not numeric, so the delegate then gets 0.
                        int sum = jo.optInt("data");
                        delegate.net4massPositionSuccess(sum);
                    } else {
                        delegate.net4editMassPositionSuccess();
                    }
                }
            }
        };

        // Empty or null city names are left out instead of being sent as blank values.
        if (!TextUtils.isEmpty(selected_city))
            params.put("switch_city", selected_city);
        if (!TextUtils.isEmpty(hp_city_name))
            params.put("hp_city_name", hp_city_name);

        request.url(url).type(JSONObject.class).params(params).method(1);
        aq.ajax(request);
    }

    /**
     * Fetches the mass-posting summary and hands it to the delegate as a MASS_SUM.
     */
    public void getMassSum(final ISetStateDelegate delegate) {
        ModelCallback request = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                PositionModel.this.callback(url, jo, delegate);
                if (PositionModel.this.responStatus.code == 0) {
                    if (null != PositionModel.this.dataJson) {
                        // When dataJson is null no delegate method is called at all, so the caller
                        // gets no success signal.
                        MASS_SUM data = PositionModel.this.mGson.fromJson(PositionModel.this.dataJson.toString(), MASS_SUM.class);
                        delegate.net4getMassSumSuccess(data);
                    }
                }
            }
        };
        request.url("Api/Company/massInfo").type(JSONObject.class).method(1);
        aq.ajax(request);
    }

    /**
     * Loads the first page of mass postings into the static position_list.
     */
    public void getMassPosition(final IPositionModelDelegate delegate) {
        final ModelCallback request = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                PositionModel.this.callback(url, jo, delegate);
                if (PositionModel.this.responStatus.code == 0) {
                    // Cleared before the data check, so a successful reply without a data object
                    // leaves the list empty and the delegate receives that empty list.
                    position_list.clear();
                    // The check looks at the reply's "data" object, while the array, index and sum
                    // are read from dataJson.
                    if (null != jo.optJSONObject("data")) {
                        JSONArray positionArray = dataJson.optJSONArray("mass_info");
                        if (null != positionArray && positionArray.length() > 0) {
                            for (int i = 0; i < positionArray.length(); i++) {
                                JSONObject object = positionArray.optJSONObject(i);
                                POSITION position = PositionModel.this.mGson.fromJson(object.toString(), POSITION.class);
                                position_list.add(position);
                            }
                        }
                        // Only updated when data is present; otherwise index keeps the 0 set
                        // before the request and hasNext its previous value.
                        index = PositionModel.this.dataJson.optInt("index");
                        hasNext = index < PositionModel.this.dataJson.optInt("sum");
                    }
                    delegate.net4getPositionListSuccess(position_list);
                }
            }
        };
        // Reset before the request so the first page is always asked for, whatever an earlier list
        // left in index.
        index = 0;
        request.url("Api/company/Mass_list").type(JSONObject.class).param("index", index).method(1);
        aq.ajax(request);
    }

    /**
     * 职位推广
     *
     * @param hotType 推广类型
     */
    public void refreshzhiwei(int p_id, int hotType, final IPositionOperateDelegate delegate) {
        // A code of 0 reports the reply's "msg" through net4refreshPosition; any other code
        // reports responStatus.message through net4zhutuiPosition, so the caller hears back in
        // both cases.
        ModelCallback request = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                PositionModel.this.callback(url, jo, delegate);
                if (PositionModel.this.responStatus.code == 0) {
                    delegate.net4refreshPosition(jo.optString("msg"));
                } else {
                    delegate.net4zhutuiPosition(PositionModel.this.responStatus.message);
                }
            }
        };
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("hot_type", hotType);
        params.put("p_id", p_id);
        Logger.log("JSON", "" + params);
        request.url("Api/company/hotposition").type(JSONObject.class).params(params).method(1);
        aq.ajax(request);
    }

    /**
     * 主页获取升级版本号
     */
    public void getversion(final IResumeModelDelegate delegate) {
        // The response is parsed and the delegate called without checking responStatus. A missing
        // reply or missing data is ignored.
        ModelCallback request = new ModelCallback<JSONObject>() {
            // The whole reply, not dataJson, is mapped to VersionGson with a fresh Gson instance.
            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                PositionModel.this.callback(url, jo, delegate);
                if (jo == null) {
                    return;
                }
                Logger.log("TAG", "版本" + jo.toString());
                Gson gson = new Gson();
                VersionGson vGson = gson.fromJson(jo.toString(),
                        VersionGson.class);
                if (vGson == null || vGson.getData() == null) {
                    return;
                }
                Logger.log("TAG", "sum" + vGson.getData().getSum());
                // This local sums hides the static field of the same name, so the static sums is
                // left unchanged here.
                String sums = vGson.getData().getSum();
                delegate.net4gethomeversionup(sums, vGson.getData().getFiled());

            }
        };
        request.url("Api/Main/getupdate").type(JSONObject.class).method(0);
        aq.ajax(request);
    }

    /**
     * 获取限制信息
     */
    public void getxianzhi(final IPositionOperateDelegate delegate) {
        // The outcome depends on both the request and a_atatus, so getCompanyInfo must have
        // completed earlier for the verified branch to be reachable.
        ModelCallback request = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                PositionModel.this.callback(url, jo, delegate);
                Logger.log("json", "jo" + jo);
                if (PositionModel.this.responStatus.code == 0) {
                    // "1".equals is used so that a null a_atatus falls to the else branch rather
                    // than throwing.
                    if ("1".equals(a_atatus)) {
                        delegate.net4keyifa();
                    } else {
                        delegate.net4xianzhi("请完善企业认证");
                    }
                } else {
                    delegate.net4xianzhi(PositionModel.this.responStatus.message);
                }
            }
        };
        request.url("Api/Company/position_sum").type(JSONObject.class).method(1);
        aq.ajax(request);
    }

    /**
     * 更多在线职位
     */
    public void getMorePositionList(double param0, double param1, String param2, int param3, int param4, int param5, boolean status, final IPositionModelDelegate delegate) {
        // Replaces position_list with the reply's "location" array; despite its name it always
        // sends index 0, and the index field itself is only changed by the reply.
        ModelCallback request = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                PositionModel.this.callback(url, jo, delegate);
                if (PositionModel.this.responStatus.code == 0) {
                    JSONArray positionArray = dataJson.optJSONArray("location");
                    position_list.clear();
                    if (null != positionArray && positionArray.length() > 0) {
                        for (int i = 0; i < positionArray.length(); i++) {
                            JSONObject object = positionArray.optJSONObject(i);
                            POSITION position = PositionModel.this.mGson.fromJson(object.toString(), POSITION.class);
                            position_list.add(position);
                        }
                    } else {
                        // On an empty or missing array the delegate first gets this fixed message
                        // and then, below, the success call with the now empty list.
                        String likeStr = "未找到相关匹配，以匹配附近相关";
                        delegate.net4getPositionListnull(likeStr);
                    }
                    index = PositionModel.this.dataJson.optInt("index");
                    hasNext = index < PositionModel.this.dataJson.optInt("sum");
                    delegate.net4getPositionListSuccess(position_list);
                }
            }
        };

        // "全部职位" from the job picker and null both become "", so no job-name filter goes out.
        if (param2 == null || param2.equals("全部职位")) {
            param2 = "";
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        // A coordinate below 1 switches to the fixed city key instead of lat and lng; for example
        // lat 22.5 and lng 114.0 are sent as coordinates, while lat 0 sends switch_city.
        if (param0 < 1 || param1 < 1) {
            params.put("switch_city", "广东省-深圳市");
        } else {
            params.put("lat", param0);
            params.put("lng", param1);
        }
        // With status true the four filter values go out; param5 is the experience id, param4
        // education and param3 salary.
        if (status) {
            params.put("work_experience_id", param5);
            params.put("education_id", param4);
            params.put("j_name", param2);
            params.put("salary_id", param3);
        } else {
            // With status false lat and lng are always put, even when below 1, so a call with lat
            // 0 sends switch_city together with lat 0 and lng 0.
            params.put("lat", param0);
            params.put("lng", param1);
        }
        // A literal 0 is sent, not the index field.
        params.put("index", 0);
        Logger.log("json", "params" + params.toString());
        request.url("Api/User/position").type(JSONObject.class).params(params).method(0);
        aq.ajax(request);
    }

    /**
     * 更多在线职位
     */
    public void getMorePositionLists(double param0, double param1, String param2, int param3, int param4, int param5, boolean status, final IPositionModelDelegate delegate) {
        // Appends to position_list without clearing it, and sends the current index.
        ModelCallback request = new ModelCallback<JSONObject>() {

            // Unlike getMorePositionList an empty page sends no "not found" message; the delegate
            // just gets the list unchanged.
            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                PositionModel.this.callback(url, jo, delegate);
                if (PositionModel.this.responStatus.code == 0) {
                    JSONArray positionArray = dataJson.optJSONArray("location");
                    if (null != positionArray && positionArray.length() > 0) {
                        for (int i = 0; i < positionArray.length(); i++) {
                            JSONObject object = positionArray.optJSONObject(i);
                            POSITION position = PositionModel.this.mGson.fromJson(object.toString(), POSITION.class);
                            position_list.add(position);
                        }
                    }

                    index = PositionModel.this.dataJson.optInt("index");
                    hasNext = index < PositionModel.this.dataJson.optInt("sum");
                    delegate.net4getPositionListSuccess(position_list);
                }
            }
        };
        if (param2 == null || param2.equals("全部职位")) {
            param2 = "";
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The same switch between fixed city and coordinates as in getMorePositionList: a value
        // below 1 for either coordinate sends switch_city.
        if (param0 < 1 || param1 < 1) {
            params.put("switch_city", "广东省-深圳市");
        } else {
            params.put("lat", param0);
            params.put("lng", param1);
        }
        if (status) {
            params.put("work_experience_id", param5);
            params.put("education_id", param4);
            params.put("j_name", param2);
            params.put("salary_id", param3);
            // The index field is sent on both branches, so the next page follows the index stored
            // by the last successful reply.
            params.put("index", index);
        } else {
            params.put("lat", param0);
            params.put("index", index);
            params.put("lng", param1);
        }

        Logger.log("json", "params" + params.toString());
        request.url("Api/User/position").type(JSONObject.class).params(params).method(0);
        aq.ajax(request);
    }

    /**
     * 查岗行业
     */
    public void getMorePositionListsing(boolean status, String city, String search, String area, String i_id, String j_id, double param0, double param1, String eduname, String j_name, String sa_salary, String work_experience, String switch_citys, String hp_city_names, String secondpostion, String thirdpostion, int param3, int param4, int param5, IPositionModelDelegate delegate) {
        // Appends the next page of the search to position_list using the current index; the list
        // is not cleared and index is not reset, so a first-page call must come before it.
        final ModelCallback request = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                PositionModel.this.callback(url, jo, delegate);
                if (PositionModel.this.responStatus.code == 0) {

                    // Entries are added in server order after any already in the static list.
                    JSONArray positionArray = dataJson.optJSONArray("location");
                    if (null != positionArray && positionArray.length() > 0) {
                        for (int i = 0; i < positionArray.length(); i++) {
                            JSONObject object = positionArray.optJSONObject(i);
                            POSITION position = PositionModel.this.mGson.fromJson(object.toString(), POSITION.class);
                            position_list.add(position);
                        }
                    }
                    index = PositionModel.this.dataJson.optInt("index");
                    hasNext = index < PositionModel.this.dataJson.optInt("sum");
                    delegate.net4getPositionListSuccess(position_list);
                }
            }
        };

        // Null text filters are turned into "" before they go into the map.
        if (eduname == null) {
            eduname = "";
        }
        if (j_name == null) {
            j_name = "";
        }
        if (work_experience == null) {
            work_experience = "";
        }
        if (sa_salary == null) {
            sa_salary = "";
        }
        if (switch_citys == null) {
            switch_citys = "";
        }
        // Maps each unselected filter number 0 to "" and anything else to its decimal text, stored
        // in the shared id fields.
        if (param5 == 0) {//按条件限制是否选中筛选
            jingyanids = Integer.toString(param5);
            jingyanids = "";
        } else {
            jingyanids = Integer.toString(param5);
        }
        if (param4 == 0) {
            gongziids = Integer.toString(param4);
            gongziids = "";
        } else {
            gongziids = Integer.toString(param4);
        }
        if (param3 == 0) {
            ednids = Integer.toString(param3);
            ednids = "";
        } else {
            ednids = Integer.toString(param3);
        }
        if (j_name == null) {
            j_name = "";
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        // Only an exact 0 for either coordinate adds the city key here, which is the short form
        // "深圳市" rather than the province form used elsewhere.
        if (param0 == 0 || param1 == 0) {
            params.put("switch_city", "深圳市");
        }
        // The current index is sent, so repeated calls walk the pages in order.
        params.put("index", index);
        // status true sends the filters by name, eduname, sa_salary and work_experience, together
        // with raw coordinates; status false sends the numeric ids built above.
        if (status) {
            //lat,lng,eduname,j_name,sa_salary,work_experience,search,area,i_id,j_id
            params.put("lat", param0);
            params.put("lng", param1);
            params.put("eduname", eduname);
            params.put("j_name", j_name);
            params.put("sa_salary", sa_salary);
            params.put("work_experience", work_experience);
            params.put("search", search);
            params.put("area", area);
            params.put("i_id", i_id);
            params.put("j_id", j_id);
        } else {
            // Coordinates are only added when both are nonzero and no area is chosen; with an area
            // the area alone narrows the search.
            if (param0 != 0 && param1 != 0) {
                params.put("salary_id", gongziids);
                params.put("education_id", ednids);
                params.put("search", search);
                params.put("work_experience_id", jingyanids);
                params.put("j_id", j_id);
                params.put("i_id", i_id);
                params.put("j_name", j_name);
                params.put("area", area);
                // area is dereferenced here, so callers must pass a non-null area when status is
                // false and both coordinates are nonzero.
                if (area.equals("")) {
                    params.put("lat", param0);
                    params.put("lng", param1);
                }
            } else {
                // Without coordinates the same id filters go out and only the switch_city added
                // above locates the search.
                params.put("salary_id", gongziids);
                params.put("education_id", ednids);
                params.put("search", search);
                params.put("work_experience_id", jingyanids);
                params.put("j_id", j_id);
                params.put("area", area);
                params.put("i_id", i_id);
                params.put("j_name", j_name);

            }
            Logger.log("TAGG", switch_citys);
        }

        if (status) {
            if (!TextUtils.isEmpty(city)) {

            }
        }

        request.url("Api/User/position").type(JSONObject.class).params(params).method(0);
        aq.ajax(request);
    }

    /**
     * 在线职位列表全国全市
     */
    public void getPositionList(boolean status, String city, String search, String area, String i_id, String j_id, double param0, double param1, String eduname, String j_name, String sa_salary, String work_experience, String switch_citys, String hp_city_names, String secondpostion, String thirdpostion, int param3, int param4, int param5, IPositionModelDelegate delegate) {
        // First-page counterpart of getMorePositionListsing: it resets index to 0 and replaces
        // position_list rather than appending.
        ModelCallback request = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                PositionModel.this.callback(url, jo, delegate);
                if (PositionModel.this.responStatus.code == 0) {
                    // Cleared inside the success branch only, so a failed request leaves the
                    // previous page visible.
                    position_list.clear();
                    JSONArray positionArray = dataJson.optJSONArray("location");
                    if (null != positionArray && positionArray.length() > 0) {
                        for (int i = 0; i < positionArray.length(); i++) {
                            JSONObject object = positionArray.optJSONObject(i);
                            POSITION position = PositionModel.this.mGson.fromJson(object.toString(), POSITION.class);
                            position_list.add(position);
                        }
                    }
                    index = PositionModel.this.dataJson.optInt("index");
                    hasNext = index < PositionModel.this.dataJson.optInt("sum");
                    delegate.net4getPositionListSuccess(position_list);
                }
            }
        };

        if (eduname == null) {
            eduname = "";
        }
        if (j_name == null) {
            j_name = "";
        }
        if (work_experience == null) {
            work_experience = "";
        }
        if (sa_salary == null) {
            sa_salary = "";
        }
        if (switch_citys == null) {
            switch_citys = "";
        }
        // Only this builder and not its "more" counterpart turns a null search into "".
        if (search == null) {
            search = "";
        }
        if (param5 == 0) {//按条件限制是否选中筛选
            jingyanids = Integer.toString(param5);
            jingyanids = "";
        } else {
            jingyanids = Integer.toString(param5);
        }
        if (param4 == 0) {
            gongziids = Integer.toString(param4);
            gongziids = "";
        } else {
            gongziids = Integer.toString(param4);
        }
        if (param3 == 0) {
            ednids = Integer.toString(param3);
            ednids = "";
        } else {
            ednids = Integer.toString(param3);
        }
        if (j_name == null) {
            j_name = "";
        }

        // Reset before building the map so the "index" entry below is 0.
        index = 0;
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Same rule as the paging method: an exact 0 in either coordinate adds the
        // province-and-city form of the fixed city.
        if (param0 == 0 || param1 == 0) {
            params.put("switch_city", "广东省-深圳市");
        }
        params.put("index", index);
        if (status) {
            //lat,lng,eduname,j_name,sa_salary,work_experience,search,area,i_id,j_id
            params.put("lat", param0);
            params.put("lng", param1);
            params.put("eduname", eduname);
            params.put("j_name", j_name);
            params.put("sa_salary", sa_salary);
            params.put("work_experience", work_experience);
            params.put("search", search);
            params.put("area", area);
            params.put("i_id", i_id);
            params.put("j_id", j_id);
        } else {
            // With both coordinates nonzero and area "" the coordinates are sent; for example lat
            // 22.5, lng 114.0 and area "" adds both, while any non-empty area omits them.
            if (param0 != 0 && param1 != 0) {
                params.put("salary_id", gongziids);
                params.put("education_id", ednids);
                params.put("search", search);
                params.put("work_experience_id", jingyanids);
                params.put("j_id", j_id);
                params.put("i_id", i_id);
                params.put("j_name", j_name);
                params.put("area", area);
                if (area.equals("")) {
                    params.put("lat", param0);
                    params.put("lng", param1);
                }
            } else {
                params.put("salary_id", gongziids);
                params.put("education_id", ednids);
                params.put("search", search);
                params.put("work_experience_id", jingyanids);
                params.put("j_id", j_id);
                params.put("area", area);
                params.put("i_id", i_id);
                params.put("j_name", j_name);

            }
            Logger.log("TAGG", switch_citys);
        }

        if (status) {
            if (!TextUtils.isEmpty(city)) {

            }
        }
        Logger.log("json", "666" + params.toString());
        request.url("Api/User/position").type(JSONObject.class).params(params).method(0);
        aq.ajax(request);
    }

    /**
     * 在线职位列表首界面
     */
    public void getPositionLists(boolean status, String city, String search, String area, String i_id, String j_id, double param0, double param1, String eduname, String j_name, String sa_salary, String work_experience, String switch_citys, String hp_city_names, String secondpostion, String thirdpostion, int param3, int param4, int param5, IPositionModelDelegate delegate) {
        // Home-screen first page: resets index, replaces position_list and, on an empty result,
        // sends the "not found" text before the success call.
        ModelCallback request = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                PositionModel.this.callback(url, jo, delegate);
                if (PositionModel.this.responStatus.code == 0) {
                    position_list.clear();
                    JSONArray positionArray = dataJson.optJSONArray("location");
                    if (null != positionArray && positionArray.length() > 0) {
                        for (int i = 0; i < positionArray.length(); i++) {
                            JSONObject object = positionArray.optJSONObject(i);
                            POSITION position = PositionModel.this.mGson.fromJson(object.toString(), POSITION.class);
                            position_list.add(position);
                        }
                    } else {
                        // Sent before net4getPositionListSuccess, so the delegate sees the message
                        // first and then an empty list.
                        String likeStr = "未找到相关匹配，以匹配附近相关";
                        delegate.net4getPositionListnull(likeStr);

                    }
                    index = PositionModel.this.dataJson.optInt("index");
                    hasNext = index < PositionModel.this.dataJson.optInt("sum");
                    delegate.net4getPositionListSuccess(position_list);
                }
            }
        };

        if (eduname == null) {
            eduname = "";
        }
        if (j_name == null) {
            j_name = "";
        }
        if (work_experience == null) {
            work_experience = "";
        }
        if (sa_salary == null) {
            sa_salary = "";
        }
        if (switch_citys == null) {
            switch_citys = "";
        }
        if (param5 == 0) {//按条件限制是否选中筛选
            jingyanids = Integer.toString(param5);
            jingyanids = "";
        } else {
            jingyanids = Integer.toString(param5);
        }
        if (param4 == 0) {
            gongziids = Integer.toString(param4);
            gongziids = "";
        } else {
            gongziids = Integer.toString(param4);
        }
        if (param3 == 0) {
            ednids = Integer.toString(param3);
            ednids = "";
        } else {
            ednids = Integer.toString(param3);
        }
        if (j_name == null) {
            j_name = "";
        }

        // index is reset to 0 before the request, so the first page is always asked for.
        index = 0;
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Coordinates below 1 are zeroed here, which also steers the status false branch below
        // into its no-coordinate path; for example lat 0.5 becomes 0, sends switch_city and never
        // sends lat or lng.
        if (param0 < 1 || param1 < 1) {
            param0 = 0;
            param1 = 0;
            params.put("switch_city", "广东省-深圳市");
        } else {
            params.put("lat", param0);
            params.put("lng", param1);
        }
        params.put("index", index);
        // With status true the coordinates were already added above when valid, so only the named
        // filters are put here.
        if (status) {
            //eduname,j_name,sa_salary,work_experience,search,area,i_id,j_id
            params.put("eduname", eduname);
            params.put("j_name", j_name);
            params.put("sa_salary", sa_salary);
            params.put("work_experience", work_experience);
            params.put("search", search);
            params.put("area", area);
            params.put("i_id", i_id);
            params.put("j_id", j_id);
        } else {
            // param0 and param1 are read after the zeroing above, so this branch runs only when
            // both were at least 1.
            if (param0 != 0 && param1 != 0) {
                // An unselected filter goes out as an empty string. param4 is salary, param3 is
                // education and param5 is experience.
                params.put("salary_id", gongziids);
                params.put("education_id", ednids);
                params.put("search", search);
                params.put("work_experience_id", jingyanids);
                params.put("j_id", j_id);
                params.put("i_id", i_id);
                params.put("j_name", j_name);
                params.put("area", area);
                // lat and lng were already put above for this case; putting them again replaces
                // the same keys with the same values.
                if (area.equals("")) {
                    params.put("lat", param0);
                    params.put("lng", param1);
                }
            } else {
                params.put("salary_id", gongziids);
                params.put("education_id", ednids);
                params.put("search", search);
                params.put("work_experience_id", jingyanids);
                params.put("j_id", j_id);
                params.put("area", area);
                params.put("i_id", i_id);
                params.put("j_name", j_name);
            }
            Logger.log("TAGG", switch_citys);
        }

        if (status) {
            if (!TextUtils.isEmpty(city)) {

            }

        }
        Logger.log("json", new StringBuilder().append("666").append("Api/User/position").toString());
        Logger.log("json", "666" + params.toString());
        request.url("Api/User/position").type(JSONObject.class).params(params).method(0);
        aq.ajax(request);
    }

    /**
     * 职位详情
     */
    public void getPositionDetails(int p_id, final IPositionModelDelegate delegate) {
        // Parses one position's detail reply into separate objects and hands them all to the
        // delegate in one call.
        ModelCallback request = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                PositionModel.this.callback(url, jo, delegate);
                if (PositionModel.this.responStatus.code == 0) {
                    // The user's resumes from "user_resume"; an absent or empty array gives an
                    // empty list, never null.
                    ArrayList<RESUME> CollectionList = new ArrayList<RESUME>();

                    JSONArray favoriteArray = dataJson.optJSONArray("user_resume");
                    if (null != favoriteArray && favoriteArray.length() > 0) {
                        for (int i = 0; i < favoriteArray.length(); i++) {
                            RESUME favorite = mGson.fromJson(favoriteArray.optJSONObject(i).toString(), RESUME.class);
                            CollectionList.add(favorite);
                        }
                    }
                    // position_detail, company and rets are turned into strings without a null
                    // check, so the reply must contain all three.
                    JSONObject positionJson = PositionModel.this.dataJson.optJSONObject("position_detail");
                    POSITION jgersj = PositionModel.this.mGson.fromJson(positionJson.toString(), POSITION.class);
                    // The collected flag is true only for a positive cl_id; a missing cl_id reads
                    // as 0 and gives false.
                    jgersj.setCollect(PositionModel.this.dataJson.optInt("cl_id") > 0);
                    JSONObject userJ = PositionModel.this.dataJson.optJSONObject("positioner");

                    // positioner is optional; without it the delegate receives a null user.
                    USER user = null;
                    if (null != userJ)
                        user = PositionModel.this.mGson.fromJson(userJ.toString(), USER.class);

                    JSONObject companyJson = PositionModel.this.dataJson.optJSONObject("company");
                    COMPANY Companyjson = PositionModel.this.mGson.fromJson(companyJson.toString(), COMPANY.class);

                    JSONObject retJson = PositionModel.this.dataJson.optJSONObject("rets");
                    RESUME_DEAL retSjson = PositionModel.this.mGson.fromJson(retJson.toString(), RESUME_DEAL.class);
                    int cl_id = PositionModel.this.dataJson.optInt("cl_id");
                    String checkSum = jgersj.getP_check_sum();
                    String deliverSum = jgersj.getP_deliver_sum();
                    String inviteSum = jgersj.getP_invite_sum();
                    // This p_id comes from the parsed position and hides the method argument, so
                    // the delegate gets the server's id.
                    int p_id = jgersj.getP_id();

                    delegate.net4getPositionDetails(CollectionList, Companyjson, jgersj, retSjson, user, cl_id, checkSum, deliverSum, inviteSum, p_id);
                }
            }
        };

        request.url("Api/User/position_detail").type(JSONObject.class).param("p_id", p_id).method(0);
        aq.ajax(request);
    }

    /**
     * 报名的岗位
     */
    public void getPositionInviteSum(final IPositionModelDelegate delegate) {
        ModelCallback request = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                PositionModel.this.callback(url, jo, delegate);
                if (PositionModel.this.responStatus.code == 0) {
                    // optInt gives 0 for any count the reply omits.
                    int loadNum = dataJson.optInt("load_num");
                    int acceptNum = dataJson.optInt("accept_num");
                    int rejectNum = dataJson.optInt("reject_num");
                    delegate.net4getPositionInviteSum(loadNum, acceptNum, rejectNum);
                }
            }
        };
        request.url("Api/Company/positionInviteNum").type(JSONObject.class).method(1);
        aq.ajax(request);
    }

    /**
     * 应聘简历列表
     */
    public void getEmployResume(int im_status, String p_id, final IPositionModelDelegate delegate) {
        // First page of applications for one position; it clears interview_list, resets index and
        // remembers p_id for getMoreEmployResume.
        ModelCallback request = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                PositionModel.this.callback(url, jo, delegate);
                if (PositionModel.this.responStatus.code == 0) {
                    // Cleared inside the success branch, so on a failed request the earlier
                    // entries stay.
                    interview_list.clear();
                    if (null != PositionModel.this.dataJson) {
                        JSONArray interviewArray = PositionModel.this.dataJson.optJSONArray("infos");
                        if (null != interviewArray && interviewArray.length() > 0) {
                            for (int i = 0; i < interviewArray.length(); i++) {
                                JSONObject object = interviewArray.optJSONObject(i);
                                INTERVIEW interview = PositionModel.this.mGson.fromJson(object.toString(), INTERVIEW.class);
                                interview_list.add(interview);
                            }
                        }

                        index = PositionModel.this.dataJson.optInt("index");
                        hasNext = index < PositionModel.this.dataJson.optInt("sum");
                    }
                    delegate.net4getInterviewListSuccess(interview_list);
                }
            }
        };

        // Reset before the map is built so the first page is requested.
        index = 0;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("im_status", im_status);
        params.put("index", index);
        // Kept for the follow-up call, which has no p_id argument of its own.
        employPid = p_id;
        params.put("p_id", p_id);
        Logger.log("TAG", "aaaa" + params);
        request.url("Api/Company/resumeInfo").type(JSONObject.class).params(params).method(0);
        aq.ajax(request);
    }

    /**
     * 更多应聘简历
     */
    public void getMoreEmployResume(int im_status, final IPositionModelDelegate delegate) {
        // Next page of the applications last opened by getEmployResume; it sends the stored
        // employPid and current index and appends to interview_list, so getEmployResume must run
        // first.
        ModelCallback request = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                PositionModel.this.callback(url, jo, delegate);
                if (PositionModel.this.responStatus.code == 0) {
                    if (null != PositionModel.this.dataJson) {
                        JSONArray interviewArray = PositionModel.this.dataJson.optJSONArray("infos");
                        if (null != interviewArray && interviewArray.length() > 0) {
                            for (int i = 0; i < interviewArray.length(); i++) {
                                JSONObject object = interviewArray.optJSONObject(i);
                                INTERVIEW interview = PositionModel.this.mGson.fromJson(object.toString(), INTERVIEW.class);
                                // Appended after the earlier pages; nothing checks for entries
                                // that are already present.
                                interview_list.add(interview);
                            }
                        }
                        index = PositionModel.this.dataJson.optInt("index");
                        hasNext = index < PositionModel.this.dataJson.optInt("sum");
                    }
                    delegate.net4getInterviewListSuccess(interview_list);
                }
            }
        };
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("im_status", im_status);
        // im_status is not stored, so callers must pass the same value as in the first-page call.
        params.put("index", index);
        params.put("p_id", employPid);
        Logger.log("TAG", "bbbb" + params);
        request.url("Api/Company/resumeInfo").type(JSONObject.class).params(params).method(0);
        aq.ajax(request);
    }

    /**
     * 更多报名管理
     */
    public void morePositionInviteList(int is_status, final IPositionModelDelegate delegate) {
        // Next page of invitations for the j_id stored by positionInviteList, appended to
        // interview_list.
        ModelCallback request = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                PositionModel.this.callback(url, jo, delegate);
                if (PositionModel.this.responStatus.code == 0) {

                    if (null != PositionModel.this.dataJson) {
                        JSONArray values = PositionModel.this.dataJson.optJSONArray("infos");
                        if (null != values && values.length() > 0) {
                            for (int i = 0; i < values.length(); i++) {
                                JSONObject object = values.optJSONObject(i);
                                INTERVIEW interview = PositionModel.this.mGson.fromJson(object.toString(), INTERVIEW.class);
                                interview_list.add(interview);
                            }
                        }
                        index = PositionModel.this.dataJson.optInt("index");
                        hasNext = index < PositionModel.this.dataJson.optInt("sum");
                    }
                    delegate.net4getInterviewListSuccess(interview_list);
                }
            }
        };

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("is_status", is_status);
        params.put("index", index);
        // invitePid is null until positionInviteList has been called.
        params.put("j_id", invitePid);
        request.url("Api/Company/inviteed").type(JSONObject.class).params(params).method(0);
        aq.ajax(request);
    }

    /**
     * First page of invitations: clears interview_list, resets index and keeps j_id for
     * morePositionInviteList.
     */
    public void positionInviteList(int is_status, String j_id,final IPositionModelDelegate delegate) {
        ModelCallback request = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                PositionModel.this.callback(url, jo, delegate);
                if (PositionModel.this.responStatus.code == 0) {
                    // Shares interview_list with the application lists, so this clear also drops
                    // any application entries loaded earlier.
                    interview_list.clear();
                    if (null != PositionModel.this.dataJson) {
                        JSONArray values = PositionModel.this.dataJson.optJSONArray("infos");
                        if (null != values && values.length() > 0) {
                            for (int i = 0; i < values.length(); i++) {
                                JSONObject object = values.optJSONObject(i);
                                INTERVIEW interview = PositionModel.this.mGson.fromJson(object.toString(), INTERVIEW.class);
                                interview_list.add(interview);
                            }
                        }
                        index = PositionModel.this.dataJson.optInt("index");
                        hasNext = index < PositionModel.this.dataJson.optInt("sum");
                    }
                    delegate.net4getInterviewListSuccess(interview_list);
                }
            }
        };

        index = 0;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("is_status", is_status);
        // Stored before the request, so it changes even if this request fails.
        invitePid = j_id;
        params.put("j_id",j_id);
        params.put("index", index);
        Logger.log("JSON", "IS_STATUE" + params.toString());
        request.url("Api/Company/inviteed").type(JSONObject.class).params(params).method(0);
        aq.ajax(request);
    }

    /**
     * 发布职位
     */
    public void releasePosition(boolean status, String selected_city, HashMap<String, Object> params, String location, String hp_id, IPositionOperateDelegate delegate) {
        // status picks between the two release endpoints; success of either is reported through
        // the same delegate call.
        String url = status ? "Api/Company/position_limit" : "Api/Company/release_position";

        final ModelCallback request = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                PositionModel.this.callback(url, jo, delegate);
                if (PositionModel.this.responStatus.code == 0) {
                    delegate.net4releasePositionSuccess();
                }
            }
        };

        // Added straight into the caller's map, so the caller sees switch_city in it afterwards.
        if (!TextUtils.isEmpty(selected_city)) {
            params.put("switch_city", selected_city);
        }
        // location must be non-null, since equals is called on it; an empty location is simply not
        // sent.
        if (!location.equals("")) {
            params.put("location", location);
        }
        Logger.log("json", "/*/*/*/*/*//**/*/*/*/*/*/*/*/" + params.toString());
        request.url(url).type(JSONObject.class).params(params).method(1);
        aq.ajax(request);
    }

    /**
     * 下架职位
     *
     * @param p_id
     * @param p_status
     */
    public void offlinePosition(int p_id, int p_status, final IPositionOperateDelegate delegate) {
        // Changes a position's status and reports only on success.
        ModelCallback request = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                PositionModel.this.callback(url, jo, delegate);
                if (PositionModel.this.responStatus.code == 0) {
                    // p_status 0 reports true and any other value false.
                    if (p_status == 0) {
                        delegate.net4invalidPosition(true);
                    } else {
                        delegate.net4invalidPosition(false);
                    }
                }
            }

        };
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("p_status", p_status);
        params.put("p_id", p_id);
        request.url("Api/Company/setPosition").type(JSONObject.class).params(params).method(1);
        aq.ajax(request);
    }

    /**
     * 在线/已下架职位
     */
    public void getPositionSum(final IPositionOperateDelegate delegate) {
        ModelCallback request = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                PositionModel.this.callback(url, jo, delegate);
                if (PositionModel.this.responStatus.code == 0) {
                    // Counts of online and offline positions; a missing field reads as 0.
                    int onlineSum = dataJson.optInt("online_sum");
                    int offSum = dataJson.optInt("off_sum");
                    delegate.net4getPositionSum(onlineSum, offSum);
                }
            }
        };
        request.url("Api/Company/positionSum").type(JSONObject.class).method(1);
        aq.ajax(request);
    }

    /**
     * 在线职位/已下架职位
     *
     * @param p_status
     */
    public void getReleasePosition(int p_status, int sum, final IPositionReleasedDelegate delegate) {
        // First page of the company's own positions with the given p_status, placed in
        // release_list after a clear.
        ModelCallback request = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                PositionModel.this.callback(url, jo, delegate);
                if (PositionModel.this.responStatus.code == 0) {
                    // Cleared only on success; a reply without dataJson still reports the now
                    // empty list.
                    release_list.clear();
                    if (null != PositionModel.this.dataJson) {
                        JSONArray positionArray = PositionModel.this.dataJson.optJSONArray("position");
                        if (null != positionArray && positionArray.length() > 0) {
                            for (int i = 0; i < positionArray.length(); i++) {
                                JSONObject object = positionArray.optJSONObject(i);
                                POSITION position = PositionModel.this.mGson.fromJson(object.toString(), POSITION.class);
                                release_list.add(position);
                            }
                        }
                        if (1 == sums) {

                        }

                        index = PositionModel.this.dataJson.optInt("index");
                        hasNext = index < PositionModel.this.dataJson.optInt("sum");
                    }
                    delegate.net4getReleasedPositionSuccess(release_list);
                }
            }
        };

        index = 0;
        // The sum argument is stored in the static field, so it stays visible to every instance
        // after this call.
        sums = sum;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("p_status", p_status);
        params.put("index", index);
        request.url("Api/Company/my_position").type(JSONObject.class).params(params).method(0);
        aq.ajax(request);
    }

    /**
     * 在线/已下架职位
     *
     * @param p_status
     */
    public void getlist(int p_status, final IPositionReleasedDelegate delegate) {
        // Same request and parsing as getReleasePosition without touching sums.
        ModelCallback request = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                PositionModel.this.callback(url, jo, delegate);
                if (PositionModel.this.responStatus.code == 0) {
                    release_list.clear();
                    if (null != PositionModel.this.dataJson) {
                        JSONArray positionArray = PositionModel.this.dataJson.optJSONArray("position");
                        if (null != positionArray && positionArray.length() > 0) {
                            for (int i = 0; i < positionArray.length(); i++) {
                                JSONObject object = positionArray.optJSONObject(i);
                                POSITION position = PositionModel.this.mGson.fromJson(object.toString(), POSITION.class);
                                release_list.add(position);
                            }
                        }

                        index = PositionModel.this.dataJson.optInt("index");
                        hasNext = index < PositionModel.this.dataJson.optInt("sum");
                    }
                    delegate.net4getReleasedPositionSuccess(release_list);
                }
            }
        };

        // index is reset so the first page of p_status positions is requested.
        index = 0;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("p_status", p_status);
        params.put("index", index);
        request.url("Api/Company/my_position").type(JSONObject.class).params(params).method(0);
        aq.ajax(request);
    }

    /**
     * 接受或者拒绝人才
     *
     * @param p_id
     */
    public void setMyMsgStatus(int id, int is_status, int p_id, String refuse_reason, final ISetStateDelegate delegate) {
        // Sends an accept or reject decision; refuse_reason goes out as passed, even when null.
        ModelCallback request = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                PositionModel.this.callback(url, jo, delegate);
                // No delegate call is made here on a nonzero code.
                if (PositionModel.this.responStatus.code == 0) {
                    delegate.net4setStatusSuccess();
                }
            }
        };

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        params.put("is_status", is_status);
        params.put("p_id", p_id);
        params.put("refuse_reason", refuse_reason);
        request.url("Api/User/invitePositionChecked").type(JSONObject.class).params(params).method(1);
        aq.ajax(request);

    }

    /**
     * Unlike refreshzhiwei, both outcomes go to net4refreshPosition, so the delegate cannot tell
     * success from failure by the method alone.
     */
    public void refreshPosition(int p_id, final IPositionOperateDelegate delegate) {
        ModelCallback request = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                PositionModel.this.callback(url, jo, delegate);
                if (PositionModel.this.responStatus.code == 0) {
                    delegate.net4refreshPosition(jo.optString("msg"));
                } else {
                    // The failure text comes from responStatus, the success text from the reply's
                    // "msg".
                    delegate.net4refreshPosition(PositionModel.this.responStatus.message);
                }
            }
        };

        request.url("Api/company/position_refresh").type(JSONObject.class).param("p_id", p_id).method(1);
        aq.ajax(request);
    }

    /**
     * Posts the p_id to the del_interview endpoint and reports only on success.
     */
    public void delPosition(int p_id, final IPositionOperateDelegate delegate) {
        ModelCallback request = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                PositionModel.this.callback(url, jo, delegate);
                if (PositionModel.this.responStatus.code == 0) {
                    delegate.net4delPosition();
                }
            }
        };

        // The delegate is told only on a code of 0.
        request.url("Api/company/del_interview").type(JSONObject.class).param("p_id", p_id).method(1);
        aq.ajax(request);
    }

    /**
     * Fetches the positions a company can invite to, replacing release_list; paging fields are
     * left unchanged.
     */
    public void invitePositionList(final IPositionOperateDelegate delegate) {
        ModelCallback request = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                PositionModel.this.callback(url, jo, delegate);
                if (PositionModel.this.responStatus.code == 0) {
                    release_list.clear();
                    // Here the array is the reply's "data" itself, not a field inside dataJson.
                    JSONArray positionArray = jo.optJSONArray("data");
                    if (null != positionArray && positionArray.length() > 0) {
                        for (int i = 0; i < positionArray.length(); i++) {
                            JSONObject object = positionArray.optJSONObject(i);
                            POSITION position = PositionModel.this.mGson.fromJson(object.toString(), POSITION.class);
                            release_list.add(position);
                        }
                    }
                    // Called even when the array is missing, with the list left empty after the
                    // clear.
                    delegate.net4invitePositionListSuccess(release_list);
                }
            }
        };

        request.url("Api/Company/getPosition").type(JSONObject.class).method(1);
        aq.ajax(request);
    }

    /**
     * 获取企业信息
     */
    public void getCompanyInfo(final IPositionOperateDelegate delegate) {
        // Reads the company record only to store its a_status in the static a_atatus; no delegate
        // method is called, so callers learn of the result through getxianzhi.
        ModelCallback request = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                PositionModel.this.callback(url, jo, delegate);
                if (PositionModel.this.responStatus.code == 0) {
                    Logger.log("JSON", "jo" + jo.toString());
                    // The reply must contain "company", since toString is called on the result
                    // without a null check.
                    JSONObject jgersj = dataJson.optJSONObject("company");
                    // Overwritten on every successful reply; a failed request keeps the previous
                    // value.
                    a_atatus = mGson.fromJson(jgersj.toString(), COMPANY.class).a_status;
                }
            }
        };
        request.url("Api/company/company").type(JSONObject.class).method(1);
        aq.ajax(request);
    }
}
