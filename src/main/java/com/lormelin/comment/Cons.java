/*
 * Holds app-wide constants and a few mutable static flags. The final ints are request codes for
 * camera, album and crop results, plus user-role values 0, 1 and 2; the final strings are
 * temporary file names and upload path names. isAndroidQ is fixed once, when the class loads, from
 * Build.VERSION.SDK_INT >= 29. The non-final fields, such as HAVE_TRADE, TAB_INDEX and isStart,
 * are plain statics that any code can overwrite.
 */
package com.lormelin.comment;

import android.os.Build;

/**
 * The static values last for the life of the process and go back to their initial values when it
 * restarts.
 */
public class Cons {

    //请求相机
    public static final int CAMERA_WITH_DATA = 2;
    //请求相册
    public static final int START_ALBUM_REQUEST_CODE = 1;
    //裁剪
    public static final int CROP_RESULT_CODE = 3;
    //编辑专家信息
    public static final int OPEN_EXPERT = 6;

    //获取Android版本号 是否大于等于10
    public static final boolean isAndroidQ = Build.VERSION.SDK_INT >= 29;

    //把图片裁剪存入文件的名称
    public static final String TMP_PATH = "clip_temp.jpg";
    //企业文件
    public static final String TMP_CORPORATE = "corporate_temp.jpg";
    //专家文件
    public static final String TMP_EXPERT = "expert_temp.jpg";
    public static final String TMP_BANNER = "banner_temp.jpg";
    //头像上传aliOSS路径名称
    public static final String IMG_HEAD = "headImage";
    public static final String BUSINESS_LICENSE = "businessLicense";
    public static final String BUSINESS_ID_CARD = "businessIdCard";
    public static final String EXPERT_CARD = "expertCard";
    public static final String EXPERT_PROVE = "expertProve";
    public static final String CO_NEWS_COVER = "coNews";
    public static final String CO_BANNER = "coBanner";

    //公司管理员
    public static final int CO_MANAGER =1 ;
    //公司用户
    public static final int CO_USER =2 ;
    //普通用户
    public static final int COMMON_USER =0 ;
    //是否购买领域
    public static boolean HAVE_TRADE = false;
    //是否有领域分类
    public static boolean GET_EXPERT_CLASSIFIER = false;
    //用户选中的底导航
    public static int TAB_INDEX = 2;
    /**
     * Not final, so code can reassign this download address at runtime.
     */
    public static String APK_PATH  = "http://downloads.example/app/download.html";

    public static String PUSH_ID = "";
    public static String USER_INVITE = "inviteCode";
    public static String CO_INVITE = "coInviteCode";

    public static String LOGIN_INVITE_CODE = "loginInviteCode";
    //token过期重新登录
    public static boolean isStart = true;
}
