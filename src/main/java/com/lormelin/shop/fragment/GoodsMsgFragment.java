/*
 * Shows one shop's goods in a two-column grid with pull-to-refresh and load-more paging.
 * initBusiness reads shopId and shopType from the arguments, builds the grid and fetches page 1. A
 * refresh resets curr to 1 and reloads, while load-more raises curr and appends. Both paths go
 * through findGoods, whose type argument (1 replace, 2 append) decides how the reply is merged and
 * which spinner is ended. haveMore is set from the size of each reply and gates further load-more.
 */
package com.lormelin.shop.fragment;

import android.os.Handler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lormelin.R;
import com.lormelin.application.BaseFragment;
import com.lormelin.shop.adapter.GoodsAdapter;
import com.lormelin.shop.bean.GoodsBean;
import com.lormelin.shop.bean.RetGoodsPage;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.StringCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsMsgFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener{

    /**
     * The ids carry order-screen names but come from goods_fragment, the same layout
     * MyOrderFragment inflates.
     */
    @BindView(R.id.sfl_myOrder)
    SmartRefreshLayout sfl_goods;

    @BindView(R.id.rcv_myOrder)
    RecyclerView rcv_goods;


    private GoodsAdapter adapter;
    /**
     * The adapter is built on this list, but after a refresh the field points at the parsed rows
     * instead, so later appends go into that list.
     */
    private List<GoodsBean> goodsBeanList = new ArrayList<>();
    //请求用参数
    private int shopId;
    private int shopType;
    /**
     * Sent as offset. It starts at 1 and moves by one per page, not by num.
     */
    private int curr = 1;
    private boolean haveMore = false;
    /**
     * Page size, sent as limit; a reply with fewer rows than this ends paging.
     */
    private int num = 20;

    @Override
    protected void initBusiness() {
        // getArguments must not be null; a missing key yields 0, which is then sent in the
        // request.
        shopId = getArguments().getInt("shopId");
        shopType = getArguments().getInt("shopType");
        initView();
        // The first page is fetched at once, without the delay that a refresh waits.
        findGoods(1);
    }

    private void initView() {
        rcv_goods.setLayoutManager(new GridLayoutManager(mContext,2));
        adapter = new GoodsAdapter(mContext,goodsBeanList);
        rcv_goods.setAdapter(adapter);
        sfl_goods.setOnRefreshListener(this);
        sfl_goods.setOnLoadMoreListener(this);
    }


    /**
     * The listener captures type, so the callback knows whether to replace the list and end the
     * refresh spinner (1) or append and end the load-more spinner (2).
     */
    private void findGoods(final int type) {
        StringCallbackListener listener = new StringCallbackListener() {
            @Override
            public void onSuccess(String s) {

                try {
                    RetGoodsPage goodsPage = ParseJsonUtils.parseByGson(s,RetGoodsPage.class);
                    // Null rows count as the end of the data: a refresh shows an empty grid, while
                    // a load-more only stops.
                    if (goodsPage.rows == null) {
                        if(type == 1){
                            if(!goodsBeanList.isEmpty()){
                                goodsBeanList.clear();
                            }
                            adapter.setNewData(goodsBeanList);
                            sfl_goods.finishRefresh(true);
                        }else {
                            sfl_goods.finishLoadMore(true);
                        }
                        // After an empty load-more curr stays advanced, but haveMore false blocks
                        // any further request.
                        haveMore = false;
                    } else {
                        if(type == 1){
                            if(!goodsBeanList.isEmpty()){
                                goodsBeanList.clear();
                            }
                            // The cleared old list is dropped and the adapter is handed the parsed
                            // list itself.
                            goodsBeanList = goodsPage.rows;
                            adapter.setNewData(goodsBeanList);
                            sfl_goods.finishRefresh(true);
                        }else if(type == 2){
                            goodsBeanList.addAll(goodsPage.rows);
                            adapter.setNewData(goodsBeanList);
                            sfl_goods.finishLoadMore(true);
                        }
                        // With num 20, a page of 20 rows keeps haveMore true, while a page of 13
                        // ends paging.
                        if(goodsPage.rows.size() < num){
                            haveMore = false;
                        }else {
                            haveMore = true;
                        }
                    }
                } catch (Exception e) {
                    // A parse failure ends the refresh or load-more spinner as failed.
                    e.printStackTrace();
                    onLoadFailed(type);
                }

            }

            @Override
            public void onError(Exception e) {
                onLoadFailed(type);
            }
        };
        Map<String,Object> map = new HashMap<>();
        map.put("limit",num);
        map.put("offset",curr);
        map.put("shopid",shopId);
        map.put("type",shopType);
        // The reply arrives in onSuccess or onError of the listener built above.
        HttpUtils.doPost(mContext,"app/goodspage",listener,map);
    }
    /**
     * Only type 2 steps curr back. A failed refresh leaves curr at the 1 that onRefresh set.
     */
    private void onLoadFailed(int type) {
        if (type == 2) {
            curr--;
            sfl_goods.finishLoadMore(false);
        } else {
            sfl_goods.finishRefresh(false);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.goods_fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Waits 3000 ms before resetting curr and reloading, and the refresh spinner keeps turning
        // until findGoods ends it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                curr = 1;
                findGoods(1);
            }
        },3000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // With no more pages, the load-more spinner is closed as successful and no request is
        // sent.
        if(haveMore){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The page is advanced before the request and stepped back if the load fails.
                    curr ++;
                    findGoods(2);
                }
            },CommonUtils.refreshTime);
        }else {
            sfl_goods.finishLoadMore(true);
        }
    }

}
