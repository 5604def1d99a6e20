/*
 * Four public strings and one nullable Integer, statues.
 */
package com.lormelin.chart;

public class VoiceBean {

    public String zsid;
    public String zuid;
    public String yuid;
    public Integer statues;
    public String uecode;
}
