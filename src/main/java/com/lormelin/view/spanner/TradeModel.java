/*
 * Gson target for the app/selecttags reply: success flag, message, and industry list.
 */
package com.lormelin.view.spanner;

import java.util.List;

public class TradeModel {
    public boolean success;
    public String msg;
    public List<TradeBean> data;//代表所有的行业分类
}
