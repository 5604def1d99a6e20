/*
 * Plain data holder for a user with public fields, including a list of CompanyInfo entries.
 */
package com.lormelin.persion.model;

import java.util.List;

public class Users {

    public String unionid;
    public String phone;
    public String name;
    public int companyid;
    public String companyName;
    public String ecode;
    public String nickname;
    public String headimg;
    public String operation;
    public double account;
    public String shortName;
    /**
     * Not initialized here, so it stays null until assigned.
     */
    public List<CompanyInfo> companylist;
    public int level;
    public int onLineFlag;
}
