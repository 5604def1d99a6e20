/*
 * Plain holder of three public strings: sid, name and text.
 */
package com.lormelin.chart;

public class ChartBean {
    public String sid;
    public String name;
    public String text;
}
