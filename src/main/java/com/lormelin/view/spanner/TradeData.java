/*
 * Holds one chosen industry and major pair, by id and name; ExpertTradeAdapter displays one per
 * row.
 */
package com.lormelin.view.spanner;

/*
  行业专业对象
 */
public class TradeData {
    public int tradeId = -1;//所属行业id
    public String trade;//所属行业
    public int majorId = -1;//所属专业id
    public String major;//所属专业

    public TradeData(int tradeId, String trade, int majorId, String major) {
        this.tradeId = tradeId;
        this.trade = trade;
        this.majorId = majorId;
        this.major = major;
    }
}
