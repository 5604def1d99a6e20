/*
 * Plain data holder for one message entry; callers read and write its public fields directly.
 */
package com.lormelin.message.bean;

public class MessageBean {
    public Integer uid;
    public String msg;
    public String createDateS;
    public Integer islook;
    public String name;
    public Integer fuid;
    public String headImg;
    public Integer fnum;
    public Integer qnum;
    public Integer vnum;
}
