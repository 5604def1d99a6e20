/*
 * Plain public-field holder for one participant's ids, names, head image and pushStream.
 */
package com.lormelin.meeting.model;

/**
 * 参会人。name 为空时显示 uname。
 */
public class PeopleBean {
    public String ecode;
    public String name;
    public String uname;
    public String headimg;
    public String pushStream;
}
