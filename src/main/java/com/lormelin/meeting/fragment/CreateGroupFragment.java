/*
 * Collects the groups of a meeting. Four defaults fill a RecyclerView through GroupAdapter, the
 * add button appends blank groups up to ten, and the next button posts the list with the meeting
 * id. On success the hosting CreateMeetingActivity is told to show page 2; otherwise a toast shows
 * the server message or a failure text. The meeting id comes from the fragment arguments, and the
 * request is skipped while it is 0.
 */
package com.lormelin.meeting.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lormelin.R;
import com.lormelin.meeting.CreateMeetingActivity;
import com.lormelin.meeting.adapter.GroupAdapter;
import com.lormelin.meeting.model.GroupBean;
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

public class CreateGroupFragment extends Fragment {

    private View view;
    private RecyclerView groupRV;
    private RoundImageView addRIV;
    private Button nextBtn;

    private Context mContext;
    /**
     * This list goes to GroupAdapter, and creatMettingGroup serialises it as the request body.
     */
    private ArrayList<GroupBean> grouplist = new ArrayList<>();
    private GroupAdapter adapter;
    /**
     * 0 means no meeting id; creatMettingGroup refuses to post in that case.
     */
    private int mid = 0;
    public CreateGroupFragment() {
    }

    public CreateGroupFragment(Context mContext, int mid){
        this.mContext = mContext;
        // mid travels in the arguments, so a fragment the system recreates keeps its meeting.
        Bundle args = new Bundle();
        args.putInt("mid", mid);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-read here because the no-argument constructor, used when the system recreates the
        // fragment, leaves mContext unset.
        mContext = getActivity();
        mid = getArguments().getInt("mid");

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.create_group_fragment, container, false);
        // findView must run first, because initRecycleView and eleClick use the view fields it
        // fills.
        findView(view);
        initRecycleView();
        eleClick();
        return view;
    }

    private void findView(View view) {
        groupRV = view.findViewById(R.id.groupRV);
        addRIV = view.findViewById(R.id.addRIV);
        nextBtn = view.findViewById(R.id.nextBtn);
    }

    private void initRecycleView() {
        String[] namearray = {"项目单位", "技术方", "专家组", "监管单位"};
        for (int i=0; i < namearray.length; i++){
            GroupBean bean = new GroupBean();
            // gorder counts from 1, so the defaults are 1 to 4. Blank groups added later have no
            // order or name set here.
            bean.gorder = i + 1;
            bean.name = namearray[i];
            grouplist.add(bean);
        }
        adapter = new GroupAdapter(mContext, grouplist);
        groupRV.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        groupRV.setAdapter(adapter);
    }
    private void eleClick() {
        addRIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size is checked before adding, so the tenth group is the last one allowed:
                // six beyond the four defaults.
                if (adapter.grouplist.size()>9){
                    Toast.makeText(mContext, "最多可以添加10个组", Toast.LENGTH_SHORT).show();
                }else{
                    GroupBean bean = new GroupBean();
                    adapter.grouplist.add(bean);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creatMettingGroup();
            }
        });
    }

    // 新建会议组
    private void creatMettingGroup() {
        StringCallbackListener groupListener = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    RetGroup  group= ParseJsonUtils.parseByGson(response, RetGroup.class);
                    if (group.success){
                        // Success moves the host activity to page 2. The cast works only when
                        // CreateMeetingActivity is the host.
                        CreateMeetingActivity activity = (CreateMeetingActivity) mContext;
                        activity.selPage(2);
                    }else{
                        // A refusal shows the server's msg as sent.
                        Toast.makeText(mContext, group.msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e){
                    Toast.makeText(mContext, "创建失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(mContext, "创建失败", Toast.LENGTH_SHORT).show();

            }
        };
        Map<String, Object> map = new HashMap<>();
        // Without a meeting id the groups have nothing to attach to, so the user is sent back a
        // step instead of posting.
        if (mid ==0){
            Toast.makeText(mContext, "获取失败请点击上一步重新操作", Toast.LENGTH_SHORT).show();
            return;
        }
        map.put("mid", mid);
        // The list goes in the data field as fastjson JSON, URL-encoded with the platform default
        // charset.
        map.put("data", URLEncoder.encode(JSON.toJSONString(grouplist)));

        HttpUtils.postJson(mContext, CommonUtils.dataUrl, "app/creatmeetinggroup", groupListener, map);
    }
}
