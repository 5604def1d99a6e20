/*
 * Shows a two-column grid of tribune items of one type, fetched page by page from
 * "app/tribuneList", with pull-to-refresh and load-more handled by SmartRefreshLayout.
 * initBusiness reads the type from the arguments, builds the grid and asks for the first page.
 * onRefresh resets curr to 1 and onLoadMore raises it, and both call assignVal, which replaces or
 * extends tribuneList and sets haveMore. Tapping an item with isFree 1 loads its detail straight
 * away. Any other item needs a stored ecode and passes a purchase check, which can lead to a buy
 * dialog. Every successful detail reply ends in toIntent, which opens TribuneMsgActivity.
 */
package com.lormelin.fragment.tribune;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lormelin.R;
import com.lormelin.application.BaseFragment;
import com.lormelin.application.MyApp;
import com.lormelin.comment.Bean;
import com.lormelin.comment.ListBean;
import com.lormelin.fragment.tribune.adapter.TribuneAdapter;
import com.lormelin.fragment.tribune.model.Tribune;
import com.lormelin.persion.LoginActivity;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TribuneFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.sfl_course)
    SmartRefreshLayout sfl_course;
    @BindView(R.id.rcv_course)
    RecyclerView rcv_course;
    private TribuneAdapter adapter;
    private List<Tribune> tribuneList;
    /**
     * Keeps 1 when the fragment is created without arguments.
     */
    private int type = 1;
    /**
     * Stays false until a page arrives with at least num items; onLoadMore sends no request while
     * it is false.
     */
    private boolean haveMore = false;
    /**
     * Page number sent as "offset", starting at 1; it is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int curr = 1;
    /**
     * Page size sent as "limit"; a page shorter than this marks the end of the list.
     */
    private int num = 10;

    //type :1论坛,2培训,3专访
    public static TribuneFragment newInstance(int type) {
        // Stores the type under "param", the key initBusiness reads; TribuneMsgActivity builds the
        // same bundle by hand.
        TribuneFragment tribuneFragment = new TribuneFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("param", type);
        tribuneFragment.setArguments(bundle);
        return tribuneFragment;
    }

    @Override
    protected void initBusiness() {
        if (getArguments() != null) {
            type = getArguments().getInt("param");
        }
        // initRecycler must run before the first request, because the reply handler uses
        // tribuneList, adapter and sfl_course.
        initRecycler();
        assignVal(1);
    }

    private void initRecycler() {
        // assignVal later points this field at each refreshed list and passes it to setNewData, so
        // the adapter and the click handler always work on the same list.
        tribuneList = new ArrayList<>();
        rcv_course.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapter = new TribuneAdapter(mContext, tribuneList);
        rcv_course.setAdapter(adapter);
        sfl_course.setOnRefreshListener(this);
        sfl_course.setOnLoadMoreListener(this);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes tribuneList, which is the list last given to the adapter.
                Tribune tribune = tribuneList.get(position);
                //0收费 1免费
                if (tribune.isFree == 1) {
                    // Free items skip both the login check and the purchase check.
                    toTribuneMsg(tribune.id + "");
                } else {
                    // A missing or empty ecode counts as not logged in.
                    String ecode = PreferencesUtil.getString(mContext, "ecode");
                    if (TextUtils.isEmpty(ecode)) {
                        showTagLogin();
                    } else {
                        checkHaveBuy(tribune.id, ecode);
                    }
                }
            }
        });
    }

    /**
     * Any successful reply counts as already bought and opens the detail screen with the returned
     * data. Any unsuccessful reply counts as not bought and offers the buy dialog. Parse
     * exceptions are only printed.
     */
    private void checkHaveBuy(final int id, final String eCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("uecode", eCode);
        HttpUtils.doPost(mContext, "app/findtribune", map, new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    Bean<Tribune> bean = Bean.fromJson(response, Tribune.class);
                    if (bean.success) {
                        toIntent(id + "", bean.data);
                    } else {
                        showBuyDialog(id, eCode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Exception e) {

            }
        });

    }

    /**
     * Confirming runs buyTribune with the same id and ecode; cancelling only closes the dialog.
     */
    private void showBuyDialog(final int id, final String eCode) {
        AlertDialog de = new AlertDialog.Builder(mContext)
                .setTitle("购买")
                .setMessage("此培训为收费培训，确定要购买该培训吗")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        buyTribune(id, eCode);
                    }
                }).setNegativeButton("取消", null).create();
        de.show();
    }

    /**
     * On success opens the item with the returned data; on failure shows the server's msg in a
     * long toast.
     */
    private void buyTribune(final int id, String eCode) {
        Map<String, Object> parm = new HashMap<>();
        parm.put("id", id);
        parm.put("uecode", eCode);
        HttpUtils.doPost(mContext, "app/editTribuneBuy", parm, new StringCallbackListener() {
            @Override
            public void onSuccess(String s) {
                try {
                    Bean<Tribune> bean = Bean.fromJson(s, Tribune.class);
                    if (bean.success) {
                        toIntent(id + "", bean.data);
                    } else {
                        Toast.makeText(mContext, bean.msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Confirming only opens LoginActivity, so after logging in the user must tap the item again.
     */
    private void showTagLogin() {
        AlertDialog de = new AlertDialog.Builder(mContext)
                .setTitle("登录")
                .setMessage("此培训为收费培训，请您先登录再进行查看")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }
                }).setNegativeButton("取消", null).create();
        de.show();
    }

    /**
     * loadTyte 1 is a refresh that replaces the list, and 2 is a load-more that appends to it.
     * With num 10, a page of 10 items sets haveMore true, and a page of 7 sets it false. A null
     * data field ends the list and leaves the items unchanged.
     */
    private void assignVal(final int loadTyte) {
        Map<String, Object> param = new HashMap<>();
        param.put("type", type);
        param.put("limit", num);
        param.put("offset", curr);
        HttpUtils.doPost(mContext, "app/tribuneList", param, new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ListBean<Tribune> bean = ListBean.fromJson(response, Tribune.class);
                    if (bean.success) {
                        if (bean.data == null) {
                            haveMore = false;
                            if (loadTyte == 1) {
                                sfl_course.finishRefresh(true);
                            } else {
                                sfl_course.finishLoadMore(true);
                            }
                        } else {
                            if (loadTyte == 1) {
                                // Clears the list the adapter still holds, then switches the field
                                // to the new page's list.
                                if (!tribuneList.isEmpty())
                                    tribuneList.clear();
                                tribuneList = bean.data;
                                sfl_course.finishRefresh(true);
                            } else if (loadTyte == 2) {
                                tribuneList.addAll(bean.data);
                                sfl_course.finishLoadMore(true);
                            }
                            if (bean.data.size() < num) {
                                haveMore = false;
                            } else {
                                haveMore = true;
                            }
                            // Hands the adapter the current list, which after a refresh is a new
                            // object.
                            adapter.setNewData(tribuneList);
                        }
                    } else {
                        if (loadTyte == 1) {
                            sfl_course.finishRefresh(false);
                        } else {
                            // Undoes the increment from onLoadMore. For example, if curr goes to 3
                            // and that request fails, it drops back to 2, so the next load-more
                            // asks for page 3 again.
                            curr--;
                            sfl_course.finishLoadMore(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                if (loadTyte == 1) {
                    sfl_course.finishRefresh(false);
                } else {
                    curr--;
                    sfl_course.finishLoadMore(false);
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The request waits CommonUtils.refreshTime, and curr is reset only when the delayed
        // runnable runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                curr = 1;
                assignVal(1);

            }
        }, CommonUtils.refreshTime);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // With no more pages, the load-more indicator closes as successful and no request is sent.
        if (haveMore) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Raised before the request so that "offset" names the next page.
                    curr++;
                    assignVal(2);
                }
            }, CommonUtils.refreshTime);
        } else {
            sfl_course.finishLoadMore(true);
        }
    }

    /**
     * Used for free items; it sends only the id. Failed replies, parse errors and network errors
     * all show the same short toast.
     */
    private void toTribuneMsg(final String id) {
        StringCallbackListener lis = new StringCallbackListener() {
            @Override
            public void onSuccess(String s) {
                try {
                    Bean<Tribune> bean = Bean.fromJson(s, Tribune.class);
                    if (bean.success) {
                        toIntent(id, bean.data);
                    } else {
                        Toast.makeText(mContext, "数据获取异常", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(mContext, "数据获取异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(mContext, "数据获取异常", Toast.LENGTH_SHORT).show();
            }
        };
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        HttpUtils.doPost(mContext, "app/findtribune", lis, param);
    }

    /**
     * The file URL is replaced by the local proxy's URL before it is passed on. The id comes from
     * the tapped item, not from the reply, and the extra keys match those read in
     * TribuneMsgActivity.initData.
     */
    private void toIntent(String id, Tribune data) {
        String proxyUrl = MyApp.getProxy().getProxyUrl(data.fileUrl);
        Intent intent = new Intent(mContext, TribuneMsgActivity.class);
        intent.putExtra("tid", id);
        intent.putExtra("type", data.type);
        intent.putExtra("title", data.title);
        intent.putExtra("content", data.content);
        intent.putExtra("picUrl", data.picUrl);
        intent.putExtra("fileUrl", proxyUrl);
        mContext.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.tribunefregment;
    }
}
