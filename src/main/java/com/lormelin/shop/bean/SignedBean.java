/*
 * Sign-in status for one user: the check-in flags, the coin balance, the day count and the list of
 * ways to earn coins.
 */
package com.lormelin.shop.bean;

import java.util.List;

/**
 * The two flags are primitive booleans, so a missing key reads as false.
 */
public class SignedBean{

    /**
     * 昨日是否签到
     */
    public boolean ydaysigned;
    /**
     * 式币
     */
    public Integer balance;
    /**
     * 时间格式化
     */
    public String times;

    /**
     * 获取的临时时间
     */
    public long time;

    /**
     * 式币获取方式列表
     */
    public List<MoneyTypeBean> typelist;

    /**
     * 用户ID
     */
    public Integer uid;
    /**
     * 今天是否签到
     */
    public boolean ndaysigned;
    /**
     * 签到天数
     */
    public Integer daynum;
}
