/*
 * Holds one record of text fields (salary, names, logo, title), int ids, a long time and several
 * int flags as a serializable bean of private fields and plain accessors. It also defines five int
 * codes from 0 to 4 as class constants; the accessors never check any field against them.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;

public class RESUME_STATE implements Serializable {
    private String sa_salary;
    private String c_name;
    private String j_name;
    private String c_logo;
    private int company_id;
    private int r_id;
    /**
     * im_addtime is a long stored as given; no unit or conversion is applied here.
     */
    private long im_addtime;
    private int it_id;
    private int p_id;
    private String r_title;
    /**
     * is_evaluate, im_status and is_show are plain ints; no setter limits their range.
     */
    private int is_evaluate;
    private int im_status;
    private int is_show;
    private int interview_log_id;

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public String getSa_salary() {
        return sa_salary;
    }

    public void setSa_salary(String sa_salary) {
        this.sa_salary = sa_salary;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public String getJ_name() {
        return j_name;
    }

    public void setJ_name(String j_name) {
        this.j_name = j_name;
    }

    public String getC_logo() {
        return c_logo;
    }

    public void setC_logo(String c_logo) {
        this.c_logo = c_logo;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public int getR_id() {
        return r_id;
    }

    public void setR_id(int r_id) {
        this.r_id = r_id;
    }

    public long getIm_addtime() {
        return im_addtime;
    }

    public void setIm_addtime(long im_addtime) {
        this.im_addtime = im_addtime;
    }

    public int getIt_id() {
        return it_id;
    }

    public void setIt_id(int it_id) {
        this.it_id = it_id;
    }

    public int getP_id() {
        return p_id;
    }

    public void setP_id(int p_id) {
        this.p_id = p_id;
    }

    public String getR_title() {
        return r_title;
    }

    public void setR_title(String r_title) {
        this.r_title = r_title;
    }

    public int getIs_evaluate() {
        return is_evaluate;
    }

    public void setIs_evaluate(int is_evaluate) {
        this.is_evaluate = is_evaluate;
    }

    public int getIm_status() {
        return im_status;
    }

    public void setIm_status(int im_status) {
        this.im_status = im_status;
    }

    public int getInterview_log_id() {
        return interview_log_id;
    }

    public void setInterview_log_id(int interview_log_id) {
        this.interview_log_id = interview_log_id;
    }

    /**
     * Five codes, 0 to 4. They are declared out of numeric order, with REFUSE = 4 listed before
     * INTERVIEW = 3, so compare by value, not by position; ALL = 0 is also the value an unset int
     * field holds.
     */
    public static final int ALL = 0;//全部
    public static final int UNTREATED = 1;//未处理
    public static final int CHECK = 2;//邀请面试
    public static final int REFUSE = 4;//已拒绝
    public static final int INTERVIEW = 3;//已面试
}
