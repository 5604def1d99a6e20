/*
 * Plain public-field holder; mid is a primitive int, while gorder may be null.
 */
package com.lormelin.meeting.model;

/**
 * 会议的参会分组（角色），gorder 为组序号，reqFile 为该会议加入时必填的字段（逗号分隔）。
 */
public class GroupBean {
    public int mid;
    public Integer gorder;
    public String name;
    public String reqFile;
}
