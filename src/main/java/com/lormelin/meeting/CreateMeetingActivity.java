/*
 * Shows one of three meeting-creation pages as a fragment in R.id.frameLayout. The launching
 * intent's extras choose the page and the mid value that each fragment receives. onCreate sets and
 * binds the layout before writing the title. It then reads the extras and shows the chosen page.
 * selPage and close are public, so code holding the activity can switch pages or finish it.
 */
package com.lormelin.meeting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.meeting.fragment.CreateFlowFragment;
import com.lormelin.meeting.fragment.CreateGroupFragment;
import com.lormelin.meeting.fragment.CreateMetFragment;

public class CreateMeetingActivity extends Base2Activity {
    public int item=0;//显示的页面序号
    public int mid=0;//会议创建修改标识
    @BindView(R.id.title)
    TextView tv_title;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        setContentView(R.layout.create_meeting_layout);
        ButterKnife.bind(this);
        tv_title.setText("预约会议");
        initData();
        selPage(item);
    }

    @OnClick(R.id.backbtn)
    public void OnClick(View v){
        finish();
    }

    private void initData() {
        Intent intent=getIntent();
        // A missing extra defaults to 0, so a bare intent opens the first page with mid 0.
        this.mid=intent.getIntExtra("mid",0);;
        this.item=intent.getIntExtra("item",0);
    }

    /**
     * Each call builds a new fragment that replaces whatever the container held, so the old page's
     * state is dropped. Values 0, 1 and 2 pick CreateMetFragment, CreateGroupFragment and
     * CreateFlowFragment; any other value leaves the container unchanged.
     */
    public void selPage(int item){
        if(item ==0){
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameLayout,new CreateMetFragment(context,mid)).commit();
        }
        if(item ==1){
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameLayout,new CreateGroupFragment(context,mid)).commit();
        }
        if(item ==2){
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameLayout,new CreateFlowFragment(context,mid)).commit();
        }
    }

    public void close(){
        finish();
    }
}
