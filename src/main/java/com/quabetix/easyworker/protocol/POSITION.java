/*
 * Carries one job position record as a mutable, serializable bean. Some fields are public and can
 * be read or written directly; others are private and reached only through their getter and setter
 * pairs. A new instance starts with every number at zero, every string null and isCollect false.
 * Beyond plain field access, the only behaviour is getReleaseParams. It copies a fixed subset of
 * the fields into a fresh HashMap keyed by the field names, adds p_id only when it is non-zero,
 * and adds two more keys for the hot case.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Declares no custom serialization hooks, so default Java serialization writes every non-transient
 * field, public or private. Renaming or retyping a field therefore changes the serialized form.
 */
public class POSITION implements Serializable{

	public String j_name;
	/**
	 * p_id is the posting id that getReleaseParams reads. Zero, the default, means no id, and then
	 * the p_id key is left out of the request map.
	 */
	public int p_id,c_id;
	public String c_name;
	public String c_logo;
	/**
	 * This private id is separate from the public p_id, and getReleaseParams reads only p_id.
	 */
	private int id;//职位编号
	public int j_id;
	/**
	 * Kept as one string and sent unchanged under the welfare_id key; nothing here splits it on
	 * the commas.
	 */
	private String welfare_id;//福利待遇，逗号分隔id
	private String property;//工作性质
	private int age_id;//年龄
	private double km;//距离
	public int uid;//用户id
	private String department;//所属部门
	private String v_name;//认证名称
	private String allure_id;//吸引力
	private String work_experience;//工作经验
	private String eduname;//学历
	public int p_position_type;//职位类型（0:普通，1:正在招，2:暂停，3:关闭）
	private String c_size;//公司规模
	public int city_id;//城市id
	public int district_id;//区域id
	private int hp_city_id;//热招城市id
	public int hot_type;//热招职位类型id
	public int is_bulk;//是否是普通职位（0:普通 1内推）
	/**
	 * This public field shares its name with the isCollect() getter, which Java allows; setCollect
	 * writes this same field.
	 */
	public boolean isCollect;
	
	
	/**
	 * Same effect as setJ_name: overwrites j_name with the argument, null included.
	 */
	public void add(String name){
		this.j_name=name;
	}
	public int getAge_id() {
		return age_id;
	}
	public String getAllure_id() {
		return allure_id;
	}
	public int getC_id() {
		return c_id;
	}
	public String getC_logo() {
		return c_logo;
	}
	public String getC_name() {
		return c_name;
	}
	public String getC_size() {
		return c_size;
	}
	public int getCity_id() {
		return city_id;
	}
	/**
	 * Name fields such as city_name, district_name and province_name are never sent, because the
	 * request map uses the matching id fields.
	 */
	public String city_name;
	public String getCity_name() {
		return city_name;
	}
	private int company_id;
	private long create_time;
	private int create_uid;
	public int getCompany_id() {
		return company_id;
	}
	public long getCreate_time() {
		return create_time;
	}
	public int getCreate_uid() {
		return create_uid;
	}
	public String getDepartment() {
		return department;
	}
	public int getDistrict_id() {
		return district_id;
	}
	public String district_name;
	public String getDistrict_name() {
		return district_name;
	}
	public int getEdit_time() {
		return edit_time;
	}
	public int getEducation_id() {
		return education_id;
	}
	public String getEduname() {
		return eduname;
	}
	private int edit_time;
	private int education_id;
	public int getHot_type() {
		return hot_type;
	}

	private String hp_city_name;
	/**
	 * Sent only when getReleaseParams is called with isHot true, together with hp_city_id.
	 */
	private int people_num;//招聘人数
	public int getHp_city_id() {
		return hp_city_id;
	}

	public String getHp_city_name() {
		return hp_city_name;
	}
	public int getI_id() {
		return i_id;
	}

	public String getI_name() {
		return i_name;
	}
	public int i_id;
	public String i_name;
	private int industry_id;//行业
	private String job_desc;//职位描述
	private int job_id;//工种id对应word表id

	public int getId() {
		return id;
	}

	public int getIndustry_id() {
		return industry_id;
	}

	public int getIs_bulk() {
		return is_bulk;
	}

	public int getJ_id() {
		return j_id;
	}

	public String getJ_name() {
		return j_name;
	}

	public String getJob_desc() {
		return job_desc;
	}

	public int getJob_id() {
		return job_id;
	}
	public double getKm() {
		return km;
	}

	/**
	 * Public, yet also sent by getReleaseParams, so a direct write to this field changes the
	 * request without going through setP_address.
	 */
	public String p_address;
	public String getP_address() {
		return p_address;
	}
	public String p_allure;
	/**
	 * Count-like values such as p_check_sum, p_deliver_sum and p_invite_sum are held as strings,
	 * so any arithmetic on them needs parsing first.
	 */
	public String p_check_sum;
	public String p_cjob;
	public String getP_allure() {
		return p_allure;
	}

	public String getP_check_sum() {
		return p_check_sum;
	}

	public String getP_cjob() {
		return p_cjob;
	}
	public String p_deliver_sum;
	public String p_desc;
	public long p_addtime;
	/**
	 * Separate from the private department field. getReleaseParams sends department, so setting
	 * only p_department leaves the request's department value null.
	 */
	public String p_department;//职位部门
	public long p_edit_time;
	/**
	 * Separate from education_id; only education_id reaches the request map.
	 */
	public int p_education;//职位学历
	/**
	 * p_email and p_mail are two distinct fields, written by setP_email and setP_mail
	 * respectively, and neither one is sent in the request map.
	 */
	private String p_email;
	public String p_invite_sum;
	public long getP_addtime() {
		return p_addtime;
	}
	public String getP_department() {
		return p_department;
	}
	public String getP_deliver_sum() {
		return p_deliver_sum;
	}
	public String getP_desc() {
		return p_desc;
	}
	public long getP_edit_time() {
		return p_edit_time;
	}
	public int getP_education() {
		return p_education;
	}

	public String getP_email() {
		return p_email;
	}

	public int getP_id() {
		return p_id;
	}

	public String getP_invite_sum() {
		return p_invite_sum;
	}
	public String getP_mail() {
		return p_mail;
	}

	public int getP_position_type() {
		return p_position_type;
	}

	public int getP_read() {
		return p_read;
	}
	public String getP_salary() {
		return p_salary;
	}

	public int getP_status() {
		return p_status;
	}

	public String getP_sums() {
		return p_sums;
	}

	public int getP_work_experience() {
		return p_work_experience;
	}

	public int getPeople_num() {
		return people_num;
	}

	public String p_mail;
	public int p_read;//是否浏览过（0:没浏览 1:浏览过）
	public int p_status;//职位状态（0:正常 1:过期）
	/**
	 * Salary text is kept here, but the request map carries salary_id instead, so this string is
	 * never sent.
	 */
	public String p_salary;//薪水
	public String getProperty() {
		return property;
	}

	public int getProvince_id() {
		return province_id;
	}

	public String getProvince_name() {
		return province_name;
	}

	public String getSa_salary() {
		return sa_salary;
	}

	public int getSalary_id() {
		return salary_id;
	}

	public int getSend_num() {
		return send_num;
	}

	public String getStatus() {
		return status;
	}

	public int province_id;
	public String province_name;
	private String sa_salary;//薪水范围
	private int salary_id;//薪水范围id
	private int send_num;//职位申请
	private String status;//状态（0：投递中 1：发offer）
	public int getUid() {
		return uid;
	}

	public String getV_id() {
		return v_id;
	}

	public String getV_name() {
		return v_name;
	}

	public String getWelfare_id() {
		return welfare_id;
	}

	public String getWork_experience() {
		return work_experience;
	}

	public int getWork_experience_id() {
		return work_experience_id;
	}

	public int getWork_property_id() {
		return work_property_id;
	}

	/**
	 * Sent under the v_id key on every getReleaseParams call, even when null.
	 */
	private String v_id;
	private int work_experience_id;//工作经验
	private int work_property_id;//工作性质
	public boolean isCollect() {
		return isCollect;
	}
	public void setAge_id(int age_id) {
		this.age_id = age_id;
	}
	public void setAllure_id(String allure_id) {
		this.allure_id = allure_id;
	}
	public void setC_id(int c_id) {
		this.c_id = c_id;
	}
	public void setC_logo(String c_logo) {
		this.c_logo = c_logo;
	}
	public void setC_name(String c_name) {
		this.c_name = c_name;
	}
	public void setC_size(String c_size) {
		this.c_size = c_size;
	}
	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	public void setCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}
	public void setCompany_id(int company_id) {
		this.company_id = company_id;
	}
	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}
	public void setCreate_uid(int create_uid) {
		this.create_uid = create_uid;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
	public void setDistrict_id(int district_id) {
		this.district_id = district_id;
	}
	public void setDistrict_name(String district_name) {
		this.district_name = district_name;
	}
	public void setEdit_time(int edit_time) {
		this.edit_time = edit_time;
	}
	public void setEducation_id(int education_id) {
		this.education_id = education_id;
	}
	public void setEduname(String eduname) {
		this.eduname = eduname;
	}
	public void setHot_type(int hot_type) {
		this.hot_type = hot_type;
	}
	public void setHp_city_id(int hp_city_id) {
		this.hp_city_id = hp_city_id;
	}
	public void setHp_city_name(String hp_city_name) {
		this.hp_city_name = hp_city_name;
	}
	public void setI_id(int i_id) {
		this.i_id = i_id;
	}
	public void setI_name(String i_name) {
		this.i_name = i_name;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIndustry_id(int industry_id) {
		this.industry_id = industry_id;
	}
	public void setIs_bulk(int is_bulk) {
		this.is_bulk = is_bulk;
	}
	public void setJ_id(int j_id) {
		this.j_id = j_id;
	}
	public void setJ_name(String j_name) {
		this.j_name = j_name;
	}
	public void setJob_desc(String job_desc) {
		this.job_desc = job_desc;
	}
	public void setJob_id(int job_id) {
		this.job_id = job_id;
	}
	public void setKm(double km) {
		this.km = km;
	}
	public void setP_address(String p_address) {
		this.p_address = p_address;
	}
	public void setP_addtime(long p_addtime) {
		this.p_addtime = p_addtime;
	}
	public void setP_allure(String p_allure) {
		this.p_allure = p_allure;
	}
	public void setP_check_sum(String p_check_sum) {
		this.p_check_sum = p_check_sum;
	}
	public void setP_cjob(String p_cjob) {
		this.p_cjob = p_cjob;
	}
	public void setP_deliver_sum(String p_deliver_sum) {
		this.p_deliver_sum = p_deliver_sum;
	}
	public void setP_department(String p_department) {
		this.p_department = p_department;
	}
	public void setP_desc(String p_desc) {
		this.p_desc = p_desc;
	}
	public void setP_edit_time(long p_edit_time) {
		this.p_edit_time = p_edit_time;
	}
	public void setP_education(int p_education) {
		this.p_education = p_education;
	}
	public void setP_email(String p_email) {
		this.p_email = p_email;
	}
	public void setP_id(int p_id) {
		this.p_id = p_id;
	}
	public void setP_invite_sum(String p_invite_sum) {
		this.p_invite_sum = p_invite_sum;
	}
	public void setP_mail(String p_mail) {
		this.p_mail = p_mail;
	}
	public void setP_position_type(int p_position_type) {
		this.p_position_type = p_position_type;
	}
	public void setP_read(int p_read) {
		this.p_read = p_read;
	}
	public void setP_salary(String p_salary) {
		this.p_salary = p_salary;
	}
	public void setP_status(int p_status) {
		this.p_status = p_status;
	}
	public void setP_sums(String p_sums) {
		this.p_sums = p_sums;
	}
	public void setP_work_experience(int p_work_experience) {
		this.p_work_experience = p_work_experience;
	}
	public void setPeople_num(int people_num) {
		this.people_num = people_num;
	}
	public void setProperty(String property) {
		this.property = property;
	}
	public void setProvince_id(int province_id) {
		this.province_id = province_id;
	}
	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}
	public void setSa_salary(String sa_salary) {
		this.sa_salary = sa_salary;
	}
	public void setSalary_id(int salary_id) {
		this.salary_id = salary_id;
	}
	public void setSend_num(int send_num) {
		this.send_num = send_num;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public void setV_id(String v_id) {
		this.v_id = v_id;
	}
	public void setV_name(String v_name) {
		this.v_name = v_name;
	}
	public void setWelfare_id(String welfare_id) {
		this.welfare_id = welfare_id;
	}
	public void setWork_experience(String work_experience) {
		this.work_experience = work_experience;
	}
	public void setWork_experience_id(int work_experience_id) {
		this.work_experience_id = work_experience_id;
	}
	public void setWork_property_id(int work_property_id) {
		this.work_property_id = work_property_id;
	}
	/**
	 * Leaves every field at its default. A fresh instance therefore yields a map without p_id,
	 * with job_desc, allure_id, welfare_id, department, p_address and v_id all null.
	 */
	public POSITION() {
		super();
	}
	public String p_sums;
	/**
	 * 组合成一个请求参数Map
	 * @return
	 */
	public HashMap<String,Object> getReleaseParams(boolean isHot){
		// A new map is built on each call, so edits to the returned map do not touch this object,
		// and later setter calls do not change a map already returned.
		HashMap<String,Object> paramsMap = new HashMap<>();
		// Example: p_id 15 puts "p_id" mapped to 15, while p_id 0 omits the key entirely.
		if (p_id!=0){
			paramsMap.put("p_id", p_id);
		}
		// Int fields are autoboxed to Integer. These keys are always written, even for zero or
		// null values, since HashMap accepts nulls. With isHot false and p_id 0 the map holds
		// exactly 14 entries.
		paramsMap.put("job_id",job_id);
		paramsMap.put("job_desc",job_desc);
		paramsMap.put("province_id",province_id);
		paramsMap.put("city_id",city_id);
		paramsMap.put("district_id",district_id);
		paramsMap.put("education_id",education_id);
		paramsMap.put("work_experience_id",work_experience_id);
		paramsMap.put("allure_id",allure_id);
		paramsMap.put("welfare_id",welfare_id);
		paramsMap.put("work_property_id",work_property_id);
		paramsMap.put("salary_id",salary_id);
		paramsMap.put("department",department);
		paramsMap.put("p_address",p_address);
		paramsMap.put("v_id",v_id);
		// isHot adds people_num and hp_city_id, so a hot call with p_id 15 gives 17 entries.
		// hp_city_name is never sent.
		if (isHot){
			paramsMap.put("people_num",people_num);
			paramsMap.put("hp_city_id",hp_city_id);
		}
		return paramsMap;
	}
	/**
	 * Separate from work_experience_id and work_experience; only work_experience_id reaches the
	 * request map.
	 */
	public int p_work_experience;
}
