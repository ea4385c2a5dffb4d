/*
 * Toasts a Chinese text for an AMap search result code, followed by the code itself in brackets.
 */
package com.quabetix.amap.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts the meaning of an AMap search error code.
 */
public class AmapErrorHandler {

    public static void showError(Context context, int rCode) {
        // For example, showError(ctx, 1804) toasts the "unknown host, check the network" text
        // followed by "(1804)".
        showMessage(context, errorMessage(rCode) + "(" + rCode + ")");
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Some codes share one text (1100/1101, and 1200 to 1202). Any code not listed, including the
     * success code, gets the generic "query failed" text.
     */
    static String errorMessage(int rCode) {
        switch (rCode) {
        case 1001:
            return "签名未通过验证";
        case 1002:
            return "key不正确或过期";
        case 1003:
            return "没有权限使用该服务";
        case 1008:
            return "安全码未通过验证";
        case 1009:
            return "请求key与绑定平台不符";
        case 1012:
            return "权限不足，服务请求被拒绝";
        case 1013:
            return "该key已被删除";
        case 1100:
        case 1101:
            return "服务响应错误";
        case 1102:
            return "服务端请求链接超时";
        case 1103:
            return "读取服务结果超时";
        case 1200:
        case 1201:
        case 1202:
            return "请求参数错误";
        case 1203:
            return "服务端未知错误";
        case 1800:
            return "网络连接异常";
        case 1801:
            return "协议解析错误";
        case 1802:
            return "连接超时";
        case 1803:
            return "URL异常";
        case 1804:
            return "未知主机，请检查网络";
        case 1806:
            return "网络连接失败";
        case 3000:
            return "规划点不在中国陆地范围内";
        case 3001:
            return "规划点附近没有道路";
        case 3002:
            return "路线计算失败";
        case 3003:
            return "起点终点距离过长";
        default:
            return "查询失败";
        }
    }
}
