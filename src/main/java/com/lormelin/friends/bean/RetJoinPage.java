/*
 * Holds a total and one page's list of FriendJoinBean rows.
 */
package com.lormelin.friends.bean;

import java.util.List;

public class RetJoinPage {
    public Integer total;
    public List<FriendJoinBean> rows;
}
