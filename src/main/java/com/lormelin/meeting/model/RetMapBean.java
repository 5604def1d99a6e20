/*
 * Adds an untyped string-keyed map as data to RetBean, so callers must cast each value.
 */
package com.lormelin.meeting.model;

import com.lormelin.comment.RetBean;

import java.util.Map;

/**
 * 加入会议的返回，data 含 meet、peo、mUserId、roomtoken
 */
public class RetMapBean extends RetBean {
    public Map<String, Object> data;
}
