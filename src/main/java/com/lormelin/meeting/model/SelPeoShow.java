/*
 * Keeps the selection in static fields shared by every caller. A repeated ecode replaces its
 * entry, and chemapsize stays true while there are fewer than 4 entries.
 */
package com.lormelin.meeting.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 参会人列表里选中要同时播放的人，按 ecode 存放，最多 maxsize 个。
 */
public class SelPeoShow {
    public static int maxsize = 4;
    public static Map<String, PeopleBean> showpeo = new HashMap<>();

    /** 还能再选 */
    public static boolean chemapsize() {
        return showpeo.size() < maxsize;
    }
}
