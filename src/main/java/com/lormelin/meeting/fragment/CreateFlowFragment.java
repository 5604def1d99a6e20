/*
 * Builds the step list for a meeting. Seven default steps fill a RecyclerView through FlowAdapter,
 * the add button appends blank steps up to ten, and the confirm button posts the whole list with
 * the meeting id. showPopupGroup is public and takes a step position: it opens a bottom popup and
 * fetches the meeting's groups into it for that step. On a successful post the history screen
 * opens and the hosting CreateMeetingActivity is closed. The meeting id comes from the fragment
 * arguments, and while it is 0 both requests are skipped with a toast.
 */
package com.lormelin.meeting.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lormelin.R;
import com.lormelin.meeting.CreateMeetingActivity;
import com.lormelin.meeting.HistoryMeetingActivity;
import com.lormelin.meeting.adapter.FlowAdapter;
import com.lormelin.meeting.adapter.SelGroupAdapter;
import com.lormelin.meeting.model.FlowBean;
import com.lormelin.meeting.model.RetGroup;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.view.RoundImageView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CreateFlowFragment extends Fragment {

    private View view;
    private RecyclerView flowRV;
    private RoundImageView addRIV;
    private Button sureBtn;

    private Context mContext;
    /**
     * Handed to FlowAdapter at construction. showPopupGroup indexes it by position, and the upload
     * serialises it as the request body.
     */
    public ArrayList<FlowBean> flowlist = new ArrayList<>();
    private FlowAdapter adapter;
    private RecyclerView groupRV;
    private PopupWindow popupWindow;
    /**
     * Meeting id read from the arguments; 0 means none, and both server calls check it before
     * posting.
     */
    private int mid = 0;

    public CreateFlowFragment() {
    }

    /**
     * Context is taken here, and again from getActivity() in onCreate for a recreated fragment.
     * The upload success path casts it to CreateMeetingActivity, so it has to be that activity.
     */
    public CreateFlowFragment(Context mContext, int mid){
        this.mContext = mContext;
        // mid travels in the arguments, so a fragment the system recreates keeps its meeting.
        Bundle args = new Bundle();
        args.putInt("mid", mid);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-read here because the no-argument constructor, which the system uses when it
        // recreates a fragment, leaves mContext unset.
        mContext = getActivity();
        mid = getArguments().getInt("mid");

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // findView must run first, because initListView and eleClick use the view fields it fills.
        view = inflater.inflate(R.layout.create_flow_fragment, container, false);
        findView(view);
        initListView();
        eleClick();
        return view;
    }

    private void findView(View view) {
        flowRV = view.findViewById(R.id.flowRV);
        addRIV = view.findViewById(R.id.addRIV);
        sureBtn = view.findViewById(R.id.sureBtn);
    }

    private void initListView() {
        String[] namearray = {"开启会议", "演示/提问", "评审讨论", "公布结果", "申述", "公共结果", "上传资料"};
        for (int i = 0; i < namearray.length; i++){
            FlowBean bean = new FlowBean();
            // forder counts from 1, so the seven defaults get 1 through 7. Steps added later get
            // no order or name here.
            bean.forder = i + 1;
            bean.name = namearray[i];
            bean.groupId = "0";
            flowlist.add(bean);
        }
        adapter = new FlowAdapter(CreateFlowFragment.this, flowlist);
        flowRV.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        flowRV.setAdapter(adapter);
    }

    private void eleClick() {
        addRIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size is checked before adding, so a list of 10 is refused. With the seven
                // defaults, three more steps fit.
                if (adapter.flowlist.size()>9){
                    Toast.makeText(mContext, "最多可以添加10个流程", Toast.LENGTH_SHORT).show();
                }else{
                    FlowBean bean = new FlowBean();
                    // New steps start with groupId "0", as the defaults do.
                    bean.groupId = "0";
                    adapter.flowlist.add(bean);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creatMettingFlow();
            }
        });
    }


    public void showPopupGroup(int position) {
        // The step is looked up before the request starts, so the adapter built in the callback
        // receives this bean and its position.
        FlowBean bean = flowlist.get(position);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.sel_group_popupwindow, null);
        // 找到PopupWindow中的RecyclerView，然后设置样式
        groupRV = contentView.findViewById(R.id.groupRV);
        // Groups are laid out two per row.
        final GridLayoutManager layoutManager = new GridLayoutManager(contentView.getContext(), 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        groupRV.setLayoutManager(layoutManager);
        // The request is asynchronous, so the popup below opens empty and its list fills when the
        // response arrives. groupRV is a field, so the callback fills whichever popup list was
        // created last.
        findMeetingGroup(bean, position);

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);

        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the touch go on to the popup's normal handling; only a
                // touch outside closes it here.
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        // Focusable together with outside-touchable lets a touch outside the popup dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A fully transparent background drawable.
        ColorDrawable mColorDrawable = new ColorDrawable(0x0000);
        popupWindow.setBackgroundDrawable(mColorDrawable);

        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On dismissal the activity window's alpha is set back to 1, fully opaque.
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

    }
    // 查询会议组下的组信息
    private void findMeetingGroup(FlowBean bean, int position) {
        StringCallbackListener groupListener = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The response parses into RetGroup. On success, its data list becomes the
                    // popup's adapter together with the step and its position.
                    RetGroup group = ParseJsonUtils.parseByGson(response, RetGroup.class);
                    if (group.success){
                        SelGroupAdapter adapter = new SelGroupAdapter(CreateFlowFragment.this, group.data, bean, position);
                        groupRV.setAdapter(adapter);
                    }else{
                        Toast.makeText(mContext, "获取失败请点击上一步重新操作", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e){
                    Toast.makeText(mContext, "获取失败请点击上一步重新操作", Toast.LENGTH_SHORT).show();
                    sureBtn.setClickable(true);
                }
            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(mContext, "获取失败请点击上一步重新操作", Toast.LENGTH_SHORT).show();
                sureBtn.setClickable(true);
            }
        };
        Map<String, Object> map = new HashMap<>();
        // With mid 0 there is no meeting to query, so no request is made and the popup stays
        // empty.
        if (mid ==0){
            Toast.makeText(mContext, "获取失败请点击上一步重新操作", Toast.LENGTH_SHORT).show();
            return;
        }
        map.put("mid", mid);
        HttpUtils.postJson(mContext, CommonUtils.dataUrl,"app/findmeetinggroup", groupListener, map);
    }
    // 上传会议流程信息
    private void creatMettingFlow() {
        StringCallbackListener flowListener = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The reply is read as RetGroup only for its success flag and msg.
                    RetGroup group = ParseJsonUtils.parseByGson(response, RetGroup.class);
                    if (group.success){
                        CreateMeetingActivity activity = (CreateMeetingActivity) mContext;
                        Toast.makeText(mContext, "创建成功", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(mContext, HistoryMeetingActivity.class);
                        // startActivity runs before activity.close(), while the fragment is still
                        // attached to its host.
                        startActivity(intent);
                        activity.close();
                    }else{
                        // A refusal shows the server's msg as sent.
                        Toast.makeText(mContext, group.msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e){
                    Toast.makeText(mContext, "创建失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(mContext, "创建失败", Toast.LENGTH_LONG).show();


            }
        };

        Map<String, Object> map = new HashMap<>();
        if (mid == 0){
            Toast.makeText(mContext, "获取失败请点击上一步重新操作", Toast.LENGTH_SHORT).show();
            return;
        }
        map.put("mid", mid);
        // The whole step list, defaults and additions alike, goes in the data field as fastjson
        // JSON, URL-encoded with the platform default charset.
        map.put("data", URLEncoder.encode(JSON.toJSONString(flowlist)));

        HttpUtils.postJson(mContext, CommonUtils.dataUrl,"app/creatmeetingflow", flowListener, map);
    }
}
