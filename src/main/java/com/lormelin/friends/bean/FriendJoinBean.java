/*
 * Member row read by both join adapters; isfollow 0, 1 or 3 chooses the follow button's label.
 */
package com.lormelin.friends.bean;

public class FriendJoinBean {
    public Integer uid;
    public Integer fid;
    public Integer kind;
    public long joinTime;
    public String headimg;
    public String name;
    public Integer isfollow;
}
