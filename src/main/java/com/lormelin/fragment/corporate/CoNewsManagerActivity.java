/*
 * Lists an enterprise's articles from "app/apparticlelist" in a slide-to-delete list, with
 * pull-to-refresh, load-more paging, local keyword filtering and deletion through
 * "app/editArticle". onResume and onRefresh reset currentPage to 1 and call getCoNews, which
 * replaces coNews. onLoadMore advances the page only while haveMore is set, and that call appends
 * to coNews. Every successful load builds a new adapter over coNews and wires its delete callback
 * to a confirmation dialog; deleteCoNews then removes the row once the server agrees. A search
 * swaps in an adapter over a filtered copy, and pressing delete in an empty search box puts the
 * full list back.
 */
package com.lormelin.fragment.corporate;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.ListBean;
import com.lormelin.comment.RetBean;
import com.lormelin.fragment.corporate.adapter.CoNewsAdapter;
import com.lormelin.fragment.recommend.bean.ArticleBean;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.view.EmptyView;
import com.lormelin.view.SlideRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoNewsManagerActivity extends Base2Activity implements OnRefreshListener,OnLoadMoreListener{
    @BindView(R.id.sfl_co_news)
    SmartRefreshLayout sfl_co_news;
    @BindView(R.id.src_co_news)
    SlideRecyclerView src_news;
    @BindView(R.id.ev_co_news)
    EmptyView ev_news;
    @BindView(R.id.title)
    TextView tv_title;
    @BindView(R.id.iv_share)
    ImageView iv_add;
    @BindView(R.id.et_search_co_news)
    EditText et_search;
    private Context mContext;
    private CoNewsAdapter adapter;
    /**
     * Full list loaded so far, and the list that delete positions index into. getCoNews(1) assigns
     * a fresh empty list before its request goes out, so it is non-null once onResume has run.
     */
    private List<ArticleBean> coNews;
    /**
     * Matches from the latest search, rebuilt on every search.
     */
    private List<ArticleBean> searchResult;
    /**
     * Sent as the request's "offset" value; reset to 1 on every resume and refresh.
     */
    private int currentPage = 1;
    /**
     * Sent as "limit". A page returning fewer rows than this clears haveMore.
     */
    private static final int number = 10;
    /**
     * Gates onLoadMore. It is set from the size of the last page received.
     */
    private boolean haveMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corporate_news_manager);
        // Binding must follow setContentView so the views exist, and must precede the init
        // methods, which dereference the bound fields.
        ButterKnife.bind(this);
        mContext = this;
        initView();
        initRecycle();
        addListeners();
    }

    private void initView() {
        tv_title.setText("企业新闻管理");
        // The empty view starts visible and stays until a load returns rows.
        ev_news.setVisibility(View.VISIBLE);
        iv_add.setVisibility(View.VISIBLE);
        iv_add.setImageResource(R.mipmap.add_user);
    }

    private void initRecycle() {
        // Only the layout and divider are set here; the adapter is attached later by getCoNews.
        src_news.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_inset));
        src_news.addItemDecoration(decoration);
    }

    private void addListeners() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search. Other actions return false so
                // the EditText handles them as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    searchCoNews();
                    return true;
                }
                return false;
            }
        });
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
                // Runs whenever delete is pressed with the box already empty, so clearing a search
                // brings back every loaded article.
                if (keyCode == KeyEvent.KEYCODE_DEL && TextUtils.isEmpty(et_search.getText().toString())){
                    //删除时显示所有的企业新闻
                    if (coNews.isEmpty()){
                        ev_news.setVisibility(View.VISIBLE);
                        ev_news.setMessage("没有企业新闻");
                    }else {
                        ev_news.setVisibility(View.GONE);
                    }
                    adapter = new CoNewsAdapter(mContext, coNews);
                    adapter.setOnDeleteClickListener(new CoNewsAdapter.OnDeleteClickLister() {
                        @Override
                        public void onDeleteClick(View v, int position) {
                            showDeleteDialog(position);
                        }
                    });
                    src_news.setAdapter(adapter);
                }
                // Returning false lets the delete key still reach the EditText.
                return false;
            }
        });
        sfl_co_news.setOnRefreshListener(this);
        sfl_co_news.setOnLoadMoreListener(this);
    }

    private void getCoNews(final int page) {
        // On page 1 a fresh list is assigned before the request, so a refresh never appends to
        // stale rows.
        if (page == 1){
            coNews = new ArrayList<>();
        }
        Map<String, Object> map = new HashMap<>();
        // Reads the stored "ecode" preference, with null as the default.
        map.put("uecode", PreferencesUtil.getString(this, "ecode", null));
        map.put("limit", number);
        map.put("offset", page);
        map.put("isopen", 1);
        HttpUtils.doPost(this, "app/apparticlelist", map, new StringCallbackListener() {
            @Override
            public void onSuccess(String result) {
                ListBean bean;
                try {
                    bean = ListBean.fromJson(result, ArticleBean.class);
                    if (bean.success){
                        // Page 1 branch: stops the refresh spinner, sets the empty view and
                        // replaces the list.
                        if (page == 1){
                            //刷新
                            sfl_co_news.finishRefresh(true);
                            if (!bean.data.isEmpty()){
                                ev_news.setVisibility(View.GONE);
                                // A full page suggests more may follow. With number = 10, a 10-row
                                // reply keeps haveMore true and a 7-row reply sets it false.
                                if (bean.data.size() >= number){
                                    haveMore = true;
                                }else {
                                    haveMore = false;
                                }
                            }else {
                                ev_news.setVisibility(View.VISIBLE);
                                ev_news.setMessage("没有企业新闻");
                                haveMore = false;
                            }
                            // The server's list becomes coNews, so later appends and deletions act
                            // on it.
                            coNews = bean.data;
                        }else {//上拉
                            if (bean.data.size() >= number){
                                haveMore = true;
                            }else {
                                haveMore = false;
                            }
                            coNews.addAll(bean.data);
                        }
                        // A new adapter is built over the whole list after every page, with the
                        // delete callback (the restored full list gets it too; search results don't).
                        adapter = new CoNewsAdapter(mContext, coNews);
                        //删除
                        adapter.setOnDeleteClickListener(new CoNewsAdapter.OnDeleteClickLister() {
                            @Override
                            public void onDeleteClick(View v, int position) {
                                showDeleteDialog(position);
                            }
                        });
                        src_news.setAdapter(adapter);
                        // Closes the load-more spinner for either kind of page; page 1 already
                        // closed the refresh spinner above.
                        sfl_co_news.finishLoadMore();
                    }else {
                        if (page > 1 && page == currentPage){
                            currentPage--;
                        }
                        sfl_co_news.finishRefresh(true);
                        sfl_co_news.finishLoadMore();
                    }
                } catch (Exception e) {
                    // A reply that fails to parse still stops both spinners and leaves the list as
                    // it was.
                    if (page > 1 && page == currentPage){
                        currentPage--;
                    }
                    sfl_co_news.finishRefresh(true);
                    sfl_co_news.finishLoadMore();
                }
            }

            @Override
            public void onError(Exception ex) {
                // A network error stops both spinners and leaves the list unchanged.
                if (page > 1 && page == currentPage){
                    currentPage--;
                }
                sfl_co_news.finishRefresh(true);
                sfl_co_news.finishLoadMore();
            }
        });
    }

    /**
     * The position comes from the adapter's delete callback and is passed on unchanged, so it must
     * still index coNews when the user confirms.
     */
    private void showDeleteDialog(final int position) {
        new AlertDialog.Builder(this).setTitle("删除新闻").setMessage("确定要删除这条新闻？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteCoNews(position);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消",null).create().show();
    }

    private void deleteCoNews(final int position) {
        final ArticleBean news = coNews.get(position);
        Map<String, Object> params = new HashMap<>();
        // The article is identified to the server by its ecode.
        params.put("ecode", news.ecode);
        params.put("type", 0);
        HttpUtils.doPost(this, "app/editArticle", params, new StringCallbackListener() {
            @Override
            public void onSuccess(String result) {
                RetBean bean;
                try {
                    bean = ParseJsonUtils.parseByGson(result,RetBean.class);
                    if (bean.success){
                        // The article is looked up again, since the list may have changed since
                        // the dialog opened; notifyItemRemoved then updates only that row.
                        int at = coNews.indexOf(news);
                        if (at >= 0) {
                            coNews.remove(at);
                            adapter.notifyItemRemoved(at);
                        }
                    }else {
                        // On refusal the server's message is shown and the list is left alone.
                        showToast(bean.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Errors are ignored, so the row stays in place.
            @Override
            public void onError(Exception ex) {

            }
        });
    }

    /**
     * The back, add and search buttons all arrive here; the ids select the action.
     */
    @OnClick({R.id.backbtn, R.id.iv_share, R.id.mb_search_cor_user})
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.backbtn:
                finish();
                break;
            case R.id.iv_share:
                // After the add screen closes, onResume reloads page 1, so a new article shows up.
                skip(AddCoNewsActivity.class);
                break;
            case R.id.mb_search_cor_user:
                searchCoNews();
                break;
        }
    }

    private void searchCoNews(){
        // A new list each time keeps earlier matches from carrying over.
        searchResult = new ArrayList<>();
        String keyword = et_search.getText().toString().trim();
        // An empty keyword, or no loaded news, leaves the current adapter and the keyboard
        // untouched.
        if (!TextUtils.isEmpty(keyword) && !coNews.isEmpty()){
            //隐藏输入键盘
            InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(INPUT_METHOD_SERVICE);
            // Hides the soft keyboard to take it off screen before showing
            // results.
            imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
            for (ArticleBean news : coNews){
                // Plain case-sensitive substring match on title or abstracts. For example, "tax"
                // matches "new tax rules" but not "Tax rules".
                if (news.title.contains(keyword) || news.abstracts.contains(keyword)){
                    searchResult.add(news);
                }
            }
            if (searchResult.isEmpty()){
                ev_news.setVisibility(View.VISIBLE);
                ev_news.setMessage("没有查询到相关的新闻");
            }else {
                ev_news.setVisibility(View.GONE);
            }
            adapter = new CoNewsAdapter(this, searchResult);
            src_news.setAdapter(adapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen reloads from the first page, including a return from
        // AddCoNewsActivity.
        currentPage = 1;
        getCoNews(currentPage);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        getCoNews(currentPage);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // With haveMore false the page number is not advanced; only the spinner is closed.
        if (haveMore){
            currentPage++;
            getCoNews(currentPage);
        }else {
            sfl_co_news.finishLoadMore();
        }
    }

}
