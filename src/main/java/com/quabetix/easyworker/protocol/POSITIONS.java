/*
 * Carries another job position record with mostly the same field names as POSITION but a smaller
 * set: there are no welfare_id or v_id fields here. The only constructor takes the job name, so
 * each instance starts with j_name set and every other field at its default. Fields mix public
 * access with private getter and setter pairs. getReleaseParams copies a fixed subset of them into
 * a new HashMap for a request.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Declares no custom serialization hooks, so default serialization covers all non-transient
 * fields, public or private.
 */
public class POSITIONS implements Serializable {

	public int c_id;
	public String c_name;
	public String c_logo;
	public int j_id;
	public int p_id;
	public int is_bulk;//是否为内推 0否，1是
	private String job_desc;
	/**
	 * No no-arg constructor is declared, so every creation must pass a job name; null is accepted
	 * and stored as is.
	 */
	public POSITIONS(String j_name) {
		super();
		this.j_name = j_name;
	}

	/**
	 * Also overwritten by add and by setJ_name, which have the same effect.
	 */
	public String j_name;
	public int i_id;
	public String i_name;

	private long create_time;
	private int create_uid;
	private int edit_time;
	private int education_id;
	private String eduname;
	private int industry_id;
	private String property;
	private String sa_salary;
	public int getI_id() {
		return i_id;
	}

	public String getI_name() {
		return i_name;
	}

	public String getJob_desc() {
		return job_desc;
	}

	public int getJob_id() {
		return job_id;
	}

	public int getJ_id() {
		return j_id;
	}

	public double getKm() {
		return km;
	}

	public int getWork_experience_id() {
		return work_experience_id;
	}

	public int getWork_property_id() {
		return work_property_id;
	}

	/**
	 * Only salary_id is sent in the request map; p_salary below is kept apart and never sent.
	 */
	private int salary_id;
	public String p_salary;
	/**
	 * Separate from education_id, which is the value getReleaseParams sends.
	 */
	public int p_education;//职位学历
	/**
	 * Name fields here are display text; only the matching id fields go into the request map.
	 */
	public String province_name;
	public int city_id;
	public String city_name;
	public int district_id;//区域id
	public String district_name;//地区名称
	private int age_id;
	private String allure_id;
	public int province_id;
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

	public String getCity_name() {
		return city_name;
	}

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

	/**
	 * Has a getter and a setter but is not part of the request map.
	 */
	private int company_id;//公司id
	private int hp_city_id;
	/**
	 * Only hp_city_id goes into the hot request, so this name stays local.
	 */
	private String hp_city_name;
	private String department;//所属部门
	/**
	 * Sent only when getReleaseParams is called with isHot true.
	 */
	private int people_num;//热招 - 招聘人数
	private String c_size;//公司 -规模

	public long p_addtime;
	public String p_department;
	public int p_position_type;
	public int p_read;//是否浏览过，0为未浏览，1为浏览过
	public int p_status;//职位是否过期0为正常，1为过期


	public String getHp_city_name() {
		return hp_city_name;
	}

	public int getHp_city_id() {
		return hp_city_id;
	}

	public int getPeople_num() {
		return people_num;
	}



	public String getProperty() {
		return property;
	}

	public String getSa_salary() {
		return sa_salary;
	}

	public int getSalary_id() {
		return salary_id;
	}



	public int getUid() {
		return uid;
	}

	public void setCompany_id(int company_id) {
		this.company_id = company_id;
	}

	public int p_work_experience;
	/**
	 * Two public string fields declared on one line; both have accessor pairs, and their
	 * count-like values are kept as strings.
	 */
	public String p_sums,p_invite_sum;
	private String work_experience;

	private int work_experience_id;
	private int work_property_id;
	public int uid;
	/**
	 * Distance is kept as a double and is never put in the request map.
	 */
	private double km;
	public String p_cjob;//猎头公司
	/**
	 * Public, yet sent by getReleaseParams, so a direct write changes the request without going
	 * through setP_address.
	 */
	public String p_address;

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

	public void setWork_experience_id(int work_experience_id) {
		this.work_experience_id = work_experience_id;
	}

	public void setWork_property_id(int work_property_id) {
		this.work_property_id = work_property_id;
	}

	public void setWork_experience(String work_experience) {
		this.work_experience = work_experience;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setP_sums(String p_sums) {
		this.p_sums = p_sums;
	}

	public void setP_invite_sum(String p_invite_sum) {
		this.p_invite_sum = p_invite_sum;
	}

	public String getP_sums() {
		return p_sums;

	}

	public String getP_address() {
		return p_address;
	}

	public void setP_address(String p_address) {
		this.p_address = p_address;
	}

	public String getP_invite_sum() {
		return p_invite_sum;
	}

	public void setProvince_id(int province_id) {
		this.province_id = province_id;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public void setCreate_uid(int create_uid) {
		this.create_uid = create_uid;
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

	public void setIndustry_id(int industry_id) {
		this.industry_id = industry_id;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public void setSa_salary(String sa_salary) {
		this.sa_salary = sa_salary;
	}

	public void setSalary_id(int salary_id) {
		this.salary_id = salary_id;
	}

	public void setP_salary(String p_salary) {
		this.p_salary = p_salary;
	}

	public void setP_education(int p_education) {
		this.p_education = p_education;
	}

	public void setP_work_experience(int p_work_experience) {
		this.p_work_experience = p_work_experience;
	}

	public void setP_deliver_sum(String p_deliver_sum) {
		this.p_deliver_sum = p_deliver_sum;
	}

	public void setP_cjob(String p_cjob) {
		this.p_cjob = p_cjob;
	}

	public String getP_deliver_sum() {
		return p_deliver_sum;
	}

	public String getP_cjob() {
		return p_cjob;
	}

	public String p_deliver_sum;

	public String getWork_experience() {
		return work_experience;
	}

	public long getP_addtime() {
		return p_addtime;
	}
	public String getP_department() {
		return p_department;
	}

	public String getP_salary() {
		return p_salary;
	}

	public int getProvince_id() {
		return province_id;
	}

	public int getP_position_type() {
		return p_position_type;
	}

	public void setHp_city_name(String hp_city_name) {
		this.hp_city_name = hp_city_name;
	}

	public void setHp_city_id(int hp_city_id) {
		this.hp_city_id = hp_city_id;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public int getIs_bulk() {
		return is_bulk;
	}

	public void setPeople_num(int people_num) {
		this.people_num = people_num;
	}

	public void setP_department(String p_department) {
		this.p_department = p_department;
	}

	public void setIs_bulk(int is_bulk) {
		this.is_bulk = is_bulk;
	}

	public void setP_addtime(long p_addtime) {
		this.p_addtime = p_addtime;
	}

	public void setAllure_id(String allure_id) {
		this.allure_id = allure_id;
	}

	public void setP_status(int p_status) {
		this.p_status = p_status;
	}

	public void setP_position_type(int p_position_type) {
		this.p_position_type = p_position_type;
	}

	public void setKm(double km) {
		this.km = km;
	}

	public void add(String name){
		this.j_name=name;
	}
	/**
	 * This public field shares its name with the isCollect() getter, which Java allows; setCollect
	 * writes this same field.
	 */
	public boolean isCollect;
	public boolean isCollect() {
		return isCollect;
	}
	public void setCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}
	public void setDistrict_id(int district_id) {
		this.district_id = district_id;
	}

	public void setDistrict_name(String district_name) {
		this.district_name = district_name;
	}

	/**
	 * This private id is separate from the public p_id, and getReleaseParams reads only p_id.
	 */
	private int id;
	private int job_id;
	public String p_allure;
	public String p_check_sum;
	public String p_desc;
	public long p_edit_time;
	/**
	 * p_email and p_mail are distinct fields with their own accessors, and neither one is sent in
	 * the request map.
	 */
	private String p_email;
	public String p_mail;
	private int send_num;

	public int getId() {
		return id;
	}

	public int getIndustry_id() {
		return industry_id;
	}

	public String getJ_name() {
		return j_name;
	}

	public String getP_allure() {
		return p_allure;
	}

	public String getP_check_sum() {
		return p_check_sum;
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

	public String getP_mail() {
		return p_mail;
	}

	public int getP_read() {
		return p_read;
	}

	public int getP_status() {
		return p_status;
	}

	public int getP_work_experience() {
		return p_work_experience;
	}

	public String getProvince_name() {
		return province_name;
	}

	public int getSend_num() {
		return send_num;
	}

	public void setAge_id(int age_id) {
		this.age_id = age_id;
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

	public void setP_allure(String p_allure) {
		this.p_allure = p_allure;
	}

	public void setP_check_sum(String p_check_sum) {
		this.p_check_sum = p_check_sum;
	}

	public void setP_desc(String p_desc) {
		this.p_desc = p_desc;
	}

	public void setP_edit_time(long p_edit_time) {
		this.p_edit_time = p_edit_time;
	}

	public void setP_email(String p_email) {
		this.p_email = p_email;
	}

	public void setP_id(int p_id) {
		this.p_id = p_id;
	}

	public void setP_mail(String p_mail) {
		this.p_mail = p_mail;
	}

	public void setP_read(int p_read) {
		this.p_read = p_read;
	}

	public void setSend_num(int send_num) {
		this.send_num = send_num;
	}

	/**
	 * 组合成一个请求参数Map
	 * @return
	 */
	public HashMap<String,Object> getReleaseParams(boolean isHot){
		// A fresh map is built on each call, so the caller may change it without affecting this
		// object.
		HashMap<String,Object> paramsMap = new HashMap<>();
		// Example: p_id 7 puts "p_id" mapped to 7, while p_id 0, the default, leaves the key out.
		if (p_id!=0){
			paramsMap.put("p_id", p_id);
		}
		// These twelve keys are always written, including zero and null values, with ints
		// autoboxed to Integer. With p_id 0 and isHot false the map holds 12 entries and has no
		// welfare_id or v_id keys.
		paramsMap.put("job_id",job_id);
		paramsMap.put("job_desc",job_desc);
		paramsMap.put("province_id",province_id);
		paramsMap.put("city_id",city_id);
		paramsMap.put("district_id",district_id);
		paramsMap.put("education_id",education_id);
		paramsMap.put("work_experience_id",work_experience_id);
		paramsMap.put("allure_id",allure_id);
		paramsMap.put("work_property_id",work_property_id);
		paramsMap.put("salary_id",salary_id);
		paramsMap.put("department",department);
		paramsMap.put("p_address",p_address);
		// Adds people_num and hp_city_id, so p_id 7 with isHot true gives 15 entries.
		if (isHot){
			paramsMap.put("people_num",people_num);
			paramsMap.put("hp_city_id",hp_city_id);
		}
		return paramsMap;
	}

}
