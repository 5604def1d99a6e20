/*
 * Plain public-field data holder for one entry, with no behaviour; the Integer fields are boxed,
 * so each may be null.
 */
package com.lormelin.fragment.live.model;

public class LiveBean {
    public String appname;
    public String appstream;
    public String content;
    public String filePath;
    public String headimg;
    public Integer lookNum;
    public String name;
    public String pullstream;
    public String pushstream;
    public String title;
    public String uecode;
    public Integer uid;
    public Integer zbflag;
    public String zbpic;
    /**
     * select starts false, unlike the other fields, which stay null until assigned.
     */
    public boolean select = false;
}
