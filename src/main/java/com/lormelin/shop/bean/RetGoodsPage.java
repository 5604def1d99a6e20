/*
 * One page of goods: the overall total plus this page's rows.
 */
package com.lormelin.shop.bean;

import java.util.List;

public class RetGoodsPage{
    /**
     * 总数量
     */
    public int total;
    /**
     * 具体内容
     */
    public List<GoodsBean> rows;
}
