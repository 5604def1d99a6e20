/*
 * Holds one comment's fields; its headimg, name, createdTimeS and content fill a TribuneCmtAdapter
 * row.
 */
package com.lormelin.fragment.tribune.model;

public class TribuneCmt {
    public Integer id;
    public Integer fileid;
    public Integer type;
    public Integer uid;
    public String content;
    public long createdTime;
    /**
     * The comment list shows this text form, not createdTime.
     */
    public String createdTimeS;
    public String name; // 会员名
    public String nickname;
    public String headimg;
}
