/*
 * Holds a total and one page's list of FriendBean rows.
 */
package com.lormelin.friends.bean;

import java.util.List;

public class RetPage {
    public Integer total;
    public List<FriendBean> rows;
}
