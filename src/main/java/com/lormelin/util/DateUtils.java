/*
 * Date helpers built on SimpleDateFormat with the Chinese locale: shifting today by a number of
 * days, formatting month-day, measuring the gap between two formatted times, moving a time up to
 * now and checking a 24-hour answer window. Every string input goes through the shared parse
 * method, so malformed text surfaces as an IllegalArgumentException rather than a checked
 * exception.
 */
package com.lormelin.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtils {

    //提问后专家独立回答的期限（小时）
    private static final int ANSWER_HOURS = 24;

    //今天前后 day 天的日期
    public static Date getdate(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, day);
        return calendar.getTime();
    }

    //月-日，如 03-08
    public static String getDateMDStr(Date date) {
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(date);
    }

    //两个时间相隔多少个 unit（不足一个的部分舍去）
    public static int getInterval(String start, String end, String pattern, TimeUnit unit) {
        // The difference is negative when end is earlier than start.
        long ms = parse(end, pattern) - parse(start, pattern);
        // TimeUnit.convert truncates, so a gap of 36 hours measured in DAYS gives 1.
        return (int) unit.convert(ms, TimeUnit.MILLISECONDS);
    }

    //两个时间相隔是否满 days 天
    public static boolean HaveEnough(String start, String end, String pattern, int days) {
        return getInterval(start, end, pattern, TimeUnit.DAYS) >= days;
    }

    //早于当前时间的改为当前时间
    public static String afterNow(String time) {
        String pattern = "yyyy-MM-dd HH:mm";
        // Compared at minute precision; the returned current time drops the seconds.
        if (parse(time, pattern) < System.currentTimeMillis()) {
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
        }
        return time;
    }

    //提问是否仍在期限内
    public static boolean notExceed(String createdat) {
        long created = parse(createdat, "yyyy-MM-dd HH:mm");
        return System.currentTimeMillis() - created < TimeUnit.HOURS.toMillis(ANSWER_HOURS);
    }

    private static long parse(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            // Wraps the checked parse failure so callers need no try block; the message carries
            // the offending text.
            throw new IllegalArgumentException("bad date: " + time, e);
        }
    }
}
