/*
 * Two static boolean flags, both false at start, and one shared VideoBean, all mutable.
 */
package com.lormelin.manager.util;

import com.lormelin.fragment.video.bean.VideoBean;

public class CommonUtil {
    public static boolean upFlag = false;
    public static boolean upVideoFlag = false;
    public static VideoBean bean = new VideoBean();
}
