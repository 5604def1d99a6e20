/*
 * Plain data holder with a public boolean success, a message string and a map of string keys to
 * string values.
 */
package com.lormelin.menu.bean;

import java.util.Map;

public class FollowCount {
    public boolean success;
    public String msg;
    public Map<String,String> data;
}
