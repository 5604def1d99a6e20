/*
 * Plain data holder for one shop as Gson reads it from JSON. Region codes and their text forms sit
 * side by side, and lat and lng are whole numbers.
 */
package com.lormelin.shop.bean;

/**
 * Boxed fields become null when their key is missing, and String fields do too.
 */
public class ShopBean {

    /**
     * 地址
     */
    public String address;
    /**
     * 区域
     */
    public Integer area;
    /**
     * Text form of the area code beside it; Gson fills it only when the JSON has an areaS key.
     */
    public String areaS;
    /**
     * 城市
     */
    public Integer city;
    /**
     * Text form of the city code, filled only from a cityS key.
     */
    public String cityS;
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
     * 头像
     */
    public String headimg;
    /**
     * 热度
     */
    public Integer hot;
    /**
     * 数据库主键
     */
    public Integer id;
    /**
     * 简介
     */
    public String introduction;
    /**
     * 纬度
     */
    public Integer lat;

    /**
     * 经度
     */
    public Integer lng;
    /**
     * 省份
     */
    public Integer province;
    /**
     * Text form of the province code, filled only from a provinceS key.
     */
    public String provinceS;
    /**
     * 范围
     */
    public String shoprange;
    /**
     * 签约
     */
    public String sign;
    /**
     * 状态
     */
    public Integer status;
    /**
     * 标题
     */
    public String title;
    /**
     * 更新时间
     */
    public String updatedat;
    /**
     * 用户ID
     */
    public Integer userid;
}
