// Stands in for the app's backend server: balances, records, coins, bank cards, pay password, coupons, recharge and withdrawal.
package com.quabetix.easyworker.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class WalletApi {
    /** BalancePay: wrong pay password, the app asks again. */
    static final int WRONG_PAY_PASSWORD = 301;
    static final int PAGE = 10;
    /** Order pay ways, as the app's USER names them. */
    static final int ALIPAY = 1, WXPAY = 3, BALANCE = 4;
    private static final String[][] BANKS = {
            {"622202", "中国工商银行"}, {"622848", "中国农业银行"}, {"621700", "中国建设银行"},
            {"621661", "中国银行"}, {"622588", "招商银行"}, {"622262", "交通银行"}};
    private static final Object[][] FAST_PAY = {{1, "每笔200元以下", 200}, {2, "每笔500元以下", 500}, {3, "每笔1000元以下", 1000}};
    private static int nextTrade = 1;

    private WalletApi() {
    }

    static void register(EasyWorkerServer s) {
        s.on("Api/PersonalCenter/getMoney", WalletApi::getMoney);
        s.on("Api/PersonalCenter/getAccounts", WalletApi::getAccounts);
        s.on("Api/PersonalCenter/getCurrencyAccounts", WalletApi::getCurrencyAccounts);
        s.on("Api/PersonalCenter/transfer", WalletApi::transfer);
        s.on("Api/index/pay", req -> {
            checkPayPassword(req.user(), req.str("paypassword"), 1);
            req.user().wallet.payVerified = true;
            return Reply.ok();
        });
        s.on("Api/Index/pay_password", WalletApi::setPayPassword);
        s.on("Api/Index/isPayPassword", req -> Reply.ok(req.user().wallet.payPassword == null ? 0 : 1));
        s.on("Api/Index/withdrawals", WalletApi::withdraw);
        s.on("Api/PersonalCenter/myBank", req -> Reply.ok(Reply.map("infos", req.user().wallet.cards)));
        s.on("Api/Public/getBankInfo", req -> Reply.ok(bankName(req.str("card_id"))));
        s.on("Api/PersonalCenter/addBankCard", WalletApi::addBankCard);
        s.on("Api/PersonalCenter/delBankCard", WalletApi::delBankCard);
        s.on("Api/Index/fastpayType", req -> {
            List<Object> list = new ArrayList<>();
            for (Object[] f : FAST_PAY) list.add(Reply.map("id", f[0], "pay_name", f[1], "pay_value", f[2]));
            return Reply.ok(list);
        });
        s.on("Api/Index/fastpayInfo", req -> Reply.ok(Reply.map("u_fastpay_type", req.user().wallet.u_fastpay_type,
                "u_fastpay", req.user().wallet.u_fastpay)));
        s.on("Api/Index/set_minpay", WalletApi::setMinPay);
        s.on("Api/Index/order_ticket", WalletApi::coupons);
        s.on("Api/BalancePay/createOrder", WalletApi::payByBalance);
        s.on("Api/Alipay/createOrder", req -> {
            Map<String, Object> p = createPayment(req, "alipay");
            // The sign here is only the hex hash code of the payment map, unlike Alipay, where the
            // sign of an RSA2 order string is an RSA signature with SHA-256 over the parameters,
            // made with the merchant's private key.
            return Reply.ok(Reply.map("url", "out_trade_no=" + p.get("trade_no") + "&total_amount=" + p.get("money")
                    + "&subject=" + p.get("title") + "&sign_type=RSA2&sign=" + Integer.toHexString(p.hashCode()),
                    "require_pay", 1));
        });
        s.on("Api/Weixin/createOrder", req -> {
            Map<String, Object> p = createPayment(req, "weixin");
            // The prepayid here is just the local trade number and the sign a hex hash code of it,
            // unlike WeChat Pay, where the prepay id comes back from its unified-order call and
            // the sign is computed over the other parameters with the merchant's key.
            return Reply.ok(Reply.map("info", Reply.map("appid", "wx0000000000000000", "partnerid", "1900000000",
                    "prepayid", p.get("trade_no"), "package", "Sign=WXPay", "noncestr", Integer.toHexString(p.hashCode()),
                    "timestamp", String.valueOf(Wallet.now()), "sign", Integer.toHexString(p.get("trade_no").hashCode()))));
        });
    }

    /**
     * What Alipay's or WeChat Pay's server does once the payer has paid: notifies the backend of the trade, which
     * then credits a recharge. False when no such trade is pending.
     */
    public static boolean notifyPaid(EasyWorkerServer server, String tradeNo) {
        synchronized (server) {
            for (User u : server.users.values()) {
                Map<String, Object> p = u.wallet.pending.remove(tradeNo);
                if (p == null) continue;
                double money = (Double) p.get("money");
                if ((Integer) p.get("type") == 1) {
                    u.u_money = round(u.u_money + money);
                    u.wallet.record("充值", money, 1, 1);
                } else if ((Integer) p.get("type") == 2) {
                    Map<String, Object> coupon = u.wallet.coupon((Integer) p.get("t_id"));
                    if (coupon != null) coupon.put("t_status", "1");
                    OrderApi.of(server).markPaid((Integer) p.get("order_id"), tradeNo.startsWith("a") ? ALIPAY : WXPAY);
                }
                return true;
            }
            return false;
        }
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static double amount(Request req, String key) {
        double v = req.dbl(key);
        if (!(v > 0)) throw new Reply.Failure(1, "请输入正确的金额");
        return round(v);
    }

    private static void checkPayPassword(User u, String password, int failCode) {
        if (u.wallet.payPassword == null) throw new Reply.Failure(1, "请先设置支付密码");
        if (!u.wallet.payPassword.equals(password)) throw new Reply.Failure(failCode, "支付密码错误");
    }

    private static List<Map<String, Object>> page(Request req, List<Map<String, Object>> rows, Map<String, Object> data) {
        int index = Math.max(0, req.integer("index"));
        List<Map<String, Object>> infos = rows.subList(Math.min(index, rows.size()), Math.min(index + PAGE, rows.size()));
        data.put("infos", new ArrayList<>(infos));
        data.put("index", index + infos.size());
        data.put("sum", rows.size());
        return infos;
    }

    private static Reply getMoney(Request req) {
        User u = req.user();
        return Reply.ok(Reply.map("userinfo", Reply.map("u_money", u.u_money, "u_currency_money",
                round(u.u_commission + u.u_bonus)), "title", "预计1-3个工作日到账"));
    }

    private static Reply getAccounts(Request req) {
        User u = req.user();
        int type = req.integer("type");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : u.wallet.records) {
            if (((Integer) r.get("ac_type") == 1) == (type == 1)) rows.add(r);
        }
        Map<String, Object> data = Reply.map();
        page(req, rows, data);
        return Reply.ok(data);
    }

    private static Reply getCurrencyAccounts(Request req) {
        User u = req.user();
        Map<String, Object> data = Reply.map("u_bonus", u.u_bonus, "u_commission", u.u_commission);
        page(req, u.wallet.coinRecords, data);
        return Reply.ok(data);
    }

    private static Reply transfer(Request req) {
        User u = req.user();
        double money = amount(req, "transfer");
        int type = req.integer("type");
        if (type != 1 && type != 2) return Reply.fail(1, "请选择转换类型");
        double coins = type == 1 ? u.u_commission : u.u_bonus;
        if (money > coins) return Reply.fail(1, type == 1 ? "佣金收入不足" : "平台奖励不足");
        if (type == 1) u.u_commission = round(u.u_commission - money);
        else u.u_bonus = round(u.u_bonus - money);
        u.u_money = round(u.u_money + money);
        u.wallet.coinRecord(type == 1 ? "佣金转入余额" : "平台奖励转入余额", money, 3);
        u.wallet.record(type == 1 ? "佣金转入" : "平台奖励转入", money, 1, 1);
        return Reply.ok();
    }

    private static Reply setPayPassword(Request req) {
        String password = req.str("paypassword");
        if (!password.matches("\\d{6}")) return Reply.fail(1, "支付密码为6位数字");
        req.user().wallet.payPassword = password;
        return Reply.ok();
    }

    private static Reply withdraw(Request req) {
        User u = req.user();
        String account = req.required("accounts_bank", "请选择提现账户");
        double money = amount(req, "ac_money");
        int pay = req.integer("ac_pay");
        String name = req.required("account_user_name", "请输入收款人姓名");
        if (pay != 1 && pay != 2) return Reply.fail(1, "提现方式错误");
        if (pay == 2 && u.wallet.card(account) == null) return Reply.fail(1, "请选择已绑定的银行卡");
        if (!u.wallet.payVerified) return Reply.fail(1, "请先验证支付密码");
        u.wallet.payVerified = false;
        if (money > u.u_money) return Reply.fail(1, "余额不足");
        u.u_money = round(u.u_money - money);
        u.wallet.record((pay == 2 ? "提现到银行卡 " : "提现到支付宝 ") + name, money, 3, 0);
        return Reply.ok();
    }

    private static String bankName(String cardId) {
        if (!cardId.matches("\\d{16,19}")) throw new Reply.Failure(1, "请输入正确的银行卡号");
        for (String[] b : BANKS) {
            if (cardId.startsWith(b[0])) return b[1] + "尾号" + cardId.substring(cardId.length() - 4);
        }
        throw new Reply.Failure(1, "暂不支持该银行卡");
    }

    private static Reply addBankCard(Request req) {
        User u = req.user();
        String cardId = req.str("card_id");
        String bank = bankName(cardId);
        String name = req.required("user_name", "请输入持卡人姓名");
        if (u.wallet.card(cardId) != null) return Reply.fail(1, "该银行卡已添加");
        if (u.wallet.cards.size() >= 3) return Reply.fail(1, "最多只能添加三张银行卡");
        u.wallet.cards.add(Reply.map("card_id", cardId, "bank_name", bank, "user_name", name));
        return Reply.ok();
    }

    private static Reply delBankCard(Request req) {
        Map<String, Object> card = req.user().wallet.card(req.str("card_id"));
        if (card == null) return Reply.fail(1, "银行卡不存在");
        req.user().wallet.cards.remove(card);
        return Reply.ok();
    }

    private static Reply setMinPay(Request req) {
        Wallet w = req.user().wallet;
        int on = req.integer("u_fastpay");
        int type = req.integer("u_fastpay_type");
        if (on != 0 && on != 1) return Reply.fail(1, "参数错误");
        boolean known = false;
        for (Object[] f : FAST_PAY) known |= (Integer) f[0] == type;
        if (!known) return Reply.fail(1, "免密额度不存在");
        w.u_fastpay = on;
        w.u_fastpay_type = type;
        return Reply.ok();
    }

    private static Reply coupons(Request req) {
        User u = req.user();
        String total = req.str("total_money");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : u.wallet.coupons) {
            if (total.isEmpty() || usable(c, req.dbl("total_money"))) list.add(c);
        }
        return list.isEmpty() ? Reply.fail(1, "暂无可用优惠券") : Reply.ok(list);
    }

    static boolean usable(Map<String, Object> c, double total) {
        return "0".equals(c.get("t_status")) && (Long) c.get("end_time") >= Wallet.now()
                && Double.parseDouble((String) c.get("max_value")) <= total;
    }

    /** The order the caller pays (its customer, or a worker on it), with the coupon t_id checked against it. */
    private static Order payableOrder(Request req, User u) {
        Order o = OrderApi.of(req.server).order(req.integer("order_id"));
        if (o == null) throw new Reply.Failure(1, "订单不存在");
        Order.Assignment a = o.assignment(u.uid);
        if (o.create_uid != u.uid && (a == null || a.order_flow_state == 9)) throw new Reply.Failure(1, "您无权支付该订单");
        if (o.order_status < 1 || o.order_status > 2 || o.total_price <= 0) throw new Reply.Failure(1, "该订单当前无需支付");
        double due = o.total_price;
        int tId = req.integer("t_id");
        if (tId > 0) {
            Map<String, Object> coupon = u.wallet.coupon(tId);
            if (coupon == null || !usable(coupon, o.total_price)) throw new Reply.Failure(1, "优惠券不可用");
            due -= ((Number) coupon.get("t_value")).doubleValue();
        }
        if (Math.abs(amount(req, "money") - round(Math.max(0, due))) > 0.005) throw new Reply.Failure(1, "支付金额有误");
        return o;
    }

    private static Reply payByBalance(Request req) {
        User u = req.user();
        if (req.integer("type") != 2) return Reply.fail(1, "暂不支持该支付类型");
        checkPayPassword(u, req.str("paypassword"), WRONG_PAY_PASSWORD);
        Order o = payableOrder(req, u);
        double money = amount(req, "money");
        if (money > u.u_money) return Reply.fail(1, "余额不足");
        u.u_money = round(u.u_money - money);
        Map<String, Object> coupon = u.wallet.coupon(req.integer("t_id"));
        if (coupon != null) coupon.put("t_status", "1");
        OrderApi.of(req.server).markPaid(o.order_id, BALANCE);
        u.wallet.record("订单支付 " + o.order_name, money, 2, 1);
        return Reply.ok();
    }

    /** A pending Alipay or WeChat Pay trade for a recharge (type 1) or another payment. */
    private static Map<String, Object> createPayment(Request req, String channel) {
        User u = req.user();
        int type = req.integer("type");
        if (type < 1 || type > 5) throw new Reply.Failure(1, "支付类型错误");
        double money = amount(req, "money");
        if (type == 2) payableOrder(req, u);
        String tradeNo = channel.charAt(0) + String.valueOf(Wallet.now()) + (nextTrade++);
        Map<String, Object> p = Reply.map("trade_no", tradeNo, "type", type, "money", money,
                "title", type == 1 ? "余额充值" : req.str("order_name"), "order_id", req.integer("order_id"),
                "t_id", req.integer("t_id"));
        u.wallet.pending.put(tradeNo, p);
        return p;
    }
}
