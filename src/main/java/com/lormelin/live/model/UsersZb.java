/*
 * Plain data holder for an ecode, two status codes, userId, creation time and an explanation text.
 */
package com.lormelin.live.model;

public class UsersZb {
    public String ecode;

    public Integer lmstatus;

    public Integer status;

    public Integer userId;

    public long createdTime;

    public String zbexplain;
}
