/*
 * Serializable data holder with three levels. The outer object keeps an int ret, a msg string and
 * a DataBean; DataBean holds one CompanyBean and an untyped supervisor list; CompanyBean is a flat
 * record of fifty-two fields. Each accessor just stores or returns its field with no checks, so a
 * fresh instance reads 0 for numbers and null for strings, beans and lists. Id-like fields are
 * split between int and String types, so a value from one must be converted before it is compared
 * with another.
 */
package com.quabetix.easyworker.gson;

import java.io.Serializable;
import java.util.List;

public class RenzhengGson implements Serializable {


    private int ret;
    private String msg;
    private DataBean data;

    /**
     * ret is a bare int with no allowed values declared here; 0 is also what an unset instance
     * returns, so reading 0 cannot by itself tell an unset ret from one set to 0.
     */
    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the same DataBean instance on every call, so changes made through its setters change
     * this holder's data.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it is created without an outer RenzhengGson; both of its fields start
     * null, so getCompany().getC_name() on a fresh bean throws NullPointerException.
     */
    public static class DataBean implements Serializable {

        private CompanyBean company;
        /**
         * Declared with a wildcard, so elements read back only as Object and nothing but null can
         * be added through this type; callers must cast elements to whatever type they expect.
         */
        private List<?> supervisor;

        public CompanyBean getCompany() {
            return company;
        }

        public void setCompany(CompanyBean company) {
            this.company = company;
        }

        public List<?> getSupervisor() {
            return supervisor;
        }

        /**
         * Accepts any list; because the element type is unchecked, Java serialization of this bean
         * fails at run time with NotSerializableException if the list or one of its elements is
         * not Serializable.
         */
        public void setSupervisor(List<?> supervisor) {
            this.supervisor = supervisor;
        }

        /**
         * Static nested Serializable record with only the implicit no-argument constructor, so
         * fields are filled one setter at a time; no setter depends on another, so the call order
         * does not matter.
         */
        public static class CompanyBean implements Serializable {
            private int c_edittime;
            private int uid;
            private int bonus;
            private String c_address;
            private String city_name;
            /**
             * todaybulk and buybulk are separate ints; nothing here keeps either one within a
             * range or ties one to the other.
             */
            private int todaybulk;
            /**
             * c_id and id are two separate int fields with independent accessors; setting one
             * leaves the other unchanged.
             */
            private int c_id;
            /**
             * fastpay and fastpay_type are independent ints; setting one leaves the other at its
             * old value, which is 0 if it was never set.
             */
            private int fastpay;
            private int diamonds_grade;
            private int c_rank;
            private String c_web;
            private String c_range;
            private int c_editid;
            private String c_desc;
            /**
             * c_type is an int kept apart from the String c_type_name; the bean never derives one
             * from the other, so both must be set to stay consistent.
             */
            private int c_type;
            private String c_logo;
            /**
             * province_name pairs with the String province_id, and likewise city_name with city_id
             * and district_name with district_id; each half is set on its own, so a name and an id
             * can disagree.
             */
            private String province_name;
            private int fastpay_type;
            private String hy_name;
            /**
             * parent_id is a String while ids such as c_id and c_industry are ints, so comparing
             * them needs parsing or String.valueOf; "7".equals(7) is false because an Integer
             * never equals a String.
             */
            private String parent_id;
            private int id;
            private String c_name;
            private int c_industry;
            /**
             * c_phone is a String, so leading zeros and characters such as '+' or '-' are kept
             * exactly as set.
             */
            private String c_phone;
            private String c_type_name;
            private String province_id;
            private String district_name;
            /**
             * createtime is a String while c_edittime is an int, so comparing the two means
             * parsing createtime first, e.g. with Integer.parseInt, which throws
             * NumberFormatException for non-numeric text.
             */
            private String createtime;
            /**
             * hy_id is text, stored beside the hy_name string; neither one is derived from the
             * other.
             */
            private String hy_id;
            /**
             * a_status is a bare int with no constants declared here, so any value can be stored
             * and readers must interpret it.
             */
            private int a_status;
            private String username;
            private String c_reason;
            private String paypassword;
            private int buybulk;
            private String c_sname;
            /**
             * c_size and c_range are Strings, so size text is stored as given and sorts as text,
             * e.g. "100" before "20".
             */
            private String c_size;
            private String jg_code;
            private String pic_left_img;
            private String pic_right_img;
            /**
             * c_money and maxtor_money are ints, so each holds at most 2,147,483,647; adding two
             * large values wraps to a negative, e.g. 2,000,000,000 + 2,000,000,000 gives
             * -294,967,296.
             */
            private int c_money;
            private String register_code;
            private int maxtor_money;
            /**
             * zip_code is a String, so a code that starts with 0 keeps its leading zero, which an
             * int field would drop.
             */
            private String zip_code;
            /**
             * is_diamonds, is_company_data and is_bank are ints rather than booleans, so values
             * other than 0 and 1 can be stored; Java will not use them as conditions without an
             * explicit comparison such as is_bank != 0.
             */
            private int is_diamonds;
            private int is_company_data;
            private String seed;
            private String pic_code;
            private String city_id;
            private String district_id;
            /**
             * license_img, like pic_left_img, pic_right_img, pic_code and c_logo, is a plain
             * String stored as given; its format is never checked.
             */
            private String license_img;
            private int is_bank;
            private int add_type;

            public int getC_edittime() {
                return c_edittime;
            }

            public void setC_edittime(int c_edittime) {
                this.c_edittime = c_edittime;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public int getBonus() {
                return bonus;
            }

            public void setBonus(int bonus) {
                this.bonus = bonus;
            }

            public String getC_address() {
                return c_address;
            }

            public void setC_address(String c_address) {
                this.c_address = c_address;
            }

            public String getCity_name() {
                return city_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }

            public int getTodaybulk() {
                return todaybulk;
            }

            public void setTodaybulk(int todaybulk) {
                this.todaybulk = todaybulk;
            }

            public int getC_id() {
                return c_id;
            }

            public void setC_id(int c_id) {
                this.c_id = c_id;
            }

            public int getFastpay() {
                return fastpay;
            }

            public void setFastpay(int fastpay) {
                this.fastpay = fastpay;
            }

            public int getDiamonds_grade() {
                return diamonds_grade;
            }

            public void setDiamonds_grade(int diamonds_grade) {
                this.diamonds_grade = diamonds_grade;
            }

            public int getC_rank() {
                return c_rank;
            }

            public void setC_rank(int c_rank) {
                this.c_rank = c_rank;
            }

            public String getC_web() {
                return c_web;
            }

            public void setC_web(String c_web) {
                this.c_web = c_web;
            }

            public String getC_range() {
                return c_range;
            }

            public void setC_range(String c_range) {
                this.c_range = c_range;
            }

            public int getC_editid() {
                return c_editid;
            }

            public void setC_editid(int c_editid) {
                this.c_editid = c_editid;
            }

            public String getC_desc() {
                return c_desc;
            }

            public void setC_desc(String c_desc) {
                this.c_desc = c_desc;
            }

            public int getC_type() {
                return c_type;
            }

            public void setC_type(int c_type) {
                this.c_type = c_type;
            }

            public String getC_logo() {
                return c_logo;
            }

            public void setC_logo(String c_logo) {
                this.c_logo = c_logo;
            }

            public String getProvince_name() {
                return province_name;
            }

            public void setProvince_name(String province_name) {
                this.province_name = province_name;
            }

            public int getFastpay_type() {
                return fastpay_type;
            }

            public void setFastpay_type(int fastpay_type) {
                this.fastpay_type = fastpay_type;
            }

            public String getHy_name() {
                return hy_name;
            }

            public void setHy_name(String hy_name) {
                this.hy_name = hy_name;
            }

            public String getParent_id() {
                return parent_id;
            }

            public void setParent_id(String parent_id) {
                this.parent_id = parent_id;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getC_name() {
                return c_name;
            }

            public void setC_name(String c_name) {
                this.c_name = c_name;
            }

            public int getC_industry() {
                return c_industry;
            }

            public void setC_industry(int c_industry) {
                this.c_industry = c_industry;
            }

            public String getC_phone() {
                return c_phone;
            }

            public void setC_phone(String c_phone) {
                this.c_phone = c_phone;
            }

            public String getC_type_name() {
                return c_type_name;
            }

            public void setC_type_name(String c_type_name) {
                this.c_type_name = c_type_name;
            }

            public String getProvince_id() {
                return province_id;
            }

            public void setProvince_id(String province_id) {
                this.province_id = province_id;
            }

            public String getDistrict_name() {
                return district_name;
            }

            public void setDistrict_name(String district_name) {
                this.district_name = district_name;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getHy_id() {
                return hy_id;
            }

            public void setHy_id(String hy_id) {
                this.hy_id = hy_id;
            }

            public int getA_status() {
                return a_status;
            }

            public void setA_status(int a_status) {
                this.a_status = a_status;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getC_reason() {
                return c_reason;
            }

            public void setC_reason(String c_reason) {
                this.c_reason = c_reason;
            }

            public String getPaypassword() {
                return paypassword;
            }

            public void setPaypassword(String paypassword) {
                this.paypassword = paypassword;
            }

            public int getBuybulk() {
                return buybulk;
            }

            public void setBuybulk(int buybulk) {
                this.buybulk = buybulk;
            }

            public String getC_sname() {
                return c_sname;
            }

            public void setC_sname(String c_sname) {
                this.c_sname = c_sname;
            }

            public String getC_size() {
                return c_size;
            }

            public void setC_size(String c_size) {
                this.c_size = c_size;
            }

            public String getJg_code() {
                return jg_code;
            }

            public void setJg_code(String jg_code) {
                this.jg_code = jg_code;
            }

            public String getPic_left_img() {
                return pic_left_img;
            }

            public void setPic_left_img(String pic_left_img) {
                this.pic_left_img = pic_left_img;
            }

            public String getPic_right_img() {
                return pic_right_img;
            }

            public void setPic_right_img(String pic_right_img) {
                this.pic_right_img = pic_right_img;
            }

            public int getC_money() {
                return c_money;
            }

            public void setC_money(int c_money) {
                this.c_money = c_money;
            }

            public String getRegister_code() {
                return register_code;
            }

            public void setRegister_code(String register_code) {
                this.register_code = register_code;
            }

            public int getMaxtor_money() {
                return maxtor_money;
            }

            public void setMaxtor_money(int maxtor_money) {
                this.maxtor_money = maxtor_money;
            }

            public String getZip_code() {
                return zip_code;
            }

            public void setZip_code(String zip_code) {
                this.zip_code = zip_code;
            }

            public int getIs_diamonds() {
                return is_diamonds;
            }

            public void setIs_diamonds(int is_diamonds) {
                this.is_diamonds = is_diamonds;
            }

            public int getIs_company_data() {
                return is_company_data;
            }

            public void setIs_company_data(int is_company_data) {
                this.is_company_data = is_company_data;
            }

            public String getSeed() {
                return seed;
            }

            public void setSeed(String seed) {
                this.seed = seed;
            }

            public String getPic_code() {
                return pic_code;
            }

            public void setPic_code(String pic_code) {
                this.pic_code = pic_code;
            }

            public String getCity_id() {
                return city_id;
            }

            public void setCity_id(String city_id) {
                this.city_id = city_id;
            }

            public String getDistrict_id() {
                return district_id;
            }

            public void setDistrict_id(String district_id) {
                this.district_id = district_id;
            }

            public String getLicense_img() {
                return license_img;
            }

            public void setLicense_img(String license_img) {
                this.license_img = license_img;
            }

            public int getIs_bank() {
                return is_bank;
            }

            public void setIs_bank(int is_bank) {
                this.is_bank = is_bank;
            }

            public int getAdd_type() {
                return add_type;
            }

            public void setAdd_type(int add_type) {
                this.add_type = add_type;
            }
        }
    }
}
