/*
 * Holds a three-level tree of plain values. The outer object carries the text msg, the int ret and
 * one DataBean, the DataBean holds one UserinfoBean, and the UserinfoBean holds the flat set of
 * user fields. No method computes, converts or checks anything, so each getter returns what its
 * setter last stored, or the Java default (null for objects and strings, 0 for numbers) when
 * nothing set it. To reach a user field, call getData(), then getUserinfo(), then the field's
 * getter, and guard against null after each of the first two steps.
 */
package com.quabetix.easyworker.gson;

/**
 * Gson model of the user info response.
 */
public class uid {
    /**
     * Stays null until setMsg is called or a mapper fills it, so code that prints or compares it
     * should test for null first.
     */
    private String msg;

    /**
     * This is the only link to the user data, and it is null until set, so getData().getUserinfo()
     * throws a NullPointerException on a fresh instance.
     */
    private DataBean data;
    /**
     * A primitive int, so an unset value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int ret;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the same DataBean object that was stored rather than a copy, so a change made
     * through it is seen by every holder of this instance.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given reference without checking it; null is accepted and makes later getData()
     * calls return null.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    /**
     * No range is enforced, and any int, including a negative one, is stored as given.
     */
    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * Static nested class, so new uid.DataBean() builds one on its own without an enclosing uid
     * instance.
     */
    public static class DataBean {
        /**
         * DataBean has no other state, so while this is null a DataBean carries no user data at
         * all.
         */
        private UserinfoBean userinfo;

        /**
         * Returns null when no UserinfoBean was set, so a caller chaining into its getters must
         * guard this step.
         */
        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        /**
         * Replaces any previous UserinfoBean without changing it, and the old object stays usable
         * wherever else it is held.
         */
        public void setUserinfo(UserinfoBean userinfo) {
            this.userinfo = userinfo;
        }

        /**
         * Static like DataBean, so uid.DataBean.UserinfoBean can be created directly, for example
         * in a test, without first building the two outer objects.
         */
        public static class UserinfoBean {
            /**
             * Declared long rather than int because a value with more than ten digits, such as
             * 13800000000, exceeds the int maximum of 2147483647 and would not fit.
             */
            private long tel;
            private int hamal;
            /**
             * Shares its simple name with the outer class uid. Inside this class the name uid in
             * an expression means this field, and it means the class only where a type is
             * expected, so the two do not clash.
             */
            private int uid;
            /**
             * Null when absent, unlike the int fields around it, which read as 0; code that shows
             * these text fields has to handle null as well as the empty string.
             */
            private String u_user_name;
            /**
             * Also a long, for the same range reason as tel, and nothing here keeps the two values
             * in step.
             */
            private long u_mobile;
            private String device_token;
            private String u_qrcode;
            private String u_mail;
            private String u_job;
            private String u_profession;
            /**
             * Like every int field in this class it holds at most 2147483647; only tel and
             * u_mobile are declared long.
             */
            private int become_diamonds_time;
            private String hope_position;
            private String u_invite_number;
            private int u_work_experience;
            private int u_hope_salary;
            private int u_graduate_time;
            /**
             * Kept as one String that nothing here splits or parses, so any format check belongs
             * to the code that reads it.
             */
            private String u_coordinate;
            private int u_buylimit;
            private int u_todaylimit;
            private int u_order_sum;
            private int u_parent_id;
            private int u_diamonds_grade;
            private int c_id;
            /**
             * This and the other is_ fields are ints, not booleans, so any int is stored and the
             * class does not restrict them to 0 and 1.
             */
            private int is_bank;
            private int small_run;
            private int u_sex;
            private int u_is_diamonds;
            private int u_type;
            private int is_supervisor;
            private String u_user_message;
            private int u_rank;
            private String u_img;
            private int is_forbidden;
            private int isperfectdata;
            private int mass_company_id;
            private int unlock;
            private int qq;
            private int u_positiontime;
            private int u_turnover_rate;
            private int u_position_limit;
            private String u_code_email;
            private int u_commission;
            private int u_fastpay;
            private String skill;
            private int u_is_temporary;
            /**
             * A plain int with no date type attached, so any conversion to a calendar value
             * happens outside this class.
             */
            private int register_time;
            private int position_hour_count;
            private String wechat;
            private int online_time;
            private String location;
            private int invite_time;
            /**
             * With name-based mapping the incoming key has to match this field name exactly as it
             * is spelled here.
             */
            private int workaress_id;
            private int u_login_time;
            private int worktype_id;
            private String easemob;
            private String hope_area;
            private int u_education;
            private int u_position_type;
            private int u_bonus;
            private int order_set;
            private int rush_pipe;
            private int hourly_worker;
            private int house_keeping;
            /**
             * Both s_time fields are stored as text with no parsing, so nothing here checks their
             * format or that the start comes before the end.
             */
            private String s_time_end;
            private String s_time_start;
            private int u_todaylimit_time;
            private int mass_time;
            /**
             * Independent of u_parent_id above, each with its own getter and setter, so setting
             * one leaves the other unchanged.
             */
            private int parent_id;
            private int u_fastpay_type;
            private String u_school;
            private int maxtor_money;
            private int u_readtime;
            /**
             * Whole numbers only, since an int field cannot hold a fractional amount.
             */
            private int u_money;
            private int u_default_city_id;
            private String u_actual_name;
            private int u_code_time;
            private int u_birth;
            private int u_code_use;

            /**
             * Returns a long, so assigning the result to an int needs an explicit cast, which
             * drops the high bits of any value above 2147483647.
             */
            public long getTel() {
                return tel;
            }

            public void setTel(long tel) {
                this.tel = tel;
            }

            public int getHamal() {
                return hamal;
            }

            public void setHamal(int hamal) {
                this.hamal = hamal;
            }

            /**
             * Returns 0 for an instance whose uid was never set, so a 0 result may mean the value
             * was never filled.
             */
            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public String getU_user_name() {
                return u_user_name;
            }

            public void setU_user_name(String u_user_name) {
                this.u_user_name = u_user_name;
            }

            /**
             * Same range rule as getTel: store the result in a long, because values above
             * 2147483647 do not fit an int.
             */
            public long getU_mobile() {
                return u_mobile;
            }

            public void setU_mobile(long u_mobile) {
                this.u_mobile = u_mobile;
            }

            public String getDevice_token() {
                return device_token;
            }

            public void setDevice_token(String device_token) {
                this.device_token = device_token;
            }

            public String getU_qrcode() {
                return u_qrcode;
            }

            public void setU_qrcode(String u_qrcode) {
                this.u_qrcode = u_qrcode;
            }

            public String getU_mail() {
                return u_mail;
            }

            public void setU_mail(String u_mail) {
                this.u_mail = u_mail;
            }

            public String getU_job() {
                return u_job;
            }

            public void setU_job(String u_job) {
                this.u_job = u_job;
            }

            public String getU_profession() {
                return u_profession;
            }

            public void setU_profession(String u_profession) {
                this.u_profession = u_profession;
            }

            public int getBecome_diamonds_time() {
                return become_diamonds_time;
            }

            public void setBecome_diamonds_time(int become_diamonds_time) {
                this.become_diamonds_time = become_diamonds_time;
            }

            public String getHope_position() {
                return hope_position;
            }

            public void setHope_position(String hope_position) {
                this.hope_position = hope_position;
            }

            public String getU_invite_number() {
                return u_invite_number;
            }

            public void setU_invite_number(String u_invite_number) {
                this.u_invite_number = u_invite_number;
            }

            public int getU_work_experience() {
                return u_work_experience;
            }

            public void setU_work_experience(int u_work_experience) {
                this.u_work_experience = u_work_experience;
            }

            public int getU_hope_salary() {
                return u_hope_salary;
            }

            public void setU_hope_salary(int u_hope_salary) {
                this.u_hope_salary = u_hope_salary;
            }

            public int getU_graduate_time() {
                return u_graduate_time;
            }

            public void setU_graduate_time(int u_graduate_time) {
                this.u_graduate_time = u_graduate_time;
            }

            public String getU_coordinate() {
                return u_coordinate;
            }

            public void setU_coordinate(String u_coordinate) {
                this.u_coordinate = u_coordinate;
            }

            public int getU_buylimit() {
                return u_buylimit;
            }

            public void setU_buylimit(int u_buylimit) {
                this.u_buylimit = u_buylimit;
            }

            public int getU_todaylimit() {
                return u_todaylimit;
            }

            public void setU_todaylimit(int u_todaylimit) {
                this.u_todaylimit = u_todaylimit;
            }

            public int getU_order_sum() {
                return u_order_sum;
            }

            public void setU_order_sum(int u_order_sum) {
                this.u_order_sum = u_order_sum;
            }

            public int getU_parent_id() {
                return u_parent_id;
            }

            public void setU_parent_id(int u_parent_id) {
                this.u_parent_id = u_parent_id;
            }

            /**
             * Stored apart from u_is_diamonds, and the class does not keep the two consistent, so
             * a grade can be set while that flag is 0.
             */
            public int getU_diamonds_grade() {
                return u_diamonds_grade;
            }

            public void setU_diamonds_grade(int u_diamonds_grade) {
                this.u_diamonds_grade = u_diamonds_grade;
            }

            public int getC_id() {
                return c_id;
            }

            public void setC_id(int c_id) {
                this.c_id = c_id;
            }

            public int getIs_bank() {
                return is_bank;
            }

            public void setIs_bank(int is_bank) {
                this.is_bank = is_bank;
            }

            public int getSmall_run() {
                return small_run;
            }

            public void setSmall_run(int small_run) {
                this.small_run = small_run;
            }

            public int getU_sex() {
                return u_sex;
            }

            public void setU_sex(int u_sex) {
                this.u_sex = u_sex;
            }

            public int getU_is_diamonds() {
                return u_is_diamonds;
            }

            public void setU_is_diamonds(int u_is_diamonds) {
                this.u_is_diamonds = u_is_diamonds;
            }

            public int getU_type() {
                return u_type;
            }

            public void setU_type(int u_type) {
                this.u_type = u_type;
            }

            public int getIs_supervisor() {
                return is_supervisor;
            }

            public void setIs_supervisor(int is_supervisor) {
                this.is_supervisor = is_supervisor;
            }

            public String getU_user_message() {
                return u_user_message;
            }

            public void setU_user_message(String u_user_message) {
                this.u_user_message = u_user_message;
            }

            public int getU_rank() {
                return u_rank;
            }

            public void setU_rank(int u_rank) {
                this.u_rank = u_rank;
            }

            public String getU_img() {
                return u_img;
            }

            public void setU_img(String u_img) {
                this.u_img = u_img;
            }

            /**
             * Any int is returned; how 0 and other values are read is left entirely to the caller.
             */
            public int getIs_forbidden() {
                return is_forbidden;
            }

            public void setIs_forbidden(int is_forbidden) {
                this.is_forbidden = is_forbidden;
            }

            public int getIsperfectdata() {
                return isperfectdata;
            }

            public void setIsperfectdata(int isperfectdata) {
                this.isperfectdata = isperfectdata;
            }

            public int getMass_company_id() {
                return mass_company_id;
            }

            public void setMass_company_id(int mass_company_id) {
                this.mass_company_id = mass_company_id;
            }

            public int getUnlock() {
                return unlock;
            }

            public void setUnlock(int unlock) {
                this.unlock = unlock;
            }

            public int getQq() {
                return qq;
            }

            public void setQq(int qq) {
                this.qq = qq;
            }

            public int getU_positiontime() {
                return u_positiontime;
            }

            public void setU_positiontime(int u_positiontime) {
                this.u_positiontime = u_positiontime;
            }

            public int getU_turnover_rate() {
                return u_turnover_rate;
            }

            public void setU_turnover_rate(int u_turnover_rate) {
                this.u_turnover_rate = u_turnover_rate;
            }

            public int getU_position_limit() {
                return u_position_limit;
            }

            public void setU_position_limit(int u_position_limit) {
                this.u_position_limit = u_position_limit;
            }

            public String getU_code_email() {
                return u_code_email;
            }

            public void setU_code_email(String u_code_email) {
                this.u_code_email = u_code_email;
            }

            public int getU_commission() {
                return u_commission;
            }

            public void setU_commission(int u_commission) {
                this.u_commission = u_commission;
            }

            public int getU_fastpay() {
                return u_fastpay;
            }

            public void setU_fastpay(int u_fastpay) {
                this.u_fastpay = u_fastpay;
            }

            /**
             * Returns the stored String as it is, which may be null or empty when the value was
             * never filled.
             */
            public String getSkill() {
                return skill;
            }

            public void setSkill(String skill) {
                this.skill = skill;
            }

            public int getU_is_temporary() {
                return u_is_temporary;
            }

            public void setU_is_temporary(int u_is_temporary) {
                this.u_is_temporary = u_is_temporary;
            }

            public int getRegister_time() {
                return register_time;
            }

            public void setRegister_time(int register_time) {
                this.register_time = register_time;
            }

            public int getPosition_hour_count() {
                return position_hour_count;
            }

            public void setPosition_hour_count(int position_hour_count) {
                this.position_hour_count = position_hour_count;
            }

            public String getWechat() {
                return wechat;
            }

            public void setWechat(String wechat) {
                this.wechat = wechat;
            }

            public int getOnline_time() {
                return online_time;
            }

            public void setOnline_time(int online_time) {
                this.online_time = online_time;
            }

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public int getInvite_time() {
                return invite_time;
            }

            public void setInvite_time(int invite_time) {
                this.invite_time = invite_time;
            }

            /**
             * Getter and setter names follow the field spelling, so renaming the field changes the
             * public method names as well.
             */
            public int getWorkaress_id() {
                return workaress_id;
            }

            public void setWorkaress_id(int workaress_id) {
                this.workaress_id = workaress_id;
            }

            public int getU_login_time() {
                return u_login_time;
            }

            public void setU_login_time(int u_login_time) {
                this.u_login_time = u_login_time;
            }

            public int getWorktype_id() {
                return worktype_id;
            }

            public void setWorktype_id(int worktype_id) {
                this.worktype_id = worktype_id;
            }

            public String getEasemob() {
                return easemob;
            }

            public void setEasemob(String easemob) {
                this.easemob = easemob;
            }

            public String getHope_area() {
                return hope_area;
            }

            public void setHope_area(String hope_area) {
                this.hope_area = hope_area;
            }

            public int getU_education() {
                return u_education;
            }

            public void setU_education(int u_education) {
                this.u_education = u_education;
            }

            public int getU_position_type() {
                return u_position_type;
            }

            public void setU_position_type(int u_position_type) {
                this.u_position_type = u_position_type;
            }

            public int getU_bonus() {
                return u_bonus;
            }

            public void setU_bonus(int u_bonus) {
                this.u_bonus = u_bonus;
            }

            public int getOrder_set() {
                return order_set;
            }

            public void setOrder_set(int order_set) {
                this.order_set = order_set;
            }

            public int getRush_pipe() {
                return rush_pipe;
            }

            public void setRush_pipe(int rush_pipe) {
                this.rush_pipe = rush_pipe;
            }

            public int getHourly_worker() {
                return hourly_worker;
            }

            public void setHourly_worker(int hourly_worker) {
                this.hourly_worker = hourly_worker;
            }

            public int getHouse_keeping() {
                return house_keeping;
            }

            public void setHouse_keeping(int house_keeping) {
                this.house_keeping = house_keeping;
            }

            /**
             * Returns raw text with no parsing, so callers that compare times must parse both this
             * and getS_time_start themselves.
             */
            public String getS_time_end() {
                return s_time_end;
            }

            public void setS_time_end(String s_time_end) {
                this.s_time_end = s_time_end;
            }

            public String getS_time_start() {
                return s_time_start;
            }

            public void setS_time_start(String s_time_start) {
                this.s_time_start = s_time_start;
            }

            public int getU_todaylimit_time() {
                return u_todaylimit_time;
            }

            public void setU_todaylimit_time(int u_todaylimit_time) {
                this.u_todaylimit_time = u_todaylimit_time;
            }

            public int getMass_time() {
                return mass_time;
            }

            public void setMass_time(int mass_time) {
                this.mass_time = mass_time;
            }

            public int getParent_id() {
                return parent_id;
            }

            public void setParent_id(int parent_id) {
                this.parent_id = parent_id;
            }

            public int getU_fastpay_type() {
                return u_fastpay_type;
            }

            public void setU_fastpay_type(int u_fastpay_type) {
                this.u_fastpay_type = u_fastpay_type;
            }

            public String getU_school() {
                return u_school;
            }

            public void setU_school(String u_school) {
                this.u_school = u_school;
            }

            public int getMaxtor_money() {
                return maxtor_money;
            }

            public void setMaxtor_money(int maxtor_money) {
                this.maxtor_money = maxtor_money;
            }

            public int getU_readtime() {
                return u_readtime;
            }

            public void setU_readtime(int u_readtime) {
                this.u_readtime = u_readtime;
            }

            /**
             * Returns the int exactly as stored; no scaling or unit conversion is applied here.
             */
            public int getU_money() {
                return u_money;
            }

            public void setU_money(int u_money) {
                this.u_money = u_money;
            }

            public int getU_default_city_id() {
                return u_default_city_id;
            }

            public void setU_default_city_id(int u_default_city_id) {
                this.u_default_city_id = u_default_city_id;
            }

            public String getU_actual_name() {
                return u_actual_name;
            }

            public void setU_actual_name(String u_actual_name) {
                this.u_actual_name = u_actual_name;
            }

            public int getU_code_time() {
                return u_code_time;
            }

            public void setU_code_time(int u_code_time) {
                this.u_code_time = u_code_time;
            }

            /**
             * A single int with no date handling, and 0 when unset, so callers should not treat 0
             * as a real value without checking.
             */
            public int getU_birth() {
                return u_birth;
            }

            public void setU_birth(int u_birth) {
                this.u_birth = u_birth;
            }

            public int getU_code_use() {
                return u_code_use;
            }

            /**
             * The last setter in the class; like the others it stores the argument unchanged and
             * returns nothing.
             */
            public void setU_code_use(int u_code_use) {
                this.u_code_use = u_code_use;
            }
        }
    }
}
