/*
 * Builds the app's server, socket and third-party addresses once from JVM system properties when
 * the class loads. It also offers small static helpers for permission checks, local image decoding
 * and turning integers into Chinese numerals. The address constants are plain prefixes that
 * callers append their own paths to, so a change to a property's format changes every request URL.
 * The numeral helpers call each other: toChinese handles 0 to 99 itself and hands anything else to
 * toChineseLarge, which recurses back into toChinese for parts under 100.
 */
package com.lormelin.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.content.ContextCompat;

/**
 * 服务器地址、第三方 id 和公用小方法。
 * 地址来自系统属性 lormelin.server（HTTP，不带结尾的 /）和 lormelin.socket（WebSocket）。
 */
public class CommonUtils {

    /**
     * Read only once, at class load, so setting the property later has no effect on these
     * constants.
     */
    private static final String SERVER = System.getProperty("lormelin.server", "http://localhost:8090");
    private static final String SOCKET = System.getProperty("lormelin.socket", "ws://localhost:8091");

    //接口地址，调用处拼 "app/..."
    public static final String dataUrl = SERVER + "/";
    //支付地址，调用处拼 "pay/alipay"
    public static final String payUrl = SERVER + "/";
    //聊天记录地址，调用处拼 "/app/chathistroy"
    public static final String chatUrl = SERVER;
    //WebSocket 地址，调用处拼 ","+ecode+","+kind
    public static final String socketUrl = SOCKET + "/websocket";
    //网页地址，调用处拼 "app/pernazc"
    public static final String htmlUrl = SERVER + "/";
    //OSS 上传地址
    public static final String ossEndpoint = SERVER;

    //直播/会议 appId
    public static final String APP_ID = "lormelin-rtc-app";
    //微信开放平台 appid 与 secret（占位值）
    public static final String wxappid = "wx0000000000000000";
    public static final String wxscreet = "00000000000000000000000000000000";
    //微信开放平台接口地址（系统属性 lormelin.wechat，默认微信的地址），调用处拼 "sns/..."
    public static final String wxApiUrl = System.getProperty("lormelin.wechat", "https://api.weixin.qq.com") + "/";

    //下拉刷新、上拉加载的延时（毫秒）
    public static final int refreshTime = 1000;

    //socket 消息类型：0 主播上线 1 进入 2 聊天 3 礼物 4 退出 5 主播连麦 6 语音连麦
    public static final int[] kind = {0, 1, 2, 3, 4, 5, 6};
    //连麦状态：1 请求 2 同意 3 拒绝
    public static final int[] statue = {1, 2, 3};

    private static final String[] CN_NUM = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /**
     * True only when the permission is currently granted to this app; a denied or unknown
     * permission gives false.
     */
    public static boolean checkPermissions(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    //读取本地图片
    public static Bitmap getLoacalBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    //阿拉伯数字转中文，如 "1" -> "一"，"12" -> "十二"
    public static String toChinese(String str) {
        // Throws NumberFormatException for text that is not a decimal integer within int range.
        int n = Integer.parseInt(str);
        if (n < 0 || n >= 100) return toChineseLarge(n);
        if (n < 10) return CN_NUM[n];
        // The ones digit is dropped when it is zero, so 20 gives "二十" rather than "二十零".
        String unit = n % 10 == 0 ? "" : CN_NUM[n % 10];
        // Ten to nineteen leave out the leading "一": 12 gives "十二".
        if (n < 20) return "十" + unit;
        return CN_NUM[n / 10] + "十" + unit;
    }

    private static String toChineseLarge(long n) {
        // Negatives recurse on the absolute value; the argument is a long, so negating
        // Integer.MIN_VALUE does not overflow.
        if (n < 0) return "负" + toChineseLarge(-n);
        if (n < 100) return toChinese(String.valueOf(n));
        long[] units = {100000000L, 10000L, 1000L, 100L};
        String[] names = {"亿", "万", "千", "百"};
        // Picks the largest unit not above n; n is at least 100 here, so the loop stops at the
        // hundreds entry at the latest.
        int i = 0;
        while (n < units[i]) i++;
        long low = n % units[i];
        // Adds "零" when the remainder skips a place and "一" before a 10 to 19 remainder: 105
        // becomes "一百零五", 115 becomes "一百一十五", and an exact multiple such as 1000 gets no tail
        // ("一千").
        String rest = low == 0 ? "" : (low < units[i] / 10 ? "零" : "") + (low >= 10 && low < 20 ? "一" : "") + toChineseLarge(low);
        return toChineseLarge(n / units[i]) + names[i] + rest;
    }
}
