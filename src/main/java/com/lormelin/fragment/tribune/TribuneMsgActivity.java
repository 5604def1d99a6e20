/*
 * Plays the video of one tribune item whose data arrives in Intent extras, with three tabs below
 * it: comments, a description, and more items of the same type. onCreate binds the views, and
 * initData reads the extras and sets the title and third tab label. startPlay then loads the
 * poster and starts the player, and initComment builds the pager. Tapping the comment bar opens a
 * bottom popup with an input field. Submitting it posts to "app/edittribunecmt" and, on success,
 * closes the popup and refreshes the comment tab. Leaving through the back button or onPause
 * releases the video.
 */
package com.lormelin.fragment.tribune;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.mob.MobSDK;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.RetBean;
import com.lormelin.fragment.tribune.fragment.CommentFragment;
import com.lormelin.fragment.tribune.fragment.ContentFragment;
import com.lormelin.persion.LoginActivity;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.LoginCheckUtil;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.view.MyJzvdStd;
import com.lormelin.util.view.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TribuneMsgActivity extends Base2Activity {

    /**
     * Read from the extras with default 0; 1, 2 and 3 choose the header text and the third tab
     * label.
     */
    private Integer type;
    private String tid;
    private String title;
    private String content;
    private String picUrl;
    private String fileUrl;
    private EditText inputComment;
    private TextView btn_submit;
    private PopupWindow popupWindow;

    private String ecode;

    @BindView(R.id.myjzStd)
    MyJzvdStd myJzvdStd;
    @BindView(R.id.iv_share)
    ImageView shareBtn;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.title)
    TextView topTit;
    /**
     * initData overwrites the third entry for types 1 to 3 before initComment hands the array to
     * the pager.
     */
    String[] tabTitle = {"讨论", "简介", "更多"};
    /**
     * Kept so that a successful comment post can refresh the list that is showing.
     */
    private CommentFragment cmtFragment;

    @OnClick({R.id.backbtn, R.id.commentClick, R.id.iv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backbtn:
                // Stops playback before the activity closes.
                MyJzvdStd.releaseAllVideos();
                finish();
                break;
            case R.id.commentClick:
                // The popup must be built first, because it creates the inputComment that the next
                // two lines use.
                showPopupComments();
                inputComment.requestFocus();
                popupInputMethodWindow();
                break;
            case R.id.iv_share:
                share();
                break;
        }
    }

    /**
     * Shares fileUrl as the link, content as the text and picUrl as the image, shown with the
     * MobSDK context.
     */
    private void share() {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitleUrl(content);
        oks.setTitle(getString(R.string.share));
        oks.setTitleUrl(fileUrl);
        oks.setText(content);
        oks.setImageUrl(picUrl);
        oks.setUrl(fileUrl);
        oks.show(MobSDK.getContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tribunemsg_layout);
        // Views are bound before initData writes to topTit.
        ButterKnife.bind(this);
        shareBtn.setVisibility(View.VISIBLE);
        initData();
        startPlay();
        initComment();
    }

    private void initData() {
        Intent intent = getIntent();
        tid = intent.getStringExtra("tid");
        // A missing type gives 0, which shows "其他" and leaves the third tab as "更多".
        type = intent.getIntExtra("type", 0);//1论坛 2培训 3专访
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        picUrl = intent.getStringExtra("picUrl");
        fileUrl = intent.getStringExtra("fileUrl");
        if (type == 1) {
            topTit.setText("行业论坛");
            tabTitle[2] = "更多论坛";
        } else if (type == 2) {
            topTit.setText("行业培训");
            tabTitle[2] = "更多培训";
        } else if (type == 3) {
            topTit.setText("行业专访");
            tabTitle[2] = "更多专访";
        } else {
            topTit.setText("其他");
        }
    }

    private void startPlay() {
        // The poster is loaded with Glide and scaled to fit. fileUrl is the proxied URL sent by
        // TribuneFragment, and playback starts at once with an empty title.
        Glide.with(this).load(picUrl).into(myJzvdStd.posterImageView);
        myJzvdStd.posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        myJzvdStd.setUp(fileUrl, "");
        myJzvdStd.startVideo();
    }

    private void initComment() {
        // initComment needs tid and type from initData, so the calls in onCreate must stay in that
        // order.
        // After a recreate the pager shows the restored comment tab, so that is the one refreshed.
        Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
        // Reusing the restored instance keeps cmtFragment pointing at the fragment the pager
        // actually displays; otherwise a new one is built for tid.
        cmtFragment = restored != null ? (CommentFragment) restored : new CommentFragment(tid);
        // The third tab is a new TribuneFragment given this item's type under "param", so it lists
        // items of the same type.
        TribuneFragment tribuneFragment = new TribuneFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("param", type);
        tribuneFragment.setArguments(bundle);

        Fragment[] fragments = new Fragment[]{cmtFragment, new ContentFragment(title, content), tribuneFragment};
        List<Fragment> list = new ArrayList<>();
        // Pairs one fragment with each title; both arrays have three entries.
        for (int i = 0; i < tabTitle.length; i++) {
            list.add(fragments[i]);
        }
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), list, Arrays.asList(tabTitle));
        view_pager.setAdapter(pagerAdapter);
        tab_layout.setupWithViewPager(view_pager);
        tab_layout.getTabAt(0).select();
    }

    /**
     * Each call inflates a new popup and replaces inputComment, btn_submit and popupWindow, so
     * later code uses the latest popup.
     */
    private void showPopupComments() {
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.comment_popupwindow, null);
        inputComment = popupWindowView.findViewById(R.id.et_discuss);
        btn_submit = popupWindowView.findViewById(R.id.tv_confirm);
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);
        popupWindow.setTouchable(true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside closes the popup; returning false lets the event carry on as
                // usual.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A fully transparent background.
        ColorDrawable dw = new ColorDrawable(0x00);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(popupWindowView, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity when the popup closes.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that is only whitespace is rejected.
                if (TextUtils.isEmpty(inputComment.getText().toString().trim())) {
                    showToast("请输入评论内容");
                } else {
                    sentComment();
                }
            }
        });
    }

    //弹出输入法窗口
    private void popupInputMethodWindow() {
        // Posting the request lets it run after the current message, once the popup is shown and
        // the input has focus.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) inputComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(inputComment, 0);
            }
        }, 0);
    }

    /**
     * Returns early when LoginCheckUtil reports the user is not logged in. The comment text is
     * sent untrimmed with the user's ecode and the item id as "fileid". The server's msg is
     * toasted whether or not the post succeeds.
     */
    private void sentComment() {
        if (LoginCheckUtil.getInstance().isLogin(this, "评论") == false)
            return;
        ecode = PreferencesUtil.getString(this, "ecode", null);
        String commentStr = inputComment.getText().toString();
        StringCallbackListener stringCallbackListener = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    RetBean retBean = ParseJsonUtils.parseByGson(response, RetBean.class);
                    // Only a successful post closes the popup and reloads the comment tab.
                    if (retBean.success) {
                        popupWindow.dismiss();
                        cmtFragment.refreshCmt();
                    }
                    showToast(retBean.msg);
                } catch (Exception e) {
                    showToast("评论失败");
                }
            }

            @Override
            public void onError(Exception e) {
                showToast("评论失败");
            }
        };
        Map<String, Object> param = new HashMap<>();
        param.put("uecode", ecode);
        param.put("content", commentStr);
        param.put("fileid", tid);
        HttpUtils.doPost(this, "app/edittribunecmt", stringCallbackListener, param);
    }

    private boolean checkLogin() {
        ecode = PreferencesUtil.getString(TribuneMsgActivity.this, "ecode", null);//获取ecode，判断是否登陆
        if (ecode == null) {//ecode = null 代表用户未登陆 进行登陆界面跳转
            startActivity(new Intent(TribuneMsgActivity.this, LoginActivity.class));
            return false;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases playback every time the activity leaves the foreground.
        myJzvdStd.releaseAllVideos();
    }

}
