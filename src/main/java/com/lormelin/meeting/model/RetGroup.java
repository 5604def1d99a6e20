/*
 * Adds the list of groups as data on top of the RetBean response fields.
 */
package com.lormelin.meeting.model;

import com.lormelin.comment.RetBean;

import java.util.List;

/**
 * 会议分组查询的返回
 */
public class RetGroup extends RetBean {
    public List<GroupBean> data;
}
