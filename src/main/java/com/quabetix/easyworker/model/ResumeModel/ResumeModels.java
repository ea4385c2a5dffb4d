/*
 * Sends the app's resume, position, message and resume-edit requests through the inherited
 * aq.ajax, and turns each JSON reply into protocol objects that go back to a delegate. Each public
 * method creates an anonymous ModelCallback, sets its url, result type, params and method code,
 * and then queues it. The callback first passes the reply to the inherited callback and acts only
 * when responStatus.code is 0. First-page methods reset index to 0 and clear their list. The
 * getMore methods send the current index and append, so they depend on an earlier first-page call.
 * resume_list and release_list are static, so all instances read and write the same two lists.
 */
package com.quabetix.easyworker.model.ResumeModel;

import android.text.TextUtils;

import com.mykar.framework.log.Logger;
import com.mykar.framework.model.base.BaseModel;
import com.mykar.framework.model.base.ModelCallback;
import com.mykar.framework.net.http.callback.RequestStatus;
import com.mykar.framework.network.http.request.HttpRequest;
import com.quabetix.easyworker.protocol.EDUCATION_UNDERGO;
import com.quabetix.easyworker.protocol.HOPE_AREA;
import com.quabetix.easyworker.protocol.HOPE_POSITION;
import com.quabetix.easyworker.protocol.JIANLI;
import com.quabetix.easyworker.protocol.PMSG;
import com.quabetix.easyworker.protocol.POSITIONS;
import com.quabetix.easyworker.protocol.PROJECT;
import com.quabetix.easyworker.protocol.RESUME;
import com.quabetix.easyworker.protocol.RESUMES;
import com.quabetix.easyworker.protocol.RESUME_STATE;
import com.quabetix.easyworker.protocol.SKILL;
import com.quabetix.easyworker.protocol.WORK_UNDERGO;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Network model for resumes, positions and messages. Every request method follows one pattern:
 * build a callback, fill a params map, then hand the request to aq.a. List fields are replaced or
 * extended inside the callbacks, and the callbacks only touch them when responStatus.code is 0.
 */
public class ResumeModels extends BaseModel {
    /**
     * Static, so one list is shared by all ResumeModels instances. getResumeList, getResumeLists
     * and getUserResume clear and refill it, and getMoreResumeList appends to it. The delegate
     * receives this same list object in net4getResumeListSuccess, not a copy.
     */
    public static ArrayList<RESUME> resume_list = new ArrayList<>();
    /**
     * Filled by getResume and getUserResume from the user_resume array. getUserResume parses each
     * element into this list and into resume_list, so the two lists share order and length.
     */
    public ArrayList<RESUMES> resume = new ArrayList<>();
    /**
     * Cleared by getResumeStateList and appended to by getMoreResumeStateList. The delegate is
     * handed this same list object each time.
     */
    public ArrayList<RESUME_STATE> resume_states = new ArrayList<>();
    /**
     * Cleared by getP_MsgList and appended to by getMorePMsgList. net4getMsgListSuccess receives
     * this list object itself.
     */
    public ArrayList<PMSG> pmsg_list = new ArrayList<>();
    /**
     * Static and shared like resume_list. After a non-empty reply its first entry is a placeholder
     * POSITIONS built in getReleasePosition, followed by the server positions, so real positions
     * start at index 1.
     */
    public static ArrayList<POSITIONS> release_list = new ArrayList<>();
    /**
     * Filled by getjianli with a placeholder JIANLI first, so server entries start at index 1. It
     * stays empty when the reply has no entries.
     */
    public ArrayList<JIANLI> jianli_list = new ArrayList<>();
    /**
     * Paging cursor for every list request of this instance. First-page methods set it to 0 before
     * sending, each list callback overwrites it from the reply's index key, and the getMore
     * methods send it back. Resumes, states and messages all share this one field, so a getMore
     * call continues from whichever list reply arrived last.
     */
    private int index;
    /**
     * True when index is below sum in the latest list reply. For example, index 20 with sum 45
     * gives true, and index 45 with sum 45 gives false. A reply without either key reads as 0 < 0,
     * which gives false.
     */
    public boolean hasNext;
    /**
     * Static. It is set from the parsed resume's education name each time getResumeDetails finds a
     * resume object. The eduname parameter of getResumeLists hides this field, so that method
     * never changes it.
     */
    public static String eduname;
    /**
     * Set to null before the hope_position loop in getResumeDetails, and left holding the last
     * parsed entry. That entry is the source of j_name.
     */
    private HOPE_POSITION item;
    /**
     * j_name, hope_salary, r_position_typ and work_experience keep values from the latest resume
     * detail. j_name is null when that reply had no hope positions.
     */
    public String j_name;
    public String hope_salary;
    public int r_position_typ;
    public String work_experience;
    /**
     * String forms of the work-experience, salary and education ids. getResumeLists rebuilds them
     * just before sending, and they stay on the instance between calls.
     */
    private String jingyanids;
    private String gongziids;
    private String ednids;

    /**
     * Loads the first page of resumes into resume_list. The coordinates decide the location
     * params. When lat or lng is 0, a fixed switch_city is added. With is_filter, every filter
     * value is sent, and the coordinates are sent only when one of them exceeds 1. Without
     * is_filter, lat and lng are always sent, even as 0 beside switch_city. Unlike getResumeLists,
     * this method sends no index param.
     */
    public void getResumeList(double lat, double lng, String search, String
            v_id, int education_id, int work_experience, String area, String h_id, String j_id, String i_id, int
                                      salary_id,
                              boolean is_filter, final IResumeModelDelegate delegate) {
        ModelCallback requst = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, RequestStatus status) {
                // Each callback in this class hands the raw reply to the inherited callback first,
                // and reads responStatus and dataJson only after that.
                ResumeModels.this.callback(url, object, delegate);
                if (responStatus.code == 0) {
                    // A first page replaces the shared list, so entries paged in by an earlier
                    // search are dropped before parsing.
                    resume_list.clear();
                    JSONArray itemarray = dataJson.optJSONArray("location");
                    if (itemarray != null && itemarray.length() > 0) {
                        for (int i = 0; i < itemarray.length(); i++) {
                            RESUME mRESUME = mGson.fromJson(itemarray.optJSONObject(i).toString(), RESUME.class);
                            resume_list.add(mRESUME);
                        }
                    } else {
                        // An empty or missing location array triggers net4getResumeListnumm with
                        // this fixed message first. net4getResumeListSuccess still follows, with
                        // the now empty list.
                        String title = "未找到相关匹配，以匹配附近相关";
                        delegate.net4getResumeListnumm(title);
                    }
                    // The reply's index becomes the cursor that getMoreResumeList sends next.
                    // optInt gives 0 when the key is absent.
                    index = dataJson.optInt("index");
                    hasNext = index < dataJson.optInt("sum");
                    delegate.net4getResumeListSuccess(ResumeModels.resume_list);
                }
            }
        };
        // Reset before sending. A getMore call made before this reply arrives therefore asks from
        // 0.
        index = 0;
        String url = "Api/Company/resume";
        String mSearch = search != null ? search : "";

        HashMap<String, Object> params = new HashMap<>();

        // The test uses OR. For example, lat 22.5 with lng 0 still counts as no location and adds
        // the default city.
        if (lat == 0 || lng == 0) {
            params.put("switch_city", "广东省-深圳市");
        }

        if (is_filter) {
            params.put("work_experience_id", work_experience);
            params.put("education_id", education_id);
            params.put("search", mSearch);
            params.put("salary_id", salary_id);
            params.put("v_id", v_id);
            params.put("area", area);
            params.put("i_id", i_id);
            params.put("h_id", h_id);
            params.put("j_id", j_id);

            // Values at or below 1 count as no position. lat 22.5 with lng 114.0 sends both, while
            // lat 0 with lng 0 sends neither and relies on switch_city.
            if (lat > 1 || lng > 1) {
                params.put("lat", lat);
                params.put("lng", lng);
            }

        } else {
            // In the unfiltered branch the coordinates go out unconditionally. When either is 0
            // they travel together with the default switch_city.
            params.put("lat", lat);
            params.put("lng", lng);
        }

        Logger.log("JSON", "88" + params.toString());

        // The callback object also carries the request: its url, result type, params and method
        // code are set here before aq.ajax queues it.
        requst.url(url).type
                (JSONObject.class).params(params).method(0);

        aq.ajax(requst);
    }

    /**
     * Appends the next page to resume_list, sending the index left by the last list reply.
     * Filtered paging goes to the resume endpoint and the rest to the search endpoint. switch_city
     * is added only for filtered paging with a non-empty city. This reply is read from the
     * resumeinfo array, while first pages read location.
     */
    public void getMoreResumeList(boolean is_filter, String switch_city, String search, String area, String i_id,
            String j_id, double lat, double lng, final IResumeModelDelegate delegate) {
        String url = "Api/Company/resume";
        if (!is_filter) {
            url = "Api/Company/search";
        }
        Logger.log("json", "lat" + lat + "lng" + lng);

        ModelCallback requst = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, RequestStatus status) {
                ResumeModels.this.callback(url, object, delegate);
                if (responStatus.code == 0) {
                    JSONArray itemarray = dataJson.optJSONArray("resumeinfo");

                    // An empty page adds nothing, but index, hasNext and the success callback are
                    // still updated. The caller can therefore stop paging once hasNext turns
                    // false.
                    if (itemarray != null && itemarray.length() > 0) {

                        for (int i = 0; i < itemarray.length(); i++) {
                            RESUME mRESUME = mGson.fromJson(itemarray.optJSONObject(i).toString(), RESUME.class);
                            resume_list.add(mRESUME);
                        }
                    }
                    index = dataJson.optInt("index");
                    hasNext = index < dataJson.optInt("sum");
                    delegate.net4getResumeListSuccess(ResumeModels.resume_list);

                }
            }
        };

        HashMap<String, Object> params = new HashMap<>();
        // Each value is put as given, nulls included. lat and lng are always sent here, whatever
        // their value.
        params.put("search", search);
        params.put("area", area);
        params.put("i_id", i_id);
        params.put("j_id", j_id);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("index", index);

        if (is_filter == true && !TextUtils.isEmpty(switch_city)) {
            params.put("switch_city", switch_city);
        }


        requst.url(url).type
                (JSONObject.class).params(params).method(0);

        aq.ajax(requst);

    }

    /**
     * Loads the company's positions for p_status into the static release_list, with a placeholder
     * entry in front, and sends index 0 after resetting the shared cursor. Success is reported
     * only through net4getzhiwei, and only for a non-empty position array. On an empty reply the
     * list is left cleared and the delegate hears nothing.
     */
    public void getReleasePosition(int p_status, final IResumeModelDelegate delegate) {
        ModelCallback requst = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, RequestStatus status) {
                ResumeModels.this.callback(url, object, delegate);
                if (responStatus.code == 0) {
                    release_list.clear();
                    if (dataJson != null) {
                        JSONArray array = dataJson.optJSONArray("position");
                        if (array != null && array.length() > 0) {
                            // Runs after the clear and before any entry is added, so release_list
                            // is empty while the delegate runs.
                            delegate.net4getzhiwei();
                            // The placeholder goes first, so server positions occupy indexes 1 to
                            // n. A reply with 3 positions leaves 4 entries.
                            POSITIONS pp0 = new POSITIONS("全部");
                            release_list.add(pp0);
                            for (int i = 0; i < array.length(); i++) {
                                POSITIONS p = mGson.fromJson(array.optJSONObject(i).toString(), POSITIONS.class);
                                release_list.add(p);
                            }
                        }
                    }

                }
            }
        };
        index = 0;

        HashMap<String, Object> params = new HashMap<>();
        params.put("p_status", p_status);
        params.put("index", index);
        requst.url("Api/Company/my_position").type
                (JSONObject.class).params(params).method(0);

        aq.ajax(requst);
    }

    /**
     * Links resume r_id to position p_id. Only a code of 0 reaches net4inviteSuccess, and no list
     * field changes.
     */
    public void invitePosition(int r_id, int p_id, final IResumeModelDelegate delegate) {
        ModelCallback requst = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, RequestStatus status) {
                ResumeModels.this.callback(url, object, delegate);
                if (responStatus.code == 0) {
                    delegate.net4inviteSuccess();
                }
            }
        };


        HashMap<String, Object> params = new HashMap<>();
        params.put("r_id", r_id);
        params.put("p_id", p_id);

        requst.url("Api/Company/invite").type(JSONObject
                .class).params
                (params).method(1);

        aq.ajax(requst);

    }

    /**
     * Sends the single id through param rather than a map, and reports net4setLookSuccess to an
     * IResumeOperateDelegate. No list field is touched.
     */
    public void setResumeLook(int id, final IResumeOperateDelegate delegate) {

        ModelCallback requst = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, RequestStatus status) {
                ResumeModels.this.callback(url, object, delegate);
                if (responStatus.code == 0) {
                    delegate.net4setLookSuccess();
                }

            }
        };
        requst.url("Api/Company/setLook").type
                (JSONObject.class).param("id", id).method(1);

        aq.ajax(requst);
    }

    /**
     * Same shape as setResumeLook, aimed at the inappropriate endpoint, and reports
     * net4setImproperSuccess.
     */
    public void setResumeImproper(int id, final IResumeOperateDelegate delegate) {

        ModelCallback requst = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, RequestStatus status) {
                ResumeModels.this.callback(url, object, delegate);
                if (responStatus.code == 0) {
                    delegate.net4setImproperSuccess();
                }

            }
        };
        Logger.log("json", "/*/*/-----" + id);
        requst.url("Api/company/inappropriate").type
                (JSONObject.class).param("id", id).method(1);

        aq.ajax(requst);
    }

    /**
     * Refreshes the resume field from user_resume without calling any delegate method, so the
     * result is visible only through that field. An empty array leaves it empty. getUserResume
     * uses the same endpoint, but it also fills resume_list and notifies the delegate.
     */
    public void getResume(final IResumeModelDelegate delegate) {

        ModelCallback requst = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, RequestStatus status) {
                ResumeModels.this.callback(url, object, delegate);
                if (responStatus.code == 0) {
                    resume.clear();
                    JSONArray array = dataJson.optJSONArray("user_resume");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            RESUMES p = mGson.fromJson(array.optJSONObject(i).toString(), RESUMES.class);
                            resume.add(p);
                        }
                    }
                }

            }
        };

        requst.url("Api/User/user_resume").type(JSONObject.class).method(0);
        aq.ajax(requst);
    }

    /**
     * Fetches one resume with its skills, projects, hope areas, hope positions, education and work
     * history, and passes them all in one net4getResumeDetails call. Each array is parsed on its
     * own, and a missing or empty array becomes an empty list. It also stores a few summary values
     * on the model, the static eduname among them.
     */
    public void getResumeDetails(int r_id, final IResumeModelDelegate delegate) {
        ModelCallback requst = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, RequestStatus status) {
                ResumeModels.this.callback(url, object, delegate);
                if (responStatus.code == 0) {

                    Logger.log("TAG", dataJson.optJSONObject("resume"));
                    // When the reply has no resume object, the delegate receives
                    // net4sendResumeSuccess instead of details, and no field is updated.
                    if (dataJson.optJSONObject("resume") == null) {
                        delegate.net4sendResumeSuccess();
                    } else {
                        RESUME mRESUME = mGson.fromJson(dataJson.optJSONObject("resume").toString(), RESUME.class);
                        Logger.log("TAG", "aa" + object.toString());
                        ArrayList<SKILL> mSkill_list = new ArrayList<>();
                        JSONArray array1 = dataJson.optJSONArray("skill");
                        if (array1 != null && array1.length() > 0) {
                            for (int i = 0; i < array1.length(); i++) {
                                SKILL listinfo = mGson.fromJson(array1.optJSONObject(i).toString(), SKILL.class);
                                mSkill_list.add(listinfo);
                            }
                        }

                        ArrayList<PROJECT> mpRoJect_list = new ArrayList<>();
                        JSONArray array2 = dataJson.optJSONArray("project");
                        if (array2 != null && array2.length() > 0) {

                            for (int i = 0; i < array2.length(); i++) {
                                PROJECT mProject = mGson.fromJson(array2.optJSONObject(i).toString(), PROJECT.class);
                                mpRoJect_list.add(mProject);
                            }
                        }

                        ArrayList<HOPE_AREA> mHopeArea_list = new ArrayList<>();
                        JSONArray array3 = dataJson.optJSONArray("hope_area");
                        if (array3 != null && array3.length() > 0) {

                            for (int i = 0; i < array3.length(); i++) {
                                HOPE_AREA mHope = mGson.fromJson(array3.optJSONObject(i).toString(), HOPE_AREA.class);
                                mHopeArea_list.add(mHope);
                            }
                        }

                        ArrayList<HOPE_POSITION> mHopePosition_list = new ArrayList<>();
                        // Cleared first, so a reply without hope positions leaves j_name null
                        // instead of keeping the previous resume's value.
                        item = null;

                        JSONArray array4 = dataJson.optJSONArray("hope_position");
                        if (array4 != null && array4.length() > 0) {
                            // Each pass overwrites item. With two entries, item, and therefore
                            // j_name, comes from the second one.
                            for (int i = 0; i < array4.length(); i++) {

                                item = mGson.fromJson(array4.optJSONObject(i).toString(), HOPE_POSITION.class);
                                mHopePosition_list.add(item);
                            }
                        }

                        ArrayList<EDUCATION_UNDERGO> mEducation_list = new ArrayList<>();
                        JSONArray array5 = dataJson.optJSONArray("education_undergo");
                        if (array5 != null && array5.length() > 0) {
                            for (int i = 0; i < array5.length(); i++) {
                                EDUCATION_UNDERGO listinfo = mGson.fromJson(array5.optJSONObject(i).toString(), EDUCATION_UNDERGO.class);
                                mEducation_list.add(listinfo);
                            }
                        }

                        ArrayList<WORK_UNDERGO> mJingLi_list = new ArrayList<>();
                        JSONArray array6 = dataJson.optJSONArray("work_undergo");
                        if (array6 != null && array6.length() > 0) {
                            for (int i = 0; i < array6.length(); i++) {
                                WORK_UNDERGO mWork = mGson.fromJson(array6.optJSONObject(i).toString(), WORK_UNDERGO.class);
                                mJingLi_list.add(mWork);
                            }
                        }

                        // optInt yields 0 when cl_id is absent or cannot be read as a number.
                        int cl_id = dataJson.optInt("cl_id");

                        // These assignments run only when a resume object exists, so the fields
                        // keep their old values after a reply without one.
                        eduname = mRESUME.getEduname();
                        j_name = item != null ? item.getHp_name() : null;
                        hope_salary = mRESUME.getSa_salary();
                        r_position_typ = mRESUME.getR_position_type();
                        work_experience = mRESUME.getWork_experience();

                        // The three counts are read as strings from the RESUME object and
                        // forwarded unchanged.
                        String r_check_sum = mRESUME.getR_check_sum();
                        String r_deliver_sum = mRESUME.getR_deliver_sum();
                        String r_invite_sum = mRESUME.getR_invite_sum();


                        delegate.net4getResumeDetails(mRESUME, mSkill_list, mpRoJect_list, mHopeArea_list,
                                mHopePosition_list, mEducation_list, mJingLi_list, cl_id, r_check_sum, r_deliver_sum,
                                r_invite_sum);

                    }

                }

            }
        };

        Logger.log("json", "rid=" + r_id);
        Logger.log("json", "个人期望工作传参=" + r_id);
        requst.url("Api/User/resume_detail").type(JSONObject.class).param("r_id", r_id).method(0);
        aq.ajax(requst);
    }

    /**
     * Loads the user's own resumes. Each element of user_resume is parsed twice: as RESUMES into
     * resume, and as RESUME into the static resume_list. Because resume_list is shared, this
     * replaces any company-side search result held there. The success delegate is called even when
     * the array is empty.
     */
    public void getUserResume(final IResumeModelDelegate delegate) {
        ModelCallback requst = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, RequestStatus status) {
                ResumeModels.this.callback(url, object, delegate);
                if (responStatus.code == 0) {
                    resume.clear();
                    resume_list.clear();
                    JSONArray array = dataJson.optJSONArray("user_resume");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            RESUMES p = mGson.fromJson(array.optJSONObject(i).toString(), RESUMES.class);
                            RESUME mResume = mGson.fromJson(array.optJSONObject(i).toString(), RESUME.class);
                            resume.add(p);
                            resume_list.add(mResume);
                        }
                    }
                    delegate.net4getResumeListSuccess(ResumeModels.resume_list);
                }

            }
        };

        requst.url("Api/User/user_resume").type(JSONObject.class).method(0);
        aq.ajax(requst);
    }

    /**
     * Creates a resume with an empty params map and returns the reply's save object as a RESUME.
     * The data must hold a save object, since its toString is called without a null check.
     */
    public void createResume(final IResumeModelDelegate delegate) {
        ModelCallback requst = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, RequestStatus
                    status) {
                ResumeModels.this.callback(url, object, delegate);
                if (responStatus.code == 0) {
                    JSONObject jsonObject = dataJson.optJSONObject("save");
                    RESUME r = mGson.fromJson(jsonObject.toString(), RESUME.class);
                    delegate.net4createResumeSuccess(r);
                }
            }

        };
        HashMap<String, Object> params = new HashMap<>();

        Logger.log("json", "*******" + params.toString());

        requst.url
                ("Api/User/resume_set").type(JSONObject.class).params(params).method(1);
        aq.ajax(requst);

    }


    /**
     * Delivers resume r_id to position p_id together with is_interview. Success arrives as
     * net4sendResumeSuccess, the same delegate method getResumeDetails uses when a reply has no
     * resume.
     */
    public void sendResume(int p_id, int r_id, int is_interview, final IResumeModelDelegate delegate) {
        ModelCallback requst = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, RequestStatus
                    status) {
                ResumeModels.this.callback(url, object, delegate);
                if (responStatus.code == 0) {
                    delegate.net4sendResumeSuccess();
                }
            }

        };

        HashMap<String, Object> params = new HashMap<>();
        params.put("p_id", p_id);
        params.put("r_id", r_id);
        params.put("is_interview", is_interview);

        Logger.log("json", "发送简历" + params.toString());

        requst.url
                ("Api/User/send_resume").type(JSONObject.class).params(params).method(1);
        aq.ajax(requst);

    }


    /**
     * Deletes resume r_id through the del_job endpoint. resume and resume_list keep the entry
     * until one of the loading methods runs again.
     */
    public void deleteResume(int r_id, final IResumeModelDelegate delegate) {
        ModelCallback requst = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, RequestStatus
                    status) {
                ResumeModels.this.callback(url, object, delegate);
                if (responStatus.code == 0) {
                    delegate.net4deleteResumeSuccess();
                }
            }

        };

        HashMap<String, Object> params = new HashMap<>();
        params.put("r_id", r_id);


        requst.url
                ("Api/User/del_job").type(JSONObject.class).params(params).method(1);
        aq.ajax(requst);

    }


    /**
     * First page of resume-status entries for im_status. It resets index to 0, sends it, and on
     * success replaces resume_states. When dataJson is null the list stays cleared, index and
     * hasNext keep their previous values, and the delegate is still called.
     */
    public void getResumeStateList(int im_status, final IResumeListDelegate delegate) {
        ModelCallback requst = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, RequestStatus status) {
                ResumeModels.this.callback(url, object, delegate);
                if (responStatus.code == 0) {
                    resume_states.clear();
                    if (dataJson != null) {
                        JSONArray array = dataJson.optJSONArray("infos");
                        if (array != null && array.length() > 0) {

                            for (int i = 0; i < array.length(); i++) {
                                RESUME_STATE p = mGson.fromJson(array.optJSONObject(i).toString(), RESUME_STATE.class);
                                resume_states.add(p);
                            }
                        }
                        index = dataJson.optInt("index");
                        hasNext = index < dataJson.optInt("sum");
                    }
                    delegate.net4getResumeStateSuccess(resume_states);
                }
            }
        };

        index = 0;
        HashMap<String, Object> params = new HashMap<>();
        params.put("im_status", im_status);
        params.put("index", index);
        Logger.log("JSON", "++" + params.toString());

        requst.url("Api/User/resumeStatus").type
                (JSONObject.class).params
                (params).method(0);

        aq.ajax(requst);
    }

    /**
     * Next page of status entries. It sends the index left by the last list reply and appends to
     * resume_states, so it follows a getResumeStateList call. Passing a different im_status here
     * appends another status's page to the current list.
     */
    public void getMoreResumeStateList(int im_status, final IResumeListDelegate delegate) {
        ModelCallback requst = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, RequestStatus status) {
                ResumeModels.this.callback(url, object, delegate);
                if (responStatus.code == 0) {
                    if (dataJson != null) {
                        JSONArray array = dataJson.optJSONArray("infos");
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                RESUME_STATE p = mGson.fromJson(array.optJSONObject(i).toString(), RESUME_STATE.class);
                                resume_states.add(p);
                            }
                        }
                        index = dataJson.optInt("index");
                        hasNext = index < dataJson.optInt("sum");
                    }
                    delegate.net4getResumeStateSuccess(resume_states);
                }
            }
        };

        HashMap<String, Object> params = new HashMap<>();
        params.put("im_status", im_status);
        params.put("index", index);
        Logger.log("JSON", "==" + params.toString());

        requst.url("Api/User/resumeStatus").type
                (JSONObject.class).params
                (params).method(0);

        aq.ajax(requst);
    }


    /**
     * First page of messages for is_status. It resets and sends index 0 and replaces pmsg_list on
     * success. A null dataJson leaves the list empty but still calls net4getMsgListSuccess.
     */
    public void getP_MsgList(int is_status, final IResumeListDelegate delegate) {
        ModelCallback requst = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, RequestStatus status) {
                ResumeModels.this.callback(url, object, delegate);
                if (responStatus.code == 0) {

                    pmsg_list.clear();
                    if (dataJson != null) {
                        JSONArray array = dataJson.optJSONArray("infos");

                        if (array != null && array.length() > 0) {

                            for (int i = 0; i < array.length(); i++) {
                                PMSG p = mGson.fromJson(array.optJSONObject(i).toString(), PMSG.class);
                                pmsg_list.add(p);
                            }
                        }
                        index = dataJson.optInt("index");
                        hasNext = index < dataJson.optInt("sum");
                    }
                    delegate.net4getMsgListSuccess(pmsg_list);
                }
            }
        };

        index = 0;
        HashMap<String, Object> params = new HashMap<>();
        params.put("is_status", is_status);
        params.put("index", index);

        requst.url("Api/User/userInfo_list").type
                (JSONObject.class).params
                (params).method(0);

        aq.ajax(requst);
    }

    /**
     * Appends the next message page using the current index. It follows getP_MsgList with the same
     * is_status, and the delegate is called even when nothing was added.
     */
    public void getMorePMsgList(int is_status, final IResumeListDelegate delegate) {
        ModelCallback requst = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, RequestStatus status) {
                ResumeModels.this.callback(url, object, delegate);
                if (responStatus.code == 0) {
                    if (dataJson != null) {
                        JSONArray array = dataJson.optJSONArray("infos");
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                PMSG p = mGson.fromJson(array.optJSONObject(i).toString(), PMSG.class);
                                pmsg_list.add(p);
                            }
                        }
                        index = dataJson.optInt("index");
                        hasNext = index < dataJson.optInt("sum");
                    }
                    delegate.net4getMsgListSuccess(pmsg_list);
                }
            }
        };

        HashMap<String, Object> params = new HashMap<>();
        params.put("is_status", is_status);
        params.put("index", index);

        requst.url("Api/User/userInfo_list").type
                (JSONObject.class).params
                (params).method(0);

        aq.ajax(requst);
    }

    /**
     * Saves basic profile fields from a map the caller built. The map is changed in place:
     * switch_city is added when non-empty, and u_birth when birth is not 0. A map the caller
     * reuses keeps these keys. A birth of 0 leaves the field out.
     */
    public void modifyBaseInfo(HashMap<String, Object> params, final long birth, String switch_city, final
    IResumeModifyDelegate delegate) {
        ModelCallback requst = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, RequestStatus status) {
                ResumeModels.this.callback(url, object, delegate);
                if (responStatus.code == 0) {
                    delegate.net4modifyBaseInfoSuccess();
                }

            }
        };
              /*基本信息*/
        if (!TextUtils.isEmpty(switch_city)) {
            params.put("switch_city", switch_city);
        }
        if (birth != 0) {
            params.put("u_birth", birth);
        }

        Logger.log("json", "////////" + params.toString());
        requst.url("Api/User/user_detail").type(JSONObject.class).params(params).method(1);
        aq.ajax(requst);
    }

    /**
     * Saves the hope-work fields. The three region ids are put into the caller's map
     * unconditionally, nulls included, after the map's incoming contents are logged.
     */
    public void modifyHopePosition(HashMap<String, Object> params, String province_id, String city_id, String
            district_id, final
    IResumeModifyDelegate delegate) {
        ModelCallback requst = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, RequestStatus status) {
                ResumeModels.this.callback(url, object, delegate);
                if (responStatus.code == 0) {
                    delegate.net4modifyHopePositionSuccess();
                }

            }
        };

        /*期望工作*/
        Logger.log("json", "期望工作传参" + params.toString());
        params.put("province_id", province_id);
        params.put("city_id", city_id);
        params.put("district_id", district_id);
        Logger.log("TAG", params.toString());
        requst.url("Api/User/edit_hope_work").type(JSONObject.class).params(params).method
                (1);
        aq.ajax(requst);


    }

    /**
     * Sends the caller's map as is to the skill edit endpoint and reports net4modifySkillSuccess.
     */
    public void modifySkill(HashMap<String, Object> params, final IResumeModifyDelegate delegate) {
        ModelCallback requst = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, RequestStatus status) {
                ResumeModels.this.callback(url, object, delegate);
                if (responStatus.code == 0) {
                    delegate.net4modifySkillSuccess();
                }

            }
        };
       /*个人技能*/
        requst.url("Api/User/edit_skill").type(JSONObject.class).params(params).method(1);
        aq.ajax(requst);
    }

    /**
     * position is not sent. The callback captures it and passes it back in net4deleteSkillSuccess
     * so the caller can drop the matching row.
     */
    public void deleteResumeSkill(final int position, int r_id, int s_id, final IResumeModifyDelegate delegate) {
        ModelCallback requst = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, RequestStatus status) {
                ResumeModels.this.callback(url, object, delegate);
                if (responStatus.code == 0) {
                    delegate.net4deleteSkillSuccess(position);
                }

            }
        };
        HashMap<String, Object> params = new HashMap<>();
        params.put("r_id", r_id);
        params.put("s_id", s_id);
        requst.url("Api/User/del_skill").type(JSONObject.class).params(params).method(1);
        aq.ajax(requst);


    }

    /**
     * Sends the caller's map as is to the project edit endpoint and reports
     * net4modifyProjectSuccess.
     */
    public void modifyProject(HashMap<String, Object> params, final IResumeModifyDelegate delegate) {
        ModelCallback requst = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, RequestStatus status) {
                ResumeModels.this.callback(url, object, delegate);
                if (responStatus.code == 0) {
                    delegate.net4modifyProjectSuccess();
                }

            }
        };
        /*项目经历*/
        requst.url("Api/User/edit_project").type(JSONObject.class).params(params).method(1);
        aq.ajax(requst);
    }

    /**
     * Success is reported through net4deleteSkillSuccess with position 0, the same signal
     * delEducation and delWorkExperience use. The call alone does not tell the delegate which kind
     * of record was removed.
     */
    public void delProject(int r_id, int pj_id, final IResumeModifyDelegate delegate) {
        /*删除项目*/
        ModelCallback requst = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, RequestStatus status) {
                ResumeModels.this.callback(url, object, delegate);
                if (responStatus.code == 0) {
                    delegate.net4deleteSkillSuccess(0);
                }

            }
        };
        HashMap<String, Object> params = new HashMap<>();
        params.put("r_id", r_id);
        params.put("pj_id", pj_id);
        requst.url("Api/user/del_project").type(JSONObject.class).params(params).method(1);
        aq.ajax(requst);
    }

    /**
     * Sends the caller's map as is to the education edit endpoint and reports
     * net4modifyEducationSuccess.
     */
    public void modifyEducation(HashMap<String, Object> params, final IResumeModifyDelegate delegate) {
        ModelCallback requst = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, RequestStatus status) {
                ResumeModels.this.callback(url, object, delegate);
                if (responStatus.code == 0) {
                    delegate.net4modifyEducationSuccess();
                }

            }
        };
        /* 教育经历*/
        requst.url("Api/User/edit_education_undergo").type(JSONObject.class).params(params).method(1);
        aq.ajax(requst);

    }

    /**
     * Removes education entry eu_id from resume r_id, and reports it as net4deleteSkillSuccess(0).
     */
    public void delEducation(int r_id, int eu_id, final IResumeModifyDelegate delegate) {
        ModelCallback requst = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, RequestStatus status) {
                ResumeModels.this.callback(url, object, delegate);
                if (responStatus.code == 0) {
                    delegate.net4deleteSkillSuccess(0);
                }

            }
        };
        /* 删除教育经历*/
        HashMap<String, Object> params = new HashMap<>();
        params.put("r_id", r_id);
        params.put("eu_id", eu_id);
        requst.url("Api/user/del_education_undergo").type(JSONObject.class).params(params)
                .method(1);
        aq.ajax(requst);

    }

    /**
     * Sends the caller's map as is to the work-history edit endpoint and reports
     * net4modifyExperienceSuccess.
     */
    public void modifyExperience(HashMap<String, Object> params, final IResumeModifyDelegate delegate) {
        ModelCallback requst = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, RequestStatus status) {
                ResumeModels.this.callback(url, object, delegate);
                if (responStatus.code == 0) {
                    delegate.net4modifyExperienceSuccess();
                }

            }
        };
        /* 编辑工作经历 */
        requst.url("Api/User/edit_work_undergo").type(JSONObject.class).params(params).method(1);
        aq.ajax(requst);

    }

    /**
     * Saves the resume title, visibility, and optional image and location. The image is sent as a
     * File only for a non-empty path. location is a lng,lat string with longitude first, added
     * when either value is not 0. For example, lng 114.05 with lat 22.54 becomes 114.05,22.54.
     */
    public void saveResume(int r_id, String r_title, String path, int is_show, double lat, double lng, final
    IResumeModelDelegate delegate) {
        ModelCallback requst = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, RequestStatus status) {
                ResumeModels.this.callback(url, object, delegate);
                if (responStatus.code == 0) {
                    delegate.net4saveReusmeSuccess();
                }

            }
        };

        HashMap<String, Object> params = new HashMap<>();
        params.put("r_id", r_id);
        params.put("r_title", r_title);
        if (!TextUtils.isEmpty(path)) {
            // new File only wraps the path string. Whether the file exists is not checked here.
            params.put("r_img", new File(path));
        }
        params.put("is_show", is_show);
        if (lng != 0 || lat != 0) {
            params.put("location", lng + "," + lat);
        }
        Logger.log("json", "*******" + params.toString());

        requst.url("Api/user/save_resume").type(JSONObject.class).params(params).method(1);
        aq.ajax(requst);
    }

    /**
     * Removes work entry wu_id from resume r_id through del_undergo, and reports it as
     * net4deleteSkillSuccess(0).
     */
    public void delWorkExperience(int r_id, int wu_id, final IResumeModifyDelegate delegate) {
         /* 删除工作经历 */
        ModelCallback requst = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, RequestStatus status) {
                ResumeModels.this.callback(url, object, delegate);
                if (responStatus.code == 0) {
                    delegate.net4deleteSkillSuccess(0);
                }
            }
        };

        HashMap<String, Object> params = new HashMap<>();
        params.put("r_id", r_id);
        params.put("wu_id", wu_id);
        requst.url("Api/user/del_undergo").type(JSONObject.class).params(params).method(1);
        aq.ajax(requst);
    }

    /**
     * Sends no params. It reads look_num and invite_num, each 0 when absent, and reports them only
     * when dataJson is non-null.
     */
    public void getLookSum(final IResumeListDelegate delegate) {
        ModelCallback requst = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, RequestStatus status) {
                ResumeModels.this.callback(url, object, delegate);
                if (responStatus.code == 0) {
                    if (dataJson != null) {
                        int look_num = dataJson.optInt("look_num");
                        int invite_num = dataJson.optInt("invite_num");
                        delegate.net4getLookSumSuccess(look_num, invite_num);
                    }

                }
            }
        };

        requst.url("Api/User/getLookNum").type(JSONObject.class).method(1);

        aq.ajax(requst);
    }

    /**
     * Loads matching entries into jianli_list with a placeholder first, like getReleasePosition.
     * net4getjianli fires only for a non-empty listinfo array, after the clear and before the
     * entries are added. The local item here is a JIANLI that hides the HOPE_POSITION field of the
     * same name, which stays untouched.
     */
    public void getjianli(final IResumeModelDelegate delegate) {
        ModelCallback requst = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, RequestStatus status) {
                ResumeModels.this.callback(url, object, delegate);
                if (responStatus.code == 0) {

                    jianli_list.clear();
                    JSONArray itemarray = dataJson.optJSONArray("listinfo");
                    if (itemarray != null && itemarray.length() > 0) {
                        delegate.net4getjianli();
                        JIANLI item = new JIANLI("全部");
                        jianli_list.add(item);
                        for (int i = 0; i < itemarray.length(); i++) {
                            JIANLI id = mGson.fromJson(itemarray.optJSONObject(i).toString(), JIANLI.class);
                            jianli_list.add(id);
                        }
                    }
                }
            }
        };
        requst.url("Api/User/user_match").type(JSONObject.class).method(0);
        aq.ajax(requst);


    }

    /**
     * First page of resumes with two sets of params. With is_filter it sends the text filters,
     * filter_search as search, and always lat and lng. Otherwise it sends the numeric ids as
     * strings with search, and adds lat and lng only when area is empty. Both branches send index
     * 0 and fill resume_list the same way getResumeList does.
     */
    public void getResumeLists(boolean is_filter, String city, final String search, String area, String i_id,
                               String j_id, double lat, double lng, String eduname, String hp_name, String sa_salary,
                               int type, String work_experience, String user_name, String user_name1, String education,
                               String filter_search, int education_id,
                               int salary_id,
                               int work_experience_id,
                               final IResumeModelDelegate delegate) {
        ModelCallback requst = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, RequestStatus status) {
                ResumeModels.this.callback(url, object, delegate);
                if (responStatus.code == 0) {
                    resume_list.clear();
                    JSONArray itemarray = dataJson.optJSONArray("location");
                    if (itemarray != null && itemarray.length() > 0) {
                        for (int i = 0; i < itemarray.length(); i++) {
                            RESUME mRESUME = mGson.fromJson(itemarray.optJSONObject(i).toString(), RESUME.class);
                            resume_list.add(mRESUME);
                        }
                    } else {
                        String title = "未找到相关匹配，以匹配附近相关";
                        delegate.net4getResumeListnumm(title);
                    }
                    Logger.log("json", "************");
                    index = dataJson.optInt("index");
                    hasNext = index < dataJson.optInt("sum");
                    delegate.net4getResumeListSuccess(ResumeModels.resume_list);
                }
            }
        };


        // Null text filters become empty strings, so the map holds no null for them. The eduname
        // assigned here is the parameter, not the static field.
        index = 0;
        if (hp_name == null) {
            hp_name = "";
        }
        if (work_experience == null) {
            work_experience = "";
        }
        if (sa_salary == null) {
            sa_salary = "";
        }
        if (eduname == null) {
            eduname = "";
        }

        // an id of 0 means "no filter" and is sent as an empty string
        if (work_experience_id == 0) {
            jingyanids = Integer.toString(work_experience_id);
            jingyanids = "";
        } else {
            // A non-zero id keeps its digits. For example, work_experience_id 2 is sent as "2".
            jingyanids = Integer.toString(work_experience_id);
        }
        if (salary_id == 0) {
            gongziids = Integer.toString(salary_id);
            gongziids = "";
        } else {
            gongziids = Integer.toString(salary_id);
        }
        if (education_id == 0) {
            ednids = Integer.toString(education_id);
            ednids = "";
        } else {
            ednids = Integer.toString(education_id);
        }

        HashMap<String, Object> params = new HashMap<>();
        // Same OR test as getResumeList: a single 0 coordinate adds the default city.
        if (lat == 0 || lng == 0) {
            params.put("switch_city", "广东省-深圳市");
        }

        if (is_filter == true) {

            params.put("search", filter_search);
            params.put("area", area);
            params.put("i_id", i_id);
            params.put("j_id", j_id);
            params.put("eduname", eduname);
            params.put("hp_name", hp_name);
            params.put("sa_salary", sa_salary);
            params.put("work_experience", work_experience);
            params.put("lat", lat);
            params.put("lng", lng);
            params.put("index", index);

        } else {
            params.put("salary_id", gongziids);
            params.put("education_id", ednids);
            params.put("search", search);
            params.put("work_experience_id", jingyanids);
            params.put("j_id", j_id);
            params.put("area", area);
            params.put("i_id", i_id);
            params.put("hp_name", hp_name);
            params.put("index", index);
            // area is dereferenced here, so in this branch it cannot be null. An empty area means
            // location comes from the coordinates instead.
            if (area.equals("")) {
                params.put("lat", lat);
                params.put("lng", lng);
            }

        }

        Logger.log("JSON", "88" + params.toString());
        requst.url("Api/Company/resume").type
                (JSONObject.class).params(params).method(0);
        aq.ajax(requst);

    }

    /**
     * The r_title argument is sent under the r_desc key, and success is reported as
     * net4modifyResumeDescSuccess.
     */
    public void modifyResumeDesc(int r_id, final String r_title, final IResumeModifyDelegate delegate) {
        ModelCallback requst = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, RequestStatus status) {
                ResumeModels.this.callback(url, object, delegate);
                if (responStatus.code == 0) {
                    delegate.net4modifyResumeDescSuccess();
                }
            }

        };

        HashMap<String, Object> params = new HashMap<>();
        params.put("r_id", r_id);
        params.put("r_desc", r_title);

        requst.url("Api/User/resume_desc").type(JSONObject.class).params(params).method(1);
        aq.ajax(requst);

    }
}
