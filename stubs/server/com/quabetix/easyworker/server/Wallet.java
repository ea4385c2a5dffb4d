// Stands in for the app's backend server: one user's wallet (pay password, cards, ledgers, coupons, payments).
package com.quabetix.easyworker.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Wallet {
    private static int nextCouponId = 2;

    /** Six digits, or null while none is set. */
    public String payPassword;
    /** Set by a correct Api/index/pay, used up by the next withdrawal. */
    boolean payVerified;
    public int u_fastpay;
    public int u_fastpay_type;
    /** card_id, bank_name, user_name. */
    public final List<Map<String, Object>> cards = new ArrayList<>();
    /** Balance ledger in the app's RCEXPAND shape, newest first. */
    public final List<Map<String, Object>> records = new ArrayList<>();
    /** Coin ledger in the app's COIN shape, newest first. */
    public final List<Map<String, Object>> coinRecords = new ArrayList<>();
    public final List<Map<String, Object>> coupons = new ArrayList<>();
    /** Payments handed to Alipay or WeChat Pay and not yet notified, by trade number. */
    final Map<String, Map<String, Object>> pending = new LinkedHashMap<>();

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public void record(String title, double money, int acType, int status) {
        records.add(0, Reply.map("ac_id", records.size() + 1, "ac_title", title, "ac_money", money,
                "ac_type", acType, "is_status", status, "ac_addtime", now()));
    }

    public void coinRecord(String name, double money, int type) {
        coinRecords.add(0, Reply.map("type", type, "type_name", name, "money", money, "createtime", now()));
    }

    /** Issues a coupon worth value yuan off an amount of at least maxValue, valid for days days. */
    public synchronized Map<String, Object> addCoupon(int uid, String name, int value, double maxValue, int days) {
        Map<String, Object> c = Reply.map("uid", String.valueOf(uid), "t_id", nextCouponId++, "t_name", name,
                "t_status", "0", "t_type", "1", "max_value", String.valueOf(maxValue), "t_value", value,
                "start_time", now(), "end_time", now() + days * 86400L);
        coupons.add(c);
        return c;
    }

    Map<String, Object> coupon(int tId) {
        for (Map<String, Object> c : coupons) {
            if (((Number) c.get("t_id")).intValue() == tId) return c;
        }
        return null;
    }

    Map<String, Object> card(String cardId) {
        for (Map<String, Object> c : cards) {
            if (c.get("card_id").equals(cardId)) return c;
        }
        return null;
    }
}
