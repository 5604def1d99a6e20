/*
 * One way of getting coins, listed in SignedBean.typelist. createTime is a primitive long, so it
 * reads 0 when absent.
 */
package com.lormelin.shop.bean;

public class MoneyTypeBean {
    /**
     * 默认顺序
     */
    public Integer aorder;
    /**
     * 创建时间
     */
    public long createTime;
    /**
     * 数据库主键
     */
    public Integer id;
    /**
     * 种类
     */
    public Integer kind;
    /**
     * 式币数量
     */
    public Integer money;
    /**
     * 备注
     */
    public String note;
    /**
     * 获取方式
     */
    public Integer type;
}
