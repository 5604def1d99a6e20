/*
 * Plain data holder for one goods order, parsed by Gson from the order-page reply. MyOrderFragment
 * lists these orders and reads shopid when one is tapped.
 */
package com.lormelin.shop.bean;

import java.math.BigDecimal;

/**
 * Field names are used as they stand as JSON keys, so renaming a field breaks parsing of that key.
 */
public class GoodsOrderBean{

    /**
     * 外部单号
     */
    public String outtradeno;
    /**
     * 用户ID
     */
    public Integer uid;
    /**
     * 店铺封面
     */
    public String shopcover;
    /**
     * 店铺id
     */
    public Integer shopid;
    /**
     * 店铺标题
     */
    public String title;
    /**
     * 商品名
     */
    public String goodstags;
    /**
     * 商品ID
     */
    public Integer goodsid;
    /**
     * 售价
     */
    public BigDecimal price;
    /**
     * 封面名称
     */
    public String conver;
    /**
     * 封面
     */
    public String converurl;
    /**
     * 数量
     */
    public Integer number;
    /**
     * 支付总额
     */
    public BigDecimal totalfee;
    /**
     * 收货地址KEY
     */
    public Integer addresskey;
    /**
     * 留言
     */
    public String leavemessage;
    /**
     * 订单状态
     */
    public Integer status;
    /**
     * 品牌
     */
    public String equipmentname;
    /**
     * 创建时间
     */
    public String createdat;
    /**
     * 更新时间
     */
    public String updatedat;
    /**
     * 数据库主键
     */
    public Integer id;
}
