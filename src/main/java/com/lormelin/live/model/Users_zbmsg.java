/*
 * Plain data holder for three stream address strings and a uid.
 */
package com.lormelin.live.model;

public class Users_zbmsg {
    public String appstream;

    public String pullstream;

    public String pushstream;

    public Integer uid;
}
