/*
 * Runs a keyword search with a local search history. History rows live in the records table of
 * RecordSQLiteOpenHelper: typing filters them by substring, Enter stores the trimmed text once and
 * runs the search, and tapping a row runs the search for that row. A search sets title, resets
 * curr to 1 and calls ffileVal, which posts the title with page curr and either replaces the
 * results (type 1) or appends them (type 2); it also swaps the history panel for the result list.
 * Pull-to-refresh and load-more reuse the stored title.
 */
package com.lormelin.search;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.ListBean;
import com.lormelin.fragment.follow.bean.AllFileBean;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.StringCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends Base2Activity {
    private RecordSQLiteOpenHelper helper = new RecordSQLiteOpenHelper(this);
    /**
     * Created by the first queryData and reused after that; it is always a SimpleCursorAdapter,
     * which is why queryData can cast it to CursorAdapter.
     */
    private BaseAdapter adapter;
    /**
     * Holds a writable database only while insertData or deleteData runs; both close it
     * afterwards.
     */
    private SQLiteDatabase db;
    private MyListView listView;

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.searchCont)
    LinearLayout searchCont;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    private List<AllFileBean> allfileBeansList = new ArrayList<>();
    /**
     * 1-based page number sent as offset; shared by the refresh, load-more and response callbacks.
     */
    private int curr = 1;
    /**
     * Text of the last search, sent as title by every page request, including refresh and
     * load-more.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);
        ButterKnife.bind(this);

        mImmersionBar.statusBarDarkFont(true).init();
        initView();
        initXRV();
        initEvent();
        // An empty filter matches every record, so the whole history shows at start.
        queryData("");
    }

    private void initView() {
        listView = findViewById(R.id.listView);

        Drawable drawable = getResources().getDrawable(R.mipmap.searck_black);
        drawable.setBounds(0, 0, 60, 60);//图标大小为60x60
        et_search.setCompoundDrawables(drawable, null, null, null);//只放左边
    }

    @OnClick({R.id.backIV, R.id.tv_clear})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.backIV:
                finish();
                break;
            case R.id.tv_clear:
                deleteData();
                // Reloads the history list so the emptied table shows at once.
                queryData("");
                break;
        }
    }

    private void initXRV() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setRefreshProgressStyle(12);
        xRecyclerView.setLoadingMoreProgressStyle(12);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        xRecyclerView.getDefaultFootView().setLoadingHint("正在努力加载");
        xRecyclerView.getDefaultFootView().setNoMoreHint("没有更多了");
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        curr = 1;
                        // A refresh re-runs the last search from page 1.
                        ffileVal(1);
                    }
                }, 3000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Raised before the request; the response rolls it back if the page is
                        // empty or fails.
                        curr++;
                        ffileVal(2);
                    }
                }, CommonUtils.refreshTime);
            }
        });
    }

    /** A failed page: curr goes back one page and the refresh or load-more indicator stops. */
    private void loadFailed(int type) {
        if (curr > 1) {
            curr--;
        }
        if (type == 1) {
            xRecyclerView.refreshComplete();
        } else {
            xRecyclerView.loadMoreComplete();
        }
    }

    /**
     * Reads curr and title when called, while the callbacks test curr when the response arrives. A
     * type-1 response replaces the list and sets a new adapter; type 2 appends to the list the
     * current adapter holds.
     */
    private void ffileVal(int type) {
        StringCallbackListener stringCallbackListener = new StringCallbackListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    ListBean listBean = ListBean.fromJson(data, AllFileBean.class);
                    // A response with success false is handled like a failure: curr is rolled back
                    // and the indicator stops.
                    if (listBean.success) {
                        if (listBean.data.size() == 0) {
                            // E.g. load-more raised curr from 2 to 3 and page 3 is empty: curr
                            // returns to 2 and setNoMore stops further load-more.
                            if (curr > 1) {
                                curr--;
                            }
                            // A new search that finds nothing shows no rows of the last one.
                            if (type == 1) {
                                allfileBeansList.clear();
                                xRecyclerView.setAdapter(new AllFileAdapter(SearchActivity.this, allfileBeansList));
                                xRecyclerView.refreshComplete();
                            }
                            xRecyclerView.setNoMore(true);
                        } else {
                            if (type == 1) {

                                allfileBeansList.clear();
                                allfileBeansList.addAll(listBean.data);
                                AllFileAdapter allfileAdapter = new AllFileAdapter(SearchActivity.this, allfileBeansList);
                                xRecyclerView.setAdapter(allfileAdapter);
                                xRecyclerView.refreshComplete();
                            } else if (type == 2) {
                                allfileBeansList.addAll(listBean.data);
                                // The adapter set by the last type-1 page wraps this same list, so
                                // notifying it is enough.
                                xRecyclerView.getAdapter().notifyDataSetChanged();
                                xRecyclerView.loadMoreComplete();
                            }
                        }
                    } else {
                        loadFailed(type);
                    }
                } catch (Exception e) {
                    loadFailed(type);
                }
            }

            // Errors roll curr back by one page and stop the refresh or load-more indicator.
            @Override
            public void onError(Exception error) {
                loadFailed(type);
            }
        };

        Map<String, Object> map = new HashMap<>();
        // 20 rows per page.
        map.put("limit", 20);
        map.put("offset", curr);
        map.put("title", title);
        HttpUtils.doPost(this, "app/appkeyfilelist", stringCallbackListener, map);
    }

    private void initEvent() {
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking ACTION_DOWN handles each Enter press once rather than on both key down
                // and key up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {//如果为回车键
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // 隐藏软键盘
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Only text not yet in the history is stored, so repeated searches add no
                    // duplicate rows; the stored text is trimmed, but title below keeps the raw
                    // text.
                    if (!hasData(et_search.getText().toString().trim())) {
                        insertData(et_search.getText().toString().trim());
                        queryData("");
                    }
                    title = et_search.getText().toString();
                    curr = 1;
                    ffileVal(1);
                    searchCont.setVisibility(View.GONE);
                    xRecyclerView.setVisibility(View.VISIBLE);
                }

                // Returning false leaves the key event to the EditText as well.
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The tip label switches between its history and result captions depending on
                // whether the trimmed text is empty.
                if (s.toString().trim().length() == 0) {
                    tv_tip.setText("搜索历史");
                } else {
                    tv_tip.setText("搜索结果");
                }
                String tempName = et_search.getText().toString();
                // 根据tempName去模糊查询数据库中有没有数据
                queryData(tempName);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each history row uses simple_list_item_1, so its text is in text1.
                TextView tv = view.findViewById(android.R.id.text1);
                String name = tv.getText().toString();
                // setText also fires afterTextChanged, which filters the history by this name.
                et_search.setText(name);
                title = et_search.getText().toString();
                curr = 1;
                ffileVal(1);
                searchCont.setVisibility(View.GONE);
                xRecyclerView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void insertData(String tempName) {
        // The insert runs on a fresh writable handle that is closed right after.
        db = helper.getWritableDatabase();
        db.execSQL("insert into records(name) values(?)", new Object[]{tempName});
        db.close();
    }

    private void queryData(String tempName) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // The id is aliased to _id because CursorAdapter needs that column; the newest records
        // come first.
        Cursor cursor = db.rawQuery("select id as _id,name from records where name like ? order by id desc ", new String[]{"%" + tempName + "%"});
        // 创建adapter适配器对象
        if (adapter != null) {
            // Swaps in the new cursor and closes the previous one.
            ((CursorAdapter) adapter).changeCursor(cursor);
        } else {
            adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, cursor, new String[]{"name"},
                    new int[]{android.R.id.text1}, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
            listView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    private boolean hasData(String tempName) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // Exact match on name, unlike the substring match in queryData.
        Cursor cursor = db.rawQuery("select id as _id,name from records where name =?", new String[]{tempName});
        //判断是否有下一个
        boolean has = cursor.moveToNext();
        cursor.close();
        return has;
    }

    private void deleteData() {
        db = helper.getWritableDatabase();
        // Removes every history row; the caller reloads the list afterwards.
        db.execSQL("delete from records");
        db.close();
    }
}
