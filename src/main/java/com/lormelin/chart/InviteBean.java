/*
 * Two strings and three boxed Integers, which can be null.
 */
package com.lormelin.chart;

public class InviteBean {

    public String isid;
    public String msid;
    public Integer muid;
    public Integer iuid;
    public Integer statues;
}
