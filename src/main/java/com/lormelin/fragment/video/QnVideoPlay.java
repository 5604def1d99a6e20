/*
 * Plays one on-demand video passed in the launching intent as a VideoBean and adds social actions
 * around it: comments, follow, like (kind 1), collect (kind 2), share, and a jump to the
 * uploader's live room or profile. onCreate reads the bean and the stored ecode first, then fires
 * independent POST requests whose callbacks write straight into the bound views. Follow, like and
 * collect changes are never applied locally; each successful write re-queries the server and
 * redraws from that answer. Comment paging shares the curr counter between loading, posting and
 * error paths, which raise it before a request and lower it again when the request fails or
 * returns no rows. Comment posting, follow, like, collect and the click count are sent only when
 * checkLogin finds an ecode.
 */
package com.lormelin.fragment.video;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mob.MobSDK;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.application.MyApp;
import com.lormelin.comment.Bean;
import com.lormelin.comment.CommentAdapter;
import com.lormelin.comment.CommentBean;
import com.lormelin.comment.PageRet;
import com.lormelin.comment.RetBean;
import com.lormelin.fragment.live.model.LiveBean;
import com.lormelin.fragment.video.bean.VideoBean;
import com.lormelin.fragment.live.QnLivePlay;
import com.lormelin.manager.AnchorDetailActivity;
import com.lormelin.persion.LoginActivity;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ImageUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.SoftKeyBoardListener;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.bean.CommonBean;
import com.lormelin.util.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself with the player for prepared, info and completion events; only completion does
 * any work, restarting playback so the video loops.
 */
public class QnVideoPlay extends Base2Activity implements  PLOnPreparedListener, PLOnInfoListener, PLOnCompletionListener {
    @BindView(R.id.qnvideo_play)
    PLVideoTextureView qnvideo_play;
    @BindView(R.id.videoheadimg)
    RoundImageView videoheadimg;
    @BindView(R.id.videoname)
    TextView videoName;
    @BindView(R.id.videocontent)
    TextView videoContent;
    @BindView(R.id.videostateLL)
    RelativeLayout videostateLL;
    @BindView(R.id.followImg)
    ImageView followImg;
    @BindView(R.id.followBtn)
    Button followBtn;
    @BindView(R.id.followNum)
    TextView followNum;
    @BindView(R.id.thumbBtn)
    ImageView thumbBtn;
    @BindView(R.id.thumbNum)
    TextView thumbNum;
    @BindView(R.id.collectBtn)
    ImageView collectBtn;
    @BindView(R.id.collectNum)
    TextView collectNum;
    @BindView(R.id.commentNum)
    TextView commentNum;
    @BindView(R.id.commentXRV)
    XRecyclerView commentXRV;
    @BindView(R.id.commentView)
    LinearLayout commentView;
    @BindView(R.id.commonCount)
    TextView commonCount;
    @BindView(R.id.userzbFlag)
    TextView userzbFlag;
    /**
     * Rebound to a new popup's input on every showPopupCommnet call, so it is null until the
     * comment box has been opened once.
     */
    private EditText inputComment;
    private VideoBean videoBean;
    /**
     * Backs every CommentAdapter created here; the load-more path appends to it and relies on the
     * attached adapter holding this same list.
     */
    private List<CommentBean> commonbeanlist = new ArrayList<>();
    /**
     * Page counter sent as the offset of comment requests; starts at 1, and getCommentMsg only
     * lowers it while it is above 1.
     */
    private int curr = 1;
    private TextView btn_submit;
    /**
     * Replaced by each showPopupCommnet call; the keyboard listener and the post-success path
     * dismiss whichever instance is current.
     */
    private PopupWindow popupWindow;
    /**
     * Read from preferences under the key ecode; null is what checkLogin treats as not logged in,
     * and the follow, like and comment requests send it as uecode.
     */
    private String ecode;
    /**
     * Order matters: views must be bound before initMsg fills them, initMsg must load videoBean
     * before any later step reads it, and initCommentXRV must set up the list before the first
     * getCommentMsg response arrives. getFabulous runs twice, kind 1 for the thumb views and kind
     * 2 for the collect views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qnvideo_play);
        ButterKnife.bind(this);
        initMsg();
        findZbMsg(videoBean.uid);
        eventClick();
        initPlay();
        initCommentXRV();
        getCommentMsg(1);
        getFollow();
        getFabulous(1);
        getFabulous(2);
        setclicknum();
    }

    /**
     * One handler for all bound click targets, dispatched on the view id.
     */
    @OnClick({R.id.closeBtn, R.id.commentBtn, R.id.qnvideo_play, R.id.itemvideoplay, R.id.followBtn, R.id.commentClick, R.id.commentClick2, R.id.commentClose, R.id.followImg, R.id.thumbBtn, R.id.collectBtn, R.id.shareBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeBtn:
                ActivityCompat.finishAfterTransition(QnVideoPlay.this);
                break;
            case R.id.commentBtn:
                commentView.setVisibility(View.VISIBLE);
                break;
            case R.id.commentClick:
            case R.id.commentClick2:
                // The popup must be built first, because showPopupCommnet is what assigns
                // inputComment before focus and the keyboard are requested on it.
                showPopupCommnet();
                inputComment.requestFocus();
                popupInputMethodWindow();
                break;

            case R.id.commentClose:
                commentView.setVisibility(View.GONE);
                break;
            // Tapping the video itself only toggles playback; the itemvideoplay target also shows
            // the paused overlay while paused and hides it on resume.
            case R.id.qnvideo_play:
                if(qnvideo_play.isPlaying()){
                    qnvideo_play.pause();
                }else{
                    qnvideo_play.start();
                }
                break;
            case R.id.itemvideoplay:
                if(qnvideo_play.isPlaying()){
                    qnvideo_play.pause();
                    videostateLL.setVisibility(View.VISIBLE);
                }else{
                    qnvideo_play.start();
                    videostateLL.setVisibility(View.GONE);
                }
                break;
            case R.id.followImg:
            case R.id.followBtn://关注
                setFollow();
                break;
            case R.id.thumbBtn://点赞
                setFabulous(1);
                break;
            case R.id.collectBtn://收藏
                setFabulous(2);
                break;
            case R.id.shareBtn://分享
                showPopWindow();//视频
                break;
        }
    }

    /**
     * Must run before the other setup steps, since every later step reads videoBean, taken here
     * from the Parcelable extra named bean.
     */
    private void initMsg() {
        ecode = PreferencesUtil.getString(this, "ecode", null);
        videoBean = getIntent().getParcelableExtra("bean");
        Glide.with(QnVideoPlay.this).load(videoBean.headimg).into(videoheadimg);
        videoName.setText(videoBean.name);
        videoContent.setText(videoBean.content);
    }

    /**
     * Attaches the loading indicator and cover image, configures on-demand playback, and registers
     * the listeners before the path is set so preparation events reach this activity.
     */
    private void initPlay() {
        View loadingView = findViewById(R.id.LoadingView);
        qnvideo_play.setBufferingIndicator(loadingView);

        ImageView coverView = findViewById(R.id.CoverView);
        Glide.with(QnVideoPlay.this).load(videoBean.picPath).into(coverView);
        qnvideo_play.setCoverView(coverView);

        AVOptions options = new AVOptions();
        // the unit of timeout is ms
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);
        // 0 selects non-live mode, matching a stored video file rather than a stream.
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 0);

        qnvideo_play.setAVOptions(options);
        // allScreen returns false for every path, so the fit-parent ratio is the one applied.
        if (allScreen(videoBean.filePath)) {
            qnvideo_play.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_PAVED_PARENT);
        } else {
            qnvideo_play.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_FIT_PARENT);
        }

        qnvideo_play.setOnPreparedListener(this);
        qnvideo_play.setOnInfoListener(this);
        qnvideo_play.setOnCompletionListener(this);
        // Playback itself is started by onStart and onResume, which run after onCreate.
        qnvideo_play.setVideoPath(videoBean.filePath);
    }

    /**
     * @return 是否全屏显示（当前始终为否）
     */
    private boolean allScreen(String uri){
        return false;
    }


    /**
     * 事件点击
     */
    private void eventClick() {
        //监听键盘隐藏
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            // Hiding the keyboard closes the comment box as well, so dismissing the keyboard also
            // drops the unsent comment popup.
            @Override
            public void keyBoardHide(int height) {
                // popupWindow stays null until the comment box has been opened once.
                if (popupWindow != null) popupWindow.dismiss();
            }
        });
        // Tapping the avatar asks the server whether the uploader is live before choosing where to
        // go; see toUserMsg.
        videoheadimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toUserMsg(videoBean.uid);
            }
        });
    }

    /**
     * Builds a fresh popup on every call instead of reusing one, rebinding inputComment and
     * btn_submit to the new views, and shows it at the bottom of the screen.
     */
    private void showPopupCommnet() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.comment_popupwindow, null);
        //输入框
        inputComment = contentView.findViewById(R.id.et_discuss);
        btn_submit = contentView.findViewById(R.id.tv_confirm);
        //设置PopupWindow的View
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);
        // 外部点击使弹窗消失
        popupWindow.setTouchable(true);
        // An outside tap dismisses the popup; returning false leaves the touch for normal
        // handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        // Focusable is needed for the EditText inside the popup to take key input.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // INPUT_METHOD_NEEDED lets the popup interact with the soft keyboard that
        // popupInputMethodWindow raises.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // popupWindow的背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // Fully transparent background, so only the inflated layout is visible.
        popupWindow.setBackgroundDrawable(dw);
        //设置PopupWindow显示的位置为底部居中
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        // Resets the activity window's alpha to fully opaque whenever the popup closes, whichever
        // path closes it.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //获取当前activity的布局属性
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1.0f;
                getWindow().setAttributes(layoutParams);
            }
        });
        //发表评论
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed text must be non-empty; input of only whitespace gets the prompt toast
                // instead of a request.
                String content = inputComment.getText().toString().trim();
                if (content != null && !"".equals(content)) {
                    // curr is raised before the post, but sentComment resets it to 1 on success. A
                    // failed post lowers it again, so the next page load asks for the right page.
                    curr++;
                    sentComment();
                } else {
                    showToast("请输入评论内容");
                }
            }
        });
    }

    /**
     * Posting with zero delay defers showSoftInput until the current click handling returns, after
     * the popup has been shown and its EditText focused.
     */
    private void popupInputMethodWindow() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // inputComment must already be set, so this is only called after showPopupCommnet.
                InputMethodManager inputMethodManager = (InputMethodManager) inputComment.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(inputComment, 0);
            }

        }, 0);
    }


    /**
     * Sets up a vertical list with pull-to-refresh off and load-more on, so further comments
     * arrive through load-more.
     */
    private void initCommentXRV() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyApp.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentXRV.setLayoutManager(linearLayoutManager);
        commentXRV.setPullRefreshEnabled(false);
        commentXRV.setLoadingMoreEnabled(true);
        commentXRV.setRefreshProgressStyle(12);
        commentXRV.setLoadingMoreProgressStyle(12);
        commentXRV.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        commentXRV.getDefaultFootView().setLoadingHint("正在努力加载");
        commentXRV.getDefaultFootView().setNoMoreHint("没有更多了");
        commentXRV.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Restarts from the first page: curr goes back to 1 and type 1 replaces the list.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        curr = 1;
                        getCommentMsg(1);
                    }
                }, 3000);            //refresh data here
            }

            @Override
            public void onLoadMore() {
                // Example: with curr at 1, the next page is requested with offset 2 and type 2; if
                // that page comes back empty, getCommentMsg lowers curr to 1 again and marks the
                // list as having no more.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        curr++;
                        getCommentMsg(2);
                    }
                }, CommonUtils.refreshTime);            //load more data here
            }
        });
    }

    /**
     * type 1 replaces the list and attaches a new adapter; type 2 appends to commonbeanlist and
     * refreshes the attached adapter. The request reads curr at call time, so callers set curr
     * before calling.
     */
    private void getCommentMsg(final int type) {
        StringCallbackListener listener = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    PageRet ret = ParseJsonUtils.parseByGson(response, PageRet.class);
                    // Both counters show the server's total, not the number of rows loaded so far.
                    commentNum.setText("" + ret.total);
                    commonCount.setText(ret.total + "条评论");
                    // An empty page undoes the caller's increment and stops further load-more; the
                    // rows already shown stay, for type 1 too, since neither branch below runs.
                    if (ret.rows.size() == 0) {
                        // The guard keeps curr at 1 or above, so an empty first page leaves it at
                        // 1.
                        if(curr>1){
                            curr--;
                        }
                        commentXRV.setNoMore(true);
                    } else {
                        if (type == 1) {
                            commonbeanlist.clear();
                            commonbeanlist.addAll(ret.rows);
                            // A new adapter per first-page load; later appends rely on this being
                            // the adapter still attached.
                            CommentAdapter commentAdapter = new CommentAdapter(MyApp.getContext(), commonbeanlist);
                            commentXRV.setAdapter(commentAdapter);
                            commentXRV.refreshComplete();
                        } else if (type == 2) {
                            commonbeanlist.addAll(ret.rows);
                            // The attached adapter shares commonbeanlist, which now holds the
                            // appended rows.
                            commentXRV.getAdapter().notifyDataSetChanged();
                            commentXRV.loadMoreComplete();
                        }
                    }
                } catch (Exception e) {
                    // A response that fails to parse is handled like an empty page for paging: the
                    // increment is undone so the same offset is requested next time.
                    if(curr>1){
                        curr--;
                    }
                    commentXRV.loadMoreComplete();
                }
            }

            @Override
            public void onError(Exception e) {
                // Type 1 means the first page failed, so the list is cleared.
                // Otherwise the rows already loaded are kept.
                if((curr)>1){
                    curr--;
                }
                if(type==1) {
                    commonbeanlist.clear();
                    CommentAdapter commentAdapter = new CommentAdapter(MyApp.getContext(), commonbeanlist);
                    commentXRV.setAdapter(commentAdapter);
                    commentXRV.refreshComplete();
                }else {
                    CommentAdapter commentAdapter = new CommentAdapter(MyApp.getContext(), commonbeanlist);
                    commentAdapter.notifyDataSetChanged();
                    commentXRV.loadMoreComplete();
                }

            }
        };
        // limit is fixed at 50; offset carries curr as is, and the video is identified by its
        // filetype and ecode.
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("limit", 50);
        objectMap.put("offset", curr);
        objectMap.put("type", videoBean.filetype);
        objectMap.put("fileecode", videoBean.ecode);
        HttpUtils.doPost(MyApp.getContext(), CommonUtils.dataUrl, "app/usercommentlist", listener, objectMap);
    }

    /**
     * Runs only after the submit handler has raised curr, so each early or failed exit lowers it
     * once to balance that increment.
     */
    private void sentComment() {
        // Without a stored ecode the comment request is not sent at all.
        if (!checkLogin()) {
            curr--;
            return;
        }
        String content = inputComment.getText().toString();
        StringCallbackListener listener = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    RetBean bean = ParseJsonUtils.parseByGson(response, RetBean.class);
                    // On success the list reloads from page 1 and the popup closes; the server
                    // message is toasted on success and refusal alike.
                    if (bean.success) {
                        curr = 1;
                        getCommentMsg(1);
                        popupWindow.dismiss();
                    } else {
                        curr--;
                    }
                    showToast(bean.msg);
                } catch (Exception e) {
                    curr--;
                    showToast("评论失败");
                }
            }

            @Override
            public void onError(Exception e) {
                curr--;
                showToast("评论失败");
            }
        };
        Map<String, Object> objectMap = new HashMap<>();
        // Sent with the ecode that checkLogin has just reread, so a fresh login is used.
        objectMap.put("uecode", ecode);
        objectMap.put("content", content);
        objectMap.put("type", videoBean.filetype);
        objectMap.put("fileecode", videoBean.ecode);
        HttpUtils.doPost(MyApp.getContext(), CommonUtils.dataUrl, "app/usercomment", listener, objectMap);
    }

    /**
     * Reads the follower count for the uploader and whether the current user follows them, then
     * sets count, button text, icon and button background from the returned flag. Parse and
     * network errors are ignored, so the views keep their layout defaults.
     */
    private void getFollow() {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("uecode", ecode);
        objectMap.put("fuid", videoBean.uid);
        HttpUtils.doPost(QnVideoPlay.this, "app/findfollowconut", objectMap, new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    Bean bean = Bean.fromJson(response, CommonBean.class);
                    if (bean.success) {
                        followNum.setText("" + ((CommonBean) bean.data).count);
                        followBtn.setText(((CommonBean) bean.data).flag ? "已关注" : "关注");
                        followImg.setImageResource(((CommonBean) bean.data).flag ? R.mipmap.white_followsel : R.mipmap.white_follow);
                        followBtn.setBackground(getResources().getDrawable(((CommonBean) bean.data).flag ? R.drawable.button_5_bgsel : R.drawable.button_5_bgnormal));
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
     * Sends the follow request and on success calls getFollow, so the displayed state is whatever
     * the server reports next rather than a local change.
     */
    private void setFollow() {
        if (!checkLogin()) {
            return;
        }
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("uecode", ecode);
        objectMap.put("fuid", videoBean.uid);
        HttpUtils.doPost(QnVideoPlay.this, "app/userfollow", objectMap, new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    Bean bean = Bean.fromJson(response, CommonBean.class);
                    if (bean.success) {
                        getFollow();
                    } else {
                        showToast(bean.msg);
                    }
                } catch (Exception e) {
                    showToast("关注失败");
                }
            }

            @Override
            public void onError(Exception e) {
                showToast("关注失败");
            }
        });
    }

    /**
     * kind 1 drives the thumb count and icon, kind 2 the collect count and icon; any other kind
     * changes nothing. flag picks the selected or normal icon, while the count text is set the
     * same way in both branches. Errors are ignored.
     */
    private void getFabulous(int kind) {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("uecode", ecode);
        objectMap.put("fecode", videoBean.ecode);
        objectMap.put("type", videoBean.filetype);
        objectMap.put("kind", kind);
        HttpUtils.doPost(QnVideoPlay.this, "app/findfabulousconut", objectMap, new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    Bean bean = Bean.fromJson(response, CommonBean.class);
                    if (bean.success) {
                        if (((CommonBean) bean.data).flag) {
                            if (kind == 1) {
                                thumbNum.setText("" + ((CommonBean) bean.data).count);
                                thumbBtn.setImageResource(R.mipmap.white_thumbsel);
                            }
                            if (kind == 2) {
                                collectNum.setText("" + ((CommonBean) bean.data).count);
                                collectBtn.setImageResource(R.mipmap.white_collectsel);
                            }
                        } else {
                            if (kind == 1) {
                                thumbNum.setText("" + ((CommonBean) bean.data).count);
                                thumbBtn.setImageResource(R.mipmap.white_thumb);
                            }
                            if (kind == 2) {
                                collectNum.setText("" + ((CommonBean) bean.data).count);
                                collectBtn.setImageResource(R.mipmap.white_collect);
                            }
                        }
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
     * Like setFollow, applies nothing locally: after a successful write it calls getFabulous with
     * the same kind, so only that button's views are redrawn.
     */
    private void setFabulous(final int kind) {
        if (!checkLogin()) {
            return;
        }
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("uecode", ecode);
        objectMap.put("fecode", videoBean.ecode);
        objectMap.put("type", videoBean.filetype);
        objectMap.put("kind", kind);
        HttpUtils.doPost(QnVideoPlay.this, "app/userfabulous", objectMap, new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    Bean bean = Bean.fromJson(response, CommonBean.class);
                    if (bean.success) {
                        getFabulous(kind);
                    } else {
                        showToast(bean.msg);
                    }
                } catch (Exception e) {
                    showToast("操作失败");
                }
            }

            @Override
            public void onError(Exception e) {
                showToast("操作失败");
            }
        });
    }

    //点击数
    private void setclicknum() {
        // Counts a view only for a logged-in user; the request itself carries just the file ecode,
        // and both outcomes are ignored.
        if (!checkLogin()) {
            return;
        }
        StringCallbackListener listener = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onError(Exception e) {
            }
        };
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("fecode", videoBean.ecode);
        HttpUtils.doPost(MyApp.getContext(), CommonUtils.dataUrl, "app/fileclick", listener, objectMap);
    }

    /**
     * Opens the share sheet with the video file path as both link fields, name and content joined
     * by a colon as the text, and the cover picture as the image.
     */
    private void showPopWindow(){
        OnekeyShare oks = new OnekeyShare();
        oks.setDisappearShareToast(true);
        oks.setTitle("环保直播-视频");
        oks.setTitleUrl(videoBean.filePath);
        oks.setText(videoBean.name+":"+videoBean.content);
        oks.setImageUrl(videoBean.picPath);
        oks.setUrl(videoBean.filePath);
        // 启动分享GUI
        oks.show(MobSDK.getContext());
    }

    /**
     * Restarting at completion makes the video loop until the activity stops.
     */
    @Override
    public void onCompletion() {
        qnvideo_play.start();
    }

    @Override
    public void onPrepared(int i) {
    }

    @Override
    public void onInfo(int what, int extra) {
    }

    /**
     * Pausing here pairs with the start calls in onStart and onResume, so playback continues when
     * the activity returns to view.
     */
    @Override
    protected void onStop() {
        super.onStop();
        qnvideo_play.pause();
        qnvideo_play.pause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        qnvideo_play.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        qnvideo_play.start();
    }

    /**
     * Stops playback before the base class tears the activity down.
     */
    @Override
    protected void onDestroy() {
        qnvideo_play.stopPlayback();
        super.onDestroy();
    }

    /**
     * Asks the server whether user uid is live; when zbflag is 1 it hands the avatar to
     * ImageUtils.repertShotAnim and shows the userzbFlag label, otherwise it hides the label.
     * Failures leave the label as laid out.
     */
    private void findZbMsg(Integer uid) {
        StringCallbackListener listener = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    Bean bean = Bean.fromJson(response, LiveBean.class);
                    if (bean.success) {
                        if(((LiveBean) bean.data).zbflag==1) {
                            ImageUtils.repertShotAnim(videoheadimg);
                            userzbFlag.setVisibility(View.VISIBLE);
                        }else{
                            userzbFlag.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Exception e) {
            }
        };
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("uid", uid);
        HttpUtils.doPost(this, "app/appuserlive", listener, objectMap);
    }

    /**
     * Uses the same request as findZbMsg but decides navigation at tap time: zbflag 1 opens
     * QnLivePlay with the live data from the response, anything else opens AnchorDetailActivity
     * with data from videoBean. On failure nothing happens.
     */
    private void toUserMsg(Integer uid) {
        StringCallbackListener listener = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    Bean bean = Bean.fromJson(response, LiveBean.class);
                    if (bean.success) {
                        if(((LiveBean) bean.data).zbflag==1) {
                            Intent intent = new Intent(QnVideoPlay.this, QnLivePlay.class);
                            intent.putExtra("filePath", ((LiveBean) bean.data).filePath);
                            intent.putExtra("pullstream", ((LiveBean) bean.data).pullstream);
                            intent.putExtra("headimg", ((LiveBean) bean.data).headimg);
                            intent.putExtra("name", ((LiveBean) bean.data).name);
                            intent.putExtra("sid", ((LiveBean) bean.data).appstream);
                            // uid is passed as a string, as is fuid in the other branch.
                            intent.putExtra("uid", ((LiveBean) bean.data).uid + "");
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(QnVideoPlay.this, AnchorDetailActivity.class);
                            intent.putExtra("fuecode", videoBean.uecode);
                            intent.putExtra("fuid", videoBean.uid + "");
                            intent.putExtra("headimg", videoBean.headimg);
                            intent.putExtra("name", videoBean.name);
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Exception e) {
            }
        };
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("uid", uid);
        HttpUtils.doPost(this, "app/appuserlive", listener, objectMap);
    }

    /**
     * Rereads ecode from preferences on every call, so a login finished in LoginActivity is seen
     * without restarting this screen. With no ecode it passes LoginActivity to skip and returns
     * false, and each caller then returns without sending its request.
     */
    private boolean checkLogin() {
        ecode = PreferencesUtil.getString(this, "ecode", null);
        if (ecode == null) {
            skip(LoginActivity.class);
            return false;
        }
        return true;
    }
}
