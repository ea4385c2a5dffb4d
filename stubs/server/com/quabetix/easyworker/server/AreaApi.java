// Stands in for the app's backend server: the area list's version and file, and the plain web pages
// (privacy and user protocols, diamond explanation and protocol).
package com.quabetix.easyworker.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.CRC32;

final class AreaApi {
    /** The app's bundled list of provinces, cities and districts, read from the project folder. */
    static final String CITY_LIST = "src/main/assets/city_list.json";

    private AreaApi() {
    }

    static void register(EasyWorkerServer s) {
        s.on("Api/Index/getVersion", req -> Reply.ok(Reply.map("area", version(cityList()))));
        s.on("area.json", AreaApi::areaFile);
        s.on("Api/Index/getPrivacyProtocol", req -> page("隐私政策",
                "我们只为撮合订单收集您的手机号、位置和订单信息，不会向第三方出售。",
                "您可以在设置中修改资料或注销账号。"));
        s.on("Api/Index/getUserProtocol", req -> page("用户协议",
                "注册即表示您同意按平台规则发布和接受订单，如实填写信息。",
                "订单费用以下单时页面显示的价格为准。"));
        s.on("Api/Index/getDiamondsExplain", req -> page("钻石说明",
                "邀请好友注册并完成订单，您可获得钻石奖励。",
                "钻石等级越高，获得的奖励比例越高。"));
        s.on("Api/Index/getDiamondsProtocol", req -> page("金钻协议",
                "金钻为付费会员，支付开通费用后生效。",
                "开通即表示您同意按平台规则使用金钻权益。"));
    }

    private static byte[] cityList() {
        try {
            return Files.readAllBytes(Paths.get(CITY_LIST));
        } catch (IOException e) {
            throw new Reply.Failure(Reply.SERVER_ERROR, "no area list: " + e);
        }
    }

    /** The version of the area list: a checksum of its content, so it changes with the list. */
    private static String version(byte[] cityList) {
        CRC32 crc = new CRC32();
        crc.update(cityList);
        return Long.toHexString(crc.getValue());
    }

    private static Reply areaFile(Request req) {
        byte[] bytes = cityList();
        JsonObject list = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject file = new JsonObject();
        file.addProperty("version", version(bytes));
        file.add("area", list.getAsJsonObject("data").get("city_list"));
        return Reply.raw("application/json; charset=utf-8", file.toString().getBytes(StandardCharsets.UTF_8));
    }

    static Reply page(String title, String... lines) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h3>").append(title).append("</h3>");
        for (String line : lines) html.append("<p>").append(line).append("</p>");
        html.append("</body></html>");
        return Reply.raw("text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }
}
