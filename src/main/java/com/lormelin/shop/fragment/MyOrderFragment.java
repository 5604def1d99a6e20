/*
 * Lists the signed-in user's goods orders for one status, with pull-to-refresh and load-more
 * paging. initBusiness reads the user code saved under ecode and the status argument, sets up the
 * list and fetches page 1. onRefresh and onLoadMore both lead into findGoods, whose type (1
 * replace, 2 append) decides how rows are merged and which spinner ends. haveMore is set from each
 * page's size and gates load-more, and an empty first page shows the empty view instead. Tapping
 * an order opens its shop.
 */
package com.lormelin.shop.fragment;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lormelin.R;
import com.lormelin.application.BaseFragment;
import com.lormelin.shop.ShopMsgActivity;
import com.lormelin.shop.adapter.MyOrderAdapter;
import com.lormelin.shop.bean.GoodsOrderBean;
import com.lormelin.shop.bean.RetGoodsOrderPage;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.view.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrderFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.sfl_myOrder)
    SmartRefreshLayout sfl_myOrder;
    @BindView(R.id.rcv_myOrder)
    RecyclerView rcv_myOrder;
    /**
     * Shown with a message when the first page has no rows, and hidden again once a refresh brings
     * rows.
     */
    @BindView(R.id.ev_order)
    EmptyView ev_order;
    //适配器
    private MyOrderAdapter adapter;
    /**
     * This field is reassigned on refresh. The click listener reads the field, so it indexes the
     * same list that was last handed to the adapter.
     */
    private List<GoodsOrderBean> goodsOrders = new ArrayList<GoodsOrderBean>();
    //请求参数
    private int curr = 1;
    private boolean haveMore = false;
    /**
     * Page size, sent as limit; a reply with fewer rows than this ends paging.
     */
    private int num = 20;
    private String uecode;
    private int status;

    @Override
    protected void initBusiness() {
        // The user code saved under the key ecode is sent as uecode to choose whose orders come
        // back.
        uecode = PreferencesUtil.getString(mContext, "ecode");
        // getArguments must not be null; without a status key, 0 is sent.
        status = getArguments().getInt("status");
        initView();
        findGoods(1);
    }

    private void initView() {
        rcv_myOrder.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MyOrderAdapter(mContext,goodsOrders);
        rcv_myOrder.setAdapter(adapter);
        sfl_myOrder.setOnRefreshListener(this);
        sfl_myOrder.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, ShopMsgActivity.class);
                // The tapped order's shop id is passed on under the key shopid.
                intent.putExtra("shopid",goodsOrders.get(position).shopid);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Builds the request from curr, num, uecode and status, then merges the reply by type: 1
     * replaces the list and 2 appends to it.
     */
    private void findGoods(final int type) {

        Map<String,Object> map = new HashMap<>();
        map.put("limit",num);
        map.put("offset",curr);
        map.put("uecode",uecode);
        map.put("status",status);
        HttpUtils.doPost(mContext, "app/goodsorderpage", map , new StringCallbackListener() {
            @Override
            public void onSuccess(String s) {
                Log.d("orders", "onSuccess: "+s);
                try {
                    RetGoodsOrderPage page = ParseJsonUtils.parseByGson(s,RetGoodsOrderPage.class);
                    // Null rows mean there are no orders at this offset.
                    if(page.rows != null){
                        if(type == 1){
                            ev_order.setVisibility(View.GONE);
                            if(!goodsOrders.isEmpty()){
                                goodsOrders.clear();
                            }
                            // The parsed list itself becomes the backing list, so a later
                            // load-more appends into it.
                            goodsOrders = page.rows;
                            // With num 20, a first page of 20 orders allows load-more, while a
                            // page of 7 ends it.
                            if(goodsOrders.size() < num){
                                haveMore = false;
                            }else {
                                haveMore = true;
                            }
                            adapter.setNewData(goodsOrders);
                            sfl_myOrder.finishRefresh(true);
                        }else {
                            // Appends to the current list and hands the same list back so the view
                            // redraws.
                            goodsOrders.addAll(page.rows);
                            adapter.setNewData(goodsOrders);
                            sfl_myOrder.finishLoadMore(true);
                            if(page.rows.size() < num){
                                haveMore = false;
                            }else {
                                haveMore = true;
                            }
                        }
                    }else {
                        // An empty first page clears any old orders and shows the empty view with
                        // its message.
                        if(type == 1){
                            ev_order.setVisibility(View.VISIBLE);
                            ev_order.setMessage("您暂无此类订单");
                            if(!goodsOrders.isEmpty()){
                                goodsOrders.clear();
                            }
                            adapter.setNewData(goodsOrders);
                            sfl_myOrder.finishRefresh(true);
                        }else {
                            // An empty later page only ends load-more. curr is not stepped back,
                            // but haveMore false stops further requests.
                            sfl_myOrder.finishLoadMore(true);
                        }
                        haveMore = false;
                    }


                } catch (Exception e) {
                    // A parse failure leaves haveMore unchanged and stops the spinner.
                    e.printStackTrace();
                    loadFailed(type);
                }

            }

            @Override
            public void onError(Exception e) {
                loadFailed(type);
            }
        });
    }

    // A failed page is asked for again on the next load-more.
    private void loadFailed(int type) {
        if (type == 1) {
            sfl_myOrder.finishRefresh(false);
        } else {
            curr--;
            sfl_myOrder.finishLoadMore(false);
        }
        // The toast shows for failed refreshes and failed load-mores alike.
        showLongToast("加载失败");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.goods_fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pauses 3000 ms, then resets curr to 1 and reloads; the refresh spinner runs until
        // findGoods ends it.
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
        // With no more pages, the load-more spinner closes as successful and no request is made.
        if(haveMore){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // curr goes up before the request; a failed call takes it back.
                    curr ++;
                    findGoods(2);
                }
            },CommonUtils.refreshTime);
        }else {
            sfl_myOrder.finishLoadMore(true);
        }
    }

}
