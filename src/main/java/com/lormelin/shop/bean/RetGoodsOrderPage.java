/*
 * One page of goods orders: the overall total and this page's rows.
 */
package com.lormelin.shop.bean;

import java.util.List;

public class RetGoodsOrderPage {

    /**
     * 总数量
     */
    public int total;
    /**
     * 具体内容
     */
    public List<GoodsOrderBean> rows;
}
