/*
 * Shows a shop screen with a vertical list of goods kinds and a two-column grid of goods, paged
 * from "app/goodspage" with pull-to-refresh and load-more. initBusiness seeds the kind list with
 * one "全部" entry (id 0), builds the grid over goodsBeanList, wires the listeners and loads page 1;
 * each resume refetches the kinds. curr, tparentid and haveMore are shared state: choosing a kind
 * sets tparentid and resets curr to 1, load-more advances curr, and each goods response sets
 * haveMore. Search filters on the client, and only over goods already loaded into goodsBeanList.
 */
package com.lormelin.menu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.lormelin.comment.RetSelObj;
import com.lormelin.comment.SelObj;
import com.lormelin.comment.SelObjAdapter;
import com.lormelin.shop.adapter.GoodsAdapter;
import com.lormelin.shop.bean.GoodsBean;
import com.lormelin.shop.bean.RetGoodsPage;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.view.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuShop extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.shopKind)
    RecyclerView shopKind;
    @BindView(R.id.sfl_shop)
    SmartRefreshLayout sfl_shop;
    @BindView(R.id.shopMsg)
    RecyclerView shopMsg;

    @BindView(R.id.et_search_shop)
    EditText et_search;

    @BindView(R.id.ev_good)
    EmptyView ev_good;

    //商品种类列表
    private List<SelObj> tagsList = new ArrayList<>();

    /**
     * Reused buffer for search matches; it is cleared before each search and then shown in the
     * grid in place of goodsBeanList.
     */
    private List<GoodsBean> searchResult = new ArrayList<>();
    private SelObjAdapter kindAdapter;

    private GoodsAdapter adapter;

    /**
     * Goods loaded for the selected kind across every page fetched since the last type-1 load; a
     * type-1 response replaces it with the response list and a type-2 response appends to it.
     */
    private List<GoodsBean> goodsBeanList;

    /**
     * 1-based page number sent as "offset"; it is raised before a load-more request and lowered
     * again if that request fails.
     */
    private int curr = 1;
    /**
     * Id of the selected kind, sent with each goods request; 0 is the "全部" entry.
     */
    private int tparentid = 0;
    /**
     * Position in tagsList of the highlighted kind.
     */
    private int genreIndex = 0;

    //是否还有跟多商品
    private boolean haveMore = false;

    /**
     * Page size sent as "limit".
     */
    private int num = 20;

    @Override
    protected int setLayoutId() {
        return R.layout.shop_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters: initTagView creates kindAdapter and initView creates adapter and
     * goodsBeanList, and both must exist before addListeners attaches to them and before
     * findGoods(1) fills the grid.
     */
    @Override
    protected void initBusiness() {
        initTagView();
        initView();
        addListeners();
        findGoods(1);
    }

    /**
     * "全部" starts selected at index 0, which matches genreIndex's initial 0, and it stays first
     * because initTagsMsg only replaces the entries after it.
     */
    private void initTagView() {
        SelObj all = new SelObj();
        all.id = 0;
        all.value = "全部";
        all.select = true;
        tagsList.add(all);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        shopKind.setLayoutManager(layoutManager);
        kindAdapter = new SelObjAdapter(mContext, tagsList);
        shopKind.setAdapter(kindAdapter);
    }

    private void addListeners() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action is consumed (true); other editor actions return false.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    // An empty query only closes the keyboard, and the grid keeps what it is
                    // showing.
                    if (!(TextUtils.isEmpty(et_search.getText().toString()))) {
                        if (goodsBeanList.isEmpty()) {
                            return true;
                        }
                        if (!searchResult.isEmpty()) {
                            searchResult.clear();
                        }
                        // Each match is a case-sensitive substring test on equipmentname; for
                        // example, the query "泵" keeps every loaded good whose name contains it,
                        // and goods on pages not yet loaded are never searched.
                        for (GoodsBean good : goodsBeanList) {
                            if (good.equipmentname.contains(et_search.getText().toString())) {
                                searchResult.add(good);
                            }
                        }
                        if (searchResult.isEmpty()) {
                            ev_good.setVisibility(View.VISIBLE);
                            ev_good.setMessage("没有查询到该类型的产品");
                        } else {
                            ev_good.setVisibility(View.GONE);
                        }
                        // The grid's one adapter shows the result, so later page loads still reach
                        // the grid.
                        adapter.setNewData(searchResult);
                    }
                    return true;
                }
                return false;
            }
        });
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // On a delete key event any empty-state message is hidden, and once the field
                // reads empty the grid goes back to the full goodsBeanList. Returning false lets
                // the EditText still handle the key.
                if (i == KeyEvent.KEYCODE_DEL) {
                    if (ev_good.getVisibility() == View.VISIBLE) {
                        ev_good.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(et_search.getText().toString())) {
                        adapter.setNewData(goodsBeanList);
                    }
                }
                return false;
            }
        });
        kindAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicking the highlighted kind does nothing. Otherwise the highlight moves, both
                // rows are redrawn, the search text is cleared and page 1 of the new kind is
                // loaded.
                if (genreIndex == position) {//点击的是当前处于高亮的view,就不作改动
                } else {
                    tagsList.get(genreIndex).select = false;
                    tagsList.get(position).select = true;
                    kindAdapter.notifyItemChanged(genreIndex);
                    kindAdapter.notifyItemChanged(position);
                    genreIndex = position;
                    if (!TextUtils.isEmpty(et_search.getText().toString())) {
                        et_search.setText("");
                    }

                    // tparentid and curr have to be set before findGoods, because it reads both
                    // when it builds the request.
                    tparentid = tagsList.get(position).id;
                    curr = 1;
                    findGoods(1);

                    if (ev_good.getVisibility() == View.VISIBLE) {
                        ev_good.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void initView() {
        // This fragment is the listener for both refresh and load-more; goodsBeanList is created
        // here, so the search and click handlers depend on initView having run.
        shopMsg.setLayoutManager(new GridLayoutManager(mContext, 2));
        goodsBeanList = new ArrayList<>();
        adapter = new GoodsAdapter(mContext, goodsBeanList);
        shopMsg.setAdapter(adapter);
        sfl_shop.setOnRefreshListener(this);
        sfl_shop.setOnLoadMoreListener(this);
    }

    /**
     * Fetches up to 500 kinds with parentid 0 and puts them after "全部", in place of those a
     * previous resume loaded; the highlighted index keeps its highlight.
     */
    private void initTagsMsg() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", 500);
        map.put("offset", 1);
        map.put("parentid", 0);

        HttpUtils.doPost(mContext, "app/findtagsgoodssel", map, new StringCallbackListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A parse failure or a null data list throws before the clear below, and the
                    // catch swallows it, so the kind list stays unchanged.
                    RetSelObj retSelObj = ParseJsonUtils.parseByGson(result, RetSelObj.class);
                    if (retSelObj.success) {
                        for (SelObj selObj : retSelObj.data) {
                            selObj.select = false;
                        }
                        tagsList.subList(1, tagsList.size()).clear();
                        tagsList.addAll(retSelObj.data);
                        // The bound check keeps genreIndex from indexing past a shorter reloaded
                        // list; in that case no kind stays highlighted.
                        if (genreIndex < tagsList.size()) tagsList.get(genreIndex).select = true;
                        kindAdapter.setNewData(tagsList);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }


    /**
     * type 1 replaces the list (first load, refresh, kind change); type 2 appends the next page.
     * On parse failures and request errors the refresh or load-more spinner is finished as failed,
     * and a load-more puts the page number back.
     */
    private void findGoods(final int type) {
        // Sends the page size num, the 1-based page curr and the selected kind tparentid.
        Map<String, Object> map = new HashMap<>();
        map.put("limit", num);
        map.put("offset", curr);
        map.put("tparentid", tparentid);
        HttpUtils.doPost(mContext, "app/goodspage", map, new StringCallbackListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    RetGoodsPage rg = ParseJsonUtils.parseByGson(result, RetGoodsPage.class);
                    // An empty page ends paging: on type 1 the grid is emptied, and in both cases
                    // haveMore becomes false.
                    if (rg.rows.size() == 0) {
                        if (type == 1) {
                            goodsBeanList.clear();
                            adapter.setNewData(goodsBeanList);
                            sfl_shop.finishRefresh(true);
                        } else {
                            sfl_shop.finishLoadMore(true);
                        }
                        haveMore = false;
                    } else {
                        if (type == 1) {
                            goodsBeanList.clear();
                            // The response list itself becomes goodsBeanList, so later appends and
                            // the search filter work on it.
                            goodsBeanList = rg.rows;
                            adapter.setNewData(goodsBeanList);
                            sfl_shop.finishRefresh(true);
                        } else if (type == 2) {
                            goodsBeanList.addAll(rg.rows);
                            adapter.setNewData(goodsBeanList);
                            sfl_shop.finishLoadMore(true);
                        }
                        // A page with fewer than 20 rows is treated as the last one; for example,
                        // 20 rows keeps haveMore true and 13 rows sets it false.
                        if (rg.rows.size() < 20) {
                            haveMore = false;
                        } else {
                            haveMore = true;
                        }
                    }
                } catch (Exception e) {
                    if (type == 1) {
                        sfl_shop.finishRefresh(false);
                    } else {
                        curr--;
                        sfl_shop.finishLoadMore(false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (type == 1) {
                    sfl_shop.finishRefresh(false);
                } else {
                    curr--;
                    sfl_shop.finishLoadMore(false);
                }
            }
        });
    }

    @Override
    public void onResume() {
        // The kinds are refetched on every resume, because initTagView only seeds the "全部" entry.
        super.onResume();
        initTagsMsg();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //刷新数据
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                curr = 1;
                findGoods(1);
            }
        }, 3000);
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        if (haveMore) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    curr++;
                    findGoods(2);
                }
            }, CommonUtils.refreshTime);
        } else {
            sfl_shop.finishLoadMore(true);
        }
    }

}
