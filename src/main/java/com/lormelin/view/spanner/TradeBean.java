/*
 * Gson-mapped node of the two-level industry and major tree.
 */
package com.lormelin.view.spanner;

import java.util.List;

public class TradeBean {
    public int id;//行业或专业的id
    public String value;//行业或专业的名字
    public List<TradeBean> list;//只有行业有子集
}
