/*
 * Holds the fields of one tribune item; its title, content, picUrl, isFree and money fill a
 * TribuneAdapter row.
 */
package com.lormelin.fragment.tribune.model;

public class Tribune {
    public Integer id;
    public Integer type;
    public String title;
    public String content;
    public String filePath;
    public String picPath;
    public String fileUrl;
    public String picUrl;
    public Integer status;
    public long createTime;
    public Integer isFree;
    public Integer money;
}
