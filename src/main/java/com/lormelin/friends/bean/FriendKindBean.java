/*
 * An id and a name pair, with no behaviour of its own.
 */
package com.lormelin.friends.bean;

public class FriendKindBean {
    public Integer id;
    public String name;
}
