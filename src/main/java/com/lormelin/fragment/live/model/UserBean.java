/*
 * Plain data holder for one user: uid, name and headimg.
 */
package com.lormelin.fragment.live.model;

public class UserBean {
    public String headimg;
    public String name;
    public Integer uid;
}
