/*
 * Plain data holder for one goods item, filled by Gson from the goods-page reply and shown in the
 * goods grid. It has public fields and no methods. The fields carry no annotations, so each JSON
 * key must match a field name exactly.
 */
package com.lormelin.shop.bean;

import java.math.BigDecimal;

/**
 * Integer fields stay null when the reply omits their key, so readers must check them before
 * unboxing; price is a BigDecimal.
 */
public class GoodsBean  {

    /**
     * 区域
     */
    public Integer area;
    /**
     * 城市
     */
    public Integer city;
    /**
     * 封面名称
     */
    public String cover;
    /**
     * 封面
     */
    public String coverurl;
    /**
     * 创建时间
     */
    public String createdat;
    /**
     * 商家品牌
     */
    public String equipmentname;
    /**
     * 热度
     */
    public String hot;
    /**
     * 数据库主键
     */
    public Integer id;

    /**
     * 图集
     */
    public String imglet;
    /**
     * 简介
     */
    public String introduction;

    /**
     * 价格
     */
    public BigDecimal price;
    /**
     * 省份
     */
    public Integer province;
    /**
     * 店铺ID
     */
    public Integer shopid;
    /**
     * 状态
     */
    public Integer status;
    /**
     * 标题
     */
    public String title;
    /**
     * 类型id
     */
    public Integer type;
    /**
     * 店铺封面
     */
    public String shopcover;

    /**
     * 数量
     */
    public Integer count;

    /**
     * 更新时间
     */
    public String updatedat;
}
