/*
 * Plain holder of five public string fields, read directly.
 */
package com.lormelin.chart;

public class GiftBean {

    public String gifttag;
    public String sid;
    public String headimg;
    public String name;
    public String uecode;
}
