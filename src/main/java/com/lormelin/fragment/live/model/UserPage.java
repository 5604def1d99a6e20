/*
 * One page of UserBean rows plus total, an int that defaults to 0.
 */
package com.lormelin.fragment.live.model;

import java.util.List;

public class UserPage {

    public List<UserBean> rows;
    public int total;
}
