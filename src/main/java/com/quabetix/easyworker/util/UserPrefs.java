/*
 * Keeps the logged-in user's profile and a few flags in the "userInfo" preferences file through
 * one shared static Editor. Static initialisation calls ContextHolder.getContext(), so this class
 * must not be loaded before ContextHolder.init has run. Saving or clearing a user also updates
 * HxUserManager, keeping the chat identity in step with the stored profile. A non-empty uid is
 * what counts as logged in.
 */
package com.quabetix.easyworker.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.mykar.framework.ContextHolder;
import com.quabetix.easyworker.protocol.USER;
import com.quabetix.hyphenate.hxim.user.HxUserManager;

public class UserPrefs {

    private static SharedPreferences prefs = ContextHolder.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);

    /**
     * Every writer shares this one editor. commit saves synchronously, and any value put but left
     * uncommitted would be written by the next method's commit.
     */
    private static SharedPreferences.Editor editor = prefs.edit();


    public static void saveLocation(AMapLocation location){
        // Coordinates are stored as strings by concatenation, so 31.23 becomes "31.23".
        editor.putString("lat",""+location.getLatitude());
        editor.putString("lon",""+location.getLongitude());
        editor.commit();
    }
    public static void saveUser(USER user) {
        editor.putString("uid", user.getUid());
        editor.putString("mobile", user.getU_mobile());
        editor.putString("avatar", user.getU_img());
        editor.putString("nickname", user.getU_user_name());
        editor.putInt("gid", user.getU_type());
        editor.putInt("temporary", user.getU_is_temporary());
        editor.putInt("diamonds", user.getU_is_diamonds());
        // Only whether the amounts are positive is stored: any value above 0 becomes 1, and 0 or a
        // negative value becomes 0.
        editor.putInt("commission", user.u_commission > 0 ? 1 : 0);
        editor.putInt("platform_reward", user.u_bonus > 0 ? 1 : 0);
        editor.commit();

        HxUserManager.getInstance().setAvatar(user.getU_img());
        HxUserManager.getInstance().setUid(user.getUid());
        HxUserManager.getInstance().setNickname(user.getU_user_name());
    }

    public static void saveUid(String uid) {
        editor.putString("uid", uid);
        editor.commit();
    }

    public static void setDisturb(boolean set) {
        editor.putBoolean("disturb", set);
        editor.commit();
    }

    /**
     * Leaves mobile, commission, platform_reward and disturb as they were, and always returns
     * true. isLoggedIn reads false afterwards because uid is empty.
     */
    public static boolean clearUser() {
        editor.putString("uid", "");
        editor.putString("avatar", "");
        editor.putString("nickname", "");
        editor.putInt("gid", 0);
        editor.putInt("temporary", 0);
        editor.putInt("diamonds", 0);
        editor.commit();

        HxUserManager.getInstance().clear();
        return true;
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(prefs.getString("uid", ""));
    }

    public static boolean isDisturb() {
        // Reads true until setDisturb has stored a value.
        return prefs.getBoolean("disturb", true);
    }

    public static int getTemporary() {
        return prefs.getInt("temporary", 0);
    }

    public static int getDiamonds() {
        return prefs.getInt("diamonds", 0);
    }

    /** 1 when the user earns commission coins. */
    public static int getCommissionFlag() { return prefs.getInt("commission", 0); }

    /** 1 when the user earns platform reward coins. */
    public static int getPlatformRewardFlag() { return prefs.getInt("platform_reward", 0); }

    /**
     * None of this class's setters write "set_no_pwd", so this reads false unless that key is
     * stored in the file some other way.
     */
    public static boolean isNoPwdSet() { return prefs.getBoolean("set_no_pwd", false); }

    /**
     * Returns an empty string when no user is stored, which is the same test isLoggedIn uses.
     */
    public static String getUid() { return prefs.getString("uid", ""); }

    public static int getGid(){ return prefs.getInt("gid", 0); }

    public static String getAvatar() { return prefs.getString("avatar", "");}

    public static String getNickname() { return prefs.getString("nickname", "");}

    /**
     * Unlike the other getters, returns null when no mobile number has been saved.
     */
    public static String getMobile() {return prefs.getString("mobile",null);}
}
