/*
 * Lists experts in a chosen trade or profession so the user can invite one. A TradeSpanner
 * selection triggers a POST with the company id and the chosen id, and a successful reply replaces
 * the list shown by the RecyclerView. An EmptyView shows a prompt before any choice and a message
 * when no experts come back. Tapping a row opens ExpertCostActivity with that expert's details.
 * The experts field is shared by the request callback and the click listener.
 */
package com.lormelin.persion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.ListBean;
import com.lormelin.persion.adapter.InviteExpertAdapter;
import com.lormelin.persion.model.Expert;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.view.EmptyView;
import com.lormelin.view.spanner.TradeSpanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 *@Description: 邀请专家界面
 */
public class InviteExpertActivity extends Base2Activity {
  @BindView(R.id.title)
  TextView tv_title;
  @BindView(R.id.ts_invite)
  TradeSpanner ts_invite;
  @BindView(R.id.ev_invite_expert)
  EmptyView ev_expert;
  @BindView(R.id.rcv_expert)
  RecyclerView rcv_expert;


  /**
   * Replaced rather than edited on each query. The click listener reads this field, so it indexes
   * the latest list.
   */
  private List<Expert> experts;
  private InviteExpertAdapter adapter;
  private Context mContext;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_invite_expert);
    ButterKnife.bind(this);
    mContext = this;
    tv_title.setText("邀请专家");
    // The prompt stays visible until a trade is chosen and a non-empty list arrives.
    ev_expert.setVisibility(View.VISIBLE);
    ev_expert.setMessage("请选择专家的行业");
    initTrade();
    initRecycle();
  }

  @OnClick({R.id.backbtn})
  public void OnClick(View view) {
    switch (view.getId()) {
      case R.id.backbtn:
        finish();
        break;
    }
  }

  private void initTrade() {
    ts_invite.setOnItemClick(new TradeSpanner.TradeSelectedListen() {
      @Override
      public void callBack(int id, String name, int subid, String subName) {
        // A subid of -1 means no sub-item was picked, so the parent id is used: id 3 with subid -1
        // queries 3, and subid 7 queries 7.
        if (subid == -1) {
          getExperts(id);
        } else {
          getExperts(subid);
        }

      }
    });
  }

  private void initRecycle() {
    experts = new ArrayList<>();
    rcv_expert.setLayoutManager(new LinearLayoutManager(this));
    DividerItemDecoration dividerItemDecoration =
        new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    dividerItemDecoration
        .setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_inset));
    rcv_expert.addItemDecoration(dividerItemDecoration);
    // The adapter starts on an empty list, so nothing shows until the first successful query.
    adapter = new InviteExpertAdapter(this, experts);
    rcv_expert.setAdapter(adapter);
    //条目点击选中
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(mContext, ExpertCostActivity.class);
        // The position indexes the experts field, which matches the adapter because setNewData
        // receives that same list.
        intent.putExtra("expertId", experts.get(position).id);
        intent.putExtra("expertName", experts.get(position).realname);
        intent.putExtra("expertPhoto", experts.get(position).resumephoto);
        intent.putExtra("expertIntroduce", experts.get(position).introduction);
        startActivity(intent);
      }
    });
  }

  /**
   * @Description: 获取专家列表
   */
  private void getExperts(int id) {
    // Reset before the request, so if the server reports failure the empty branch below runs and
    // shows the no-experts message.
    experts = new ArrayList<>();
    adapter.setNewData(experts);
    Map<String, Object> data = new HashMap<>();
    // cid is the company id from the "coId" preference, and professionalid is the selected trade
    // or sub-item id.
    data.put("cid", PreferencesUtil.getInt(this, "coId"));
    data.put("professionalid", id);
    HttpUtils.doPost(this, "app/inviteResumeList", data, new StringCallbackListener() {
      @Override
      public void onSuccess(String data) {
        try {
          ListBean<Expert> bean = ListBean.fromJson(data, Expert.class);
          if (bean.success) {
            experts = bean.data != null ? bean.data : new ArrayList<Expert>();
          }
          adapter.setNewData(experts);
          // Reached both for an empty successful list and when success is false.
          if (experts.isEmpty()) {

            ev_expert.setVisibility(View.VISIBLE);
            ev_expert.setMessage("没有该行业/专业的专家");
          } else {
            ev_expert.setVisibility(View.GONE);
          }
        } catch (Exception e) {
          experts = new ArrayList<>();
          adapter.setNewData(experts);
          ev_expert.setVisibility(View.VISIBLE);
          ev_expert.setMessage("获取专家列表失败");
        }
      }

      @Override
      public void onError(Exception cause) {
        // The list was cleared before the request, so the failure is said rather than left blank.
        ev_expert.setVisibility(View.VISIBLE);
        ev_expert.setMessage("获取专家列表失败");
      }
    });
  }
}
