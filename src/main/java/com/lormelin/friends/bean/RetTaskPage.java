/*
 * Holds a total and one page's list of FriendTaskBean rows.
 */
package com.lormelin.friends.bean;

import java.util.List;

public class RetTaskPage {
    public Integer total;
    public List<FriendTaskBean> rows;
}
