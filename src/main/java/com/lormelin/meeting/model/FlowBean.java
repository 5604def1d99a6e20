/*
 * Plain public-field holder; forder is an Integer, so it can be null.
 */
package com.lormelin.meeting.model;

/**
 * 会议流程的一步，groupId 为参与这一步的分组 gorder，逗号分隔。
 */
public class FlowBean {
    public Integer forder;
    public String name;
    public String groupId;
}
