/*
 * Task entry data; ToVideoBean.toVideoBean copies its vecode, title, paths, clickNum, uid, name
 * and headimg into a VideoBean.
 */
package com.lormelin.friends.bean;

public class FriendTaskBean {
    public Integer vid;
    public Integer uid;
    public String vecode;
    public Integer fid;
    public String title;
    public String picPath;
    public String filePath;
    public long creatTime;
    public String creatTimeS;
    public Integer clickNum;
    public Integer status;
    public String name;
    public String headimg;
    public Integer flag;
}
