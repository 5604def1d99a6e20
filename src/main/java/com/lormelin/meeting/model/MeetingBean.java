package com.lormelin.meeting.model;

/**
 * 一场会议。status：1 待开始 2 准备中 3 会议中 4 已结束（0 为本地占位行）；type：1 实时会议 2 带流程的会议。
 */
public class MeetingBean {
    public int id;
    public String code;//会议编码
    public String password;
    public String title;
    public String content;
    public Integer peoNum;//参会人数
    public String startTime;//yyyy-MM-dd HH:mm
    public int status;
    public int type;
}
