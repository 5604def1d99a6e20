/*
 * One page of addresses: the overall total and this page's rows.
 */
package com.lormelin.shop.bean;

import java.util.List;

public class RetAddressPage {
    /**
     * 总数量
     */
    public int total;
    /**
     * 具体内容
     */
    public List<UserAddressBean> rows;
}
