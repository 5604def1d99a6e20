/*
 * Holds one record's public fields fuid, ecode, headimg and name, with no behaviour.
 */
package com.lormelin.follow.bean;

public class FollowBean {
    public Integer fuid;
    public String ecode;
    public String headimg;
    public String name;
}
