/*
 * Plain data holder for a comment record with public mutable fields. Numeric fields other than
 * createdTime use boxed Integer, so unset values stay null, and unboxing one into an int throws
 * NullPointerException.
 */
package com.lormelin.persion.model;

public class MyComment {

    public Integer id;
    public String fcontent;
    public String ftitle;
    public String fheadimg;
    public String fname;
    public String fecode;
    public String content;
    /**
     * Kept separately from createdTimeS; neither is computed from the other here.
     */
    public long createdTime;
    public String createdTimeS;
    public Integer ruid;
    public String rname;
    public String rheadimg;
    public Integer uid;
    public String headimg;
    public String nickname;
    public String name;
    public String professional;
    public Integer workage;
    public Integer type;
    public Integer rid;
    public Integer fuid;
    public Integer fileid;
    public String filePath;
    public String picPath;
    public String question;
    public String ask;
    public Integer level;
    public Integer status;

}
