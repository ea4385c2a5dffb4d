/*
 * Holds one user's profile as fields and turns chosen subsets of them into key/value maps for
 * requests. getChildParams, getParams and getBaseParams each build a fresh HashMap from the
 * current field values. They use different key names for partly the same data, and only getParams
 * turns the hope_positions and hope_areas lists into JSON strings. getChildParams and
 * getBaseParams attach the avatar as a File built from localPath. The getters and setters read and
 * write fields directly with no checks, except getU_sex, which returns a text label instead of the
 * stored int.
 */
package com.quabetix.easyworker.protocol;

import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class USER implements Serializable {

	public static final int NO = 0;
	public static final int YES = 1;
	
	public static final int PERSONAL = 1;//0=约巴，1=个人，2=公司',
	public static final int UNION = 2;
	public static final int COMPANY = 2;//0=约巴，1=个人，2=公司',
	public static final int NOT_APPLY = 0;//0=未申请，1=待审核，2=已申请，3=申请失败',
	public static final int AUDIT = 1;//0=未申请，1=待审核，2=已申请，3=申请失败',
	public static final int APPLY_SUCCESS = 2;//0=未申请，1=待审核，2=已申请，3=申请失败',
	public static final int APPLY_FAILURE = 3;//0=未申请，1=待审核，2=已申请，3=申请失败',

	public static final int COMPANY_SUBCLASS = 3;
	public static final int BALANCE = 4;

	public static final int ALIPAY = 1;
	public static final int WXPAY = 3;
	public int c_id;//公司id
	public int is_registered;//是否注册环信1=是，2=否',
	public String easemob;//easemob环信id',
	public int u_buybulk;//购买批量;0=不可批量，1=可以',
	public int u_diamonds_grade;//钻石等级;0=普钻，1=蓝钻，2=红钻，3=金钻;',
	public int u_fastpay;//接单付款;1=当天，2=一周内，3=零工单的时候',
	public String r_vocation_id;//意向职位id',
	public int u_todaybulktime;//今日可报名批量;',
	public int u_todaylimit_time;//今天可报名数量剩余数量',
	public int u_is_diamonds;//身份认证通过0=未申请，1=待审核，2=审核通过，3=审核不通过',
	public int u_is_temporary;// 是否加入临时工1=加入；2=不加',
	public int a_status;//身份认证通过0=未申请，1=待审核，2=已申请，3=失败'
	public int temporary_check_status;//临时工认证状态',
	public int rank_check_status;//级别认证申请状态',
	public int diamonds_check_status;//钻石等级申请状态',
	public int receive_order_sum;//接单总数',
	public String turnover_rate;//成交率',
	public int is_supervisor;//督导认证1=是，2=否',
	/**
	 * Private unlike most fields, so outside code reaches tel, wechat and qq only through their
	 * accessors, while the params builders read them directly.
	 */
	private String tel;//座机',
	private String wechat;//微信',
	private String qq;//qq号',
	public int no_order_sum;//未结算的单子',
	private String eduname;
	public String u_actual_name;// 真实姓名',
	public String u_user_name;// 昵称',
	public String u_coordinate;// 经纬度',
	public String uid;// 用户id',
	public int u_positiontime;// 求职时间',
	public String u_job;// 职业',
	public String u_default_city_id;// 当前城市编号',
	public String u_default_city_name;// 当前城市名字',
	public String u_password;// 密码',
	public long u_login_time;
	public String u_img;// 头像',
	/**
	 * The params builders read this path, not u_img, and attach it only when it is neither null
	 * nor empty, so leaving it null keeps the avatar out of the map.
	 */
	public String localPath;// 头像',
	public String u_seed;
	public String u_invite_number;// 邀请码',
	public int u_sex;// 性别',
	public String u_mobile;// 注册手机',
	public long u_birth;// 年龄',
	public String u_profession;// 所学专业',
	public String u_mail;// 邮箱',
	public long u_graduate_time;// 毕业时间',
	public String u_school;// 毕业学校',
	public int u_buylimit;// 是否可自动购买营养币1=可以，2=不可以',
	public int u_parent_id;// 邀请人员id',
	public int u_position_type;// 岗位类型1是兼职 2是全职 3带看 4不限',
	public double u_money;// 钱',
	public double u_commission;// 佣金收入',
	public double u_bonus;// 平台奖励',
	public int u_work_experience;// 工作经验',
	public int u_type;// 工作类型,1区域经理，2成员',
	public String u_paypassword;// 支付密码',
	public String u_hope_salary;// 期望薪资',
	public int u_rank;// 工种等级，0见习，1普通，2熟练，3资深，4专长',
	public int u_todaybulk;// 今日可报名批量',

	public String u_user_message;
	public int u_todaylimit;// 当日报名上限',
	public int u_position_limit;
	public String v_name;
	public String j_name;
	/**
	 * Both lists start empty, so getParams can loop without a null check; while a list is empty,
	 * its key goes out as the string "[]".
	 */
	public ArrayList<POSITION_CATEGORY> hope_positions = new ArrayList<POSITION_CATEGORY>();
	public ArrayList<AREA> hope_areas = new ArrayList<AREA>();

	public int getA_status() {
		return a_status;
	}

	public int getC_id() {
		return c_id;
	}

	/**
	 * Builds a short map of job, mobile and actual_name, and picks the identity field from isNew:
	 * a new record carries password and no uid, an existing one carries uid and no password. For
	 * example, isNew = false with a non-empty localPath gives five entries: uid, u_img, job,
	 * mobile and actual_name.
	 */
	public HashMap<String, Object> getChildParams(boolean isNew) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		if (!isNew) {
			params.put("uid", uid);
		} else {
			params.put("password", u_password);
		}
		// TextUtils.isEmpty is true for both null and "", so the avatar entry is added only for a
		// real path; its value is a File object, so the map mixes File, String and boxed number
		// values.
		if(!TextUtils.isEmpty(this.localPath)) params.put("u_img", new File(this.localPath));
		
		params.put("job", u_job);
		params.put("mobile", u_mobile);
		params.put("actual_name", u_actual_name);
		return params;
	}
	/**
	 * Builds the full profile map with short keys such as name, sex and mail, plus the two wish
	 * lists encoded as JSON text. Primitive fields go in boxed, so sex, work_experience and
	 * position_type become Integers and birth becomes a Long, and HashMap keeps null String fields
	 * as null values instead of dropping them.
	 */
	public HashMap<String, Object> getParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		params.put("name", u_actual_name);
		// The raw int is sent here, not the label that getU_sex returns.
		params.put("sex", u_sex);
		params.put("work_experience", u_work_experience);
		params.put("u_education", u_education);
		params.put("birth", u_birth);
		params.put("default_city_id", u_default_city_id);
		params.put("default_city_name", u_default_city_name);
		params.put("mail", u_mail);
		// The key says u_vocation_id, but the value comes from r_vocation_id.
		params.put("u_vocation_id", r_vocation_id);
		params.put("hope_salary", u_hope_salary);
		params.put("position_type", u_position_type);
		params.put("mobile", u_mobile);
		params.put("wechat", wechat);
		params.put("qq", qq);
		// Both lists are encoded inside one try. An exception in the position loop leaves out both
		// hope_position and hope_area, and one in the area loop leaves out only hope_area; in
		// either case the map built so far is still returned.
		try {
			JSONArray hope_position_json = new JSONArray();
			// Each POSITION_CATEGORY becomes one {id, name} object in list order, so a list of two
			// positions yields a JSON array of two objects.
			for (int i = 0; i < hope_positions.size(); i++) {
				JSONObject json = new JSONObject();
				json.put("id",hope_positions.get(i).getJ_id());
				json.put("name",hope_positions.get(i).getJ_name());
				hope_position_json.put(json);
			}
			params.put("hope_position",hope_position_json.toString());
			
			JSONArray area_json = new JSONArray();
			// Each AREA object also carries a type key besides id and name, read straight from its
			// fields.
			for (int i = 0; i < hope_areas.size(); i++) {
				JSONObject json = new JSONObject();
				json.put("id",hope_areas.get(i).id);
				json.put("name",hope_areas.get(i).name);
				json.put("type",hope_areas.get(i).type);
				area_json.put(json);
			}
			params.put("hope_area",area_json.toString());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return params;
	}

	/**
	 * Builds the basic-profile map with mostly u_-prefixed keys. Unlike getParams it has no uid
	 * and no wish lists, but it adds tel, u_user_name and the avatar file. r_vocation_id is read
	 * twice, under u_vocation_id and r_vocation_id, so those two keys always carry the same value.
	 */
	public HashMap<String, Object> getBaseParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(this.localPath)) params.put("u_img", new File(this.localPath));
		params.put("u_user_name", u_user_name);
		params.put("u_actual_name", u_actual_name);
		params.put("u_job", u_job);
		params.put("u_mobile", u_mobile);
		params.put("u_sex", u_sex);
		params.put("u_vocation_id", r_vocation_id);
		params.put("tel", tel);
		params.put("u_education", u_education);
		params.put("u_default_city_id", u_default_city_id);
		params.put("u_mail", u_mail);
		params.put("wechat", wechat);
		params.put("r_vocation_id", r_vocation_id);
		params.put("qq", qq);
		// Only the int u_work_experience is sent; the String work_experience behind
		// getWork_experience is not placed in any of the three maps.
		params.put("u_work_experience", u_work_experience);
		
		return params;
	}

	public int getU_todaybulktime() {
		return u_todaybulktime;
	}

	public void setU_todaybulktime(int u_todaybulktime) {
		this.u_todaybulktime = u_todaybulktime;
	}

	public void setA_status(int a_status) {
		this.a_status = a_status;
	}

	public void setC_id(int c_id) {
		this.c_id = c_id;
	}


	public int getU_is_diamonds() {
		return u_is_diamonds;
	}

	public void setU_is_diamonds(int u_is_diamonds) {
		this.u_is_diamonds = u_is_diamonds;
	}

	public int getU_is_temporary() {
		return u_is_temporary;
	}

	public void setU_is_temporary(int u_is_temporary) {
		this.u_is_temporary = u_is_temporary;
	}

	

	public int getU_position_limit() {
		return u_position_limit;
	}

	public void setU_position_limit(int u_position_limit) {
		this.u_position_limit = u_position_limit;
	}

	public String getU_user_message() {
		return u_user_message;
	}

	public void setU_user_message(String u_user_message) {
		this.u_user_message = u_user_message;
	}

	public int getU_buylimit() {
		return u_buylimit;
	}

	public void setU_buylimit(int u_buylimit) {
		this.u_buylimit = u_buylimit;
	}

	/**
	 * Reads the private String work_experience, which is separate from the int u_work_experience.
	 */
	public String getWork_experience() {
		return work_experience;
	}

	public void setWork_experience(String work_experience) {
		this.work_experience = work_experience;
	}

	/**
	 * Declared among the accessors; field order has no effect in Java, and both getParams and
	 * getBaseParams read u_education.
	 */
	public int u_education;// 学历',
	private String work_experience;// 工作经验',

	public String getEduname() {
		return eduname;
	}

	public void setEduname(String eduname) {
		this.eduname = eduname;
	}

	public int getU_education() {
		return u_education;
	}

	public void setU_education(int u_education) {
		this.u_education = u_education;
	}

	public String getWechat() {
		return wechat;
	}

	public void setWechat(String wechat) {
		this.wechat = wechat;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getJ_name() {
		return j_name;
	}

	public void setJ_name(String j_name) {
		this.j_name = j_name;
	}

	public String getV_name() {
		return v_name;
	}

	public void setV_name(String v_name) {
		this.v_name = v_name;
	}

	public int getU_todaylimit_time() {
		return u_todaylimit_time;
	}

	public void setU_todaylimit_time(int u_todaylimit_time) {
		this.u_todaylimit_time = u_todaylimit_time;
	}

	public int getU_todaylimit() {
		return u_todaylimit;
	}

	public void setU_todaylimit(int u_todaylimit) {
		this.u_todaylimit = u_todaylimit;
	}

	public int getU_todaybulk() {
		return u_todaybulk;
	}

	public void setU_todaybulk(int u_todaybulk) {
		this.u_todaybulk = u_todaybulk;
	}

	public int getU_buybulk() {
		return u_buybulk;
	}

	public void setU_buybulk(int u_buybulk) {
		this.u_buybulk = u_buybulk;
	}

	public int getU_rank() {
		return u_rank;
	}

	public void setU_rank(int u_rank) {
		this.u_rank = u_rank;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getU_invite_number() {
		return u_invite_number;
	}

	public void setU_invite_number(String u_invite_number) {
		this.u_invite_number = u_invite_number;
	}

	public String getU_paypassword() {
		return u_paypassword;
	}

	public void setU_paypassword(String u_paypassword) {
		this.u_paypassword = u_paypassword;
	}

	public String getU_user_name() {
		return u_user_name;
	}

	public void setU_user_name(String u_user_name) {
		this.u_user_name = u_user_name;
	}

	public String getU_seed() {
		return u_seed;
	}

	public String getTurnover_rate() {
		return turnover_rate;
	}

	public void setTurnover_rate(String turnover_rate) {
		this.turnover_rate = turnover_rate;
	}

	public void setU_seed(String u_seed) {
		this.u_seed = u_seed;
	}

	public long getU_login_time() {
		return u_login_time;
	}

	public void setU_login_time(long u_login_time) {
		this.u_login_time = u_login_time;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public int getReceive_order_sum() {
		return receive_order_sum;
	}

	public void setReceive_order_sum(int receive_order_sum) {
		this.receive_order_sum = receive_order_sum;
	}

	public int getNo_order_sum() {
		return no_order_sum;
	}

	public void setNo_order_sum(int no_order_sum) {
		this.no_order_sum = no_order_sum;
	}

	public int getRank_check_status() {
		return rank_check_status;
	}

	public void setRank_check_status(int rank_check_status) {
		this.rank_check_status = rank_check_status;
	}

	public int getIs_registered() {
		return is_registered;
	}

	public void setIs_registered(int is_registered) {
		this.is_registered = is_registered;
	}

	public String getEasemob() {
		return easemob;
	}

	public void setEasemob(String easemob) {
		this.easemob = easemob;
	}

	public int getDiamonds_check_status() {
		return diamonds_check_status;
	}

	public void setDiamonds_check_status(int diamonds_check_status) {
		this.diamonds_check_status = diamonds_check_status;
	}

	public int getTemporary_check_status() {
		return temporary_check_status;
	}

	public void setTemporary_check_status(int temporary_check_status) {
		this.temporary_check_status = temporary_check_status;
	}

	public int getIs_supervisor() {
		return is_supervisor;
	}

	public void setIs_supervisor(int is_supervisor) {
		this.is_supervisor = is_supervisor;
	}

	public String getU_img() {
		return u_img;
	}

	public void setU_img(String u_img) {
		this.u_img = u_img;
	}

	public String getR_vocation_id() {
		return r_vocation_id;
	}

	public void setR_vocation_id(String r_vocation_id) {
		this.r_vocation_id = r_vocation_id;
	}

	public int getU_diamonds_grade() {
		return u_diamonds_grade;
	}

	public void setU_diamonds_grade(int u_diamonds_grade) {
		this.u_diamonds_grade = u_diamonds_grade;
	}

	public int getU_fastpay() {
		return u_fastpay;
	}

	public void setU_fastpay(int u_fastpay) {
		this.u_fastpay = u_fastpay;
	}

	public String getU_actual_name() {
		return u_actual_name;
	}

	public void setU_actual_name(String u_actual_name) {
		this.u_actual_name = u_actual_name;
	}

	public String getU_job() {
		return u_job;
	}

	public void setU_job(String u_job) {
		this.u_job = u_job;
	}

	public String getU_password() {
		return u_password;
	}

	public void setU_password(String u_password) {
		this.u_password = u_password;
	}

	public String getU_mobile() {
		return u_mobile;
	}

	public void setU_mobile(String u_mobile) {
		this.u_mobile = u_mobile;
	}

	/**
	 * Returns a display label, not the stored int: 1 gives the first label, and every other value,
	 * including 0 and an unset field, gives the second. Because this getter returns String while
	 * setU_sex takes an int, the value does not round-trip through get and set.
	 */
	public String getU_sex() {//0女,1男
		return (u_sex == 1 ? "先生" : "女士");
	}

	public void setU_sex(int u_sex) {
		this.u_sex = u_sex;
	}

	public long getU_birth() {// 到时候处理时间
		return u_birth;
	}

	public void setU_birth(long u_birth) {
		this.u_birth = u_birth;
	}

	public String getU_profession() {
		return u_profession;
	}

	public void setU_profession(String u_profession) {
		this.u_profession = u_profession;
	}

	public String getU_default_city_id() {
		return u_default_city_id;
	}

	public void setU_default_city_id(String u_default_city_id) {
		this.u_default_city_id = u_default_city_id;
	}

	public String getU_default_city_name() {
		return u_default_city_name;
	}

	public void setU_default_city_name(String u_default_city_name) {
		this.u_default_city_name = u_default_city_name;
	}

	public String getU_mail() {
		return u_mail;
	}

	public void setU_mail(String u_mail) {
		this.u_mail = u_mail;
	}

	public long getU_graduate_time() {// 到时候处理时间
		return u_graduate_time;
	}

	public void setU_graduate_time(long u_graduate_time) {
		this.u_graduate_time = u_graduate_time;
	}

	public String getU_school() {
		return u_school;
	}

	public void setU_school(String u_school) {
		this.u_school = u_school;
	}

	public int getU_parent_id() {
		return u_parent_id;
	}

	public void setU_parent_id(int u_parent_id) {
		this.u_parent_id = u_parent_id;
	}

	public int getU_position_type() {//0是不确定 1是兼职 2是全职 3带看 4不限
		return u_position_type;
	}

	public void setU_position_type(int u_position_type) {
		this.u_position_type = u_position_type;
	}

	public double getU_money() {
		return u_money;
	}

	public void setU_money(double u_money) {
		this.u_money = u_money;
	}

	public int getU_work_experience() {
		return u_work_experience;
	}

	public void setU_work_experience(int u_work_experience) {
		this.u_work_experience = u_work_experience;
	}

	public int getU_type() {
		return u_type;
	}

	public void setU_type(int u_type) {
		this.u_type = u_type;
	}

	public String getU_hope_salary() {
		return u_hope_salary;
	}

	public void setU_hope_salary(String u_hope_salary) {
		this.u_hope_salary = u_hope_salary;
	}

	public int getU_positiontime() {
		return u_positiontime;
	}

	public void setU_positiontime(int u_positiontime) {
		this.u_positiontime = u_positiontime;
	}

	public String getU_coordinate() {
		return u_coordinate;
	}

	public void setU_coordinate(String u_coordinate) {
		this.u_coordinate = u_coordinate;
	}

}
