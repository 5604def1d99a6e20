/*
 * Data for one friend entry as MyFriendAdapter binds it; istask 1 marks an entry with tasks.
 */
package com.lormelin.friends.bean;

public class FriendBean {
    public Integer id;
    public Integer uid;
    public Integer istask;
    public Integer type;
    public Integer kind;
    public String title;
    public String filepath;
    public String content;
    public Integer status;
    public int joincount;
}
