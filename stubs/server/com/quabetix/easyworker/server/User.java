// Stands in for the app's backend server: a user account, serialised in the app's USER shape.
package com.quabetix.easyworker.server;

public class User {
    public static final int PERSON = 1;
    public static final int COMPANY = 2;

    public int uid;
    public String u_mobile;
    public String u_user_name;
    public String u_actual_name = "";
    public String u_img = "";
    /** 1 person, 2 company. */
    public int u_type;
    public int u_is_temporary;
    public int u_is_diamonds;
    /** The latest gold-diamond application: 0 none, 1 under review, 2 passed, 3 refused. */
    public int diamonds_check_status;
    public String easemob;
    public String u_invite_number;
    public int u_parent_id;
    public double u_money;
    public long u_login_time;

    public transient String password;
    public transient String deviceToken;
    public int temporary_check_status;

    public User(int uid, String mobile, String password, int type) {
        this.uid = uid;
        this.u_mobile = mobile;
        this.password = password;
        this.u_type = type;
        this.u_user_name = mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
        this.easemob = "ew" + uid;
        this.u_invite_number = String.valueOf(100000 + uid);
    }

    public transient String unionid;
    /** An e-mail address waiting for its owner's confirmation. */
    public transient String pendingMail;
    public String u_job = "";
    /** Unix seconds of registration. */
    public long u_reg_time = System.currentTimeMillis() / 1000;
    public double u_commission;
    public double u_bonus;
    public transient Wallet wallet = new Wallet();
    public int rank_check_status;
    public final transient ChatCompanyApi.Records records = new ChatCompanyApi.Records();
}
