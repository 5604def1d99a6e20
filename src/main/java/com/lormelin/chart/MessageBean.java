/*
 * Strings plus an int kind that defaults to zero.
 */
package com.lormelin.chart;

public class MessageBean {

    public String sid;
    public int kind;
    public String uheadimg;
    public String uecode;
    public String uname;
    public String msg;

}
