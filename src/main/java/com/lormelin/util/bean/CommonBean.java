package com.lormelin.util.bean;

/**
 * 点赞/收藏/关注状态：flag 是否已操作，count 总数
 */
public class CommonBean {
    public boolean flag;
    public int count;
}
