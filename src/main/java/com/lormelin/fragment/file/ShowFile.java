/*
 * Shows one file passed in through the intent: the author's avatar, name and follower count, a
 * list with the file first and its comments second when present, and buttons to like, collect,
 * follow, comment and open the author's résumé. onCreate binds views, reads the user code and the
 * file, then sends the follow and click-count requests. onResume and pull-to-refresh reload the
 * like, collect and comment state. Each request posts a map of the user code and file identifiers.
 * Each success callback either updates icons or queries the server again, so the screen follows
 * the server's state.
 */
package com.lormelin.fragment.file;

import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sum.slike.SuperLikeLayout;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.application.MyApp;
import com.lormelin.comment.Bean;
import com.lormelin.comment.CommentBean;
import com.lormelin.comment.ListBean;
import com.lormelin.comment.RetBean;
import com.lormelin.emoji.BitmapProviderFactory;
import com.lormelin.fragment.file.adapter.ExpertQuestionAdapter;
import com.lormelin.fragment.file.model.ExpertQuestion;
import com.lormelin.fragment.file.model.FileBean;
import com.lormelin.fragment.file.model.QuestionAbout;
import com.lormelin.fragment.file.model.ResumeAllBean;
import com.lormelin.util.HttpUtils;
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

public class ShowFile extends Base2Activity implements OnRefreshListener {

    @BindView(R.id.headimg)
    RoundImageView headimg;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.followNum)
    TextView followNum;
    @BindView(R.id.thumbImg)
    ImageView thumbImg;
    @BindView(R.id.bottomLL)
    LinearLayout bottomLL;
    //flag标志当前点赞图标为未点赞状态
    private boolean thumbFlag = false;
    //上次点赞点击的时间，用于限制一秒内重复点击
    private long tempThumb = 0;
    @BindView(R.id.super_like_layout)
    SuperLikeLayout superLikeLayout;
    @BindView(R.id.srl_open_expert)
    SmartRefreshLayout srl_open_expert;
    /**
     * Holds the comment rows from the latest status response. Each reload replaces it rather than
     * adding to it.
     */
    private List<CommentBean> commonBeanList = new ArrayList<>();
    @BindView(R.id.collectImg)
    ImageView collectImg;
    @BindView(R.id.followImg)
    ImageView followImg;
    private ExpertQuestionAdapter adapter;
    @BindView(R.id.rcv_open_expert)
    RecyclerView rcv_open_expert;
    /**
     * The list the adapter shows. Index 0 is always the file item added in init; index 1, when
     * present, is the comment list added by getCommentMsg.
     */
    private List<ExpertQuestion> questions;

    /**
     * User code read from preferences and sent as uecode in every request except the click count
     * and the résumé lookup.
     */
    private String ecode;
    /**
     * The file being shown, read from the intent extra "bean". Nearly every request reads its
     * ecode, ruid or rid, so it must be set before any of them runs.
     */
    private FileBean fileBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showfile);
        mImmersionBar.statusBarDarkFont(true).init();
        // Binding must come first, because initMsg and init use superLikeLayout, the RecyclerView
        // and the header views.
        ButterKnife.bind(this);
        initMsg();
        // init loads fileBean, so it must run before getFollow and setClickNum, which read its
        // fields. The comment and status load waits for onResume.
        init();
        eventClose();
        getFollow();
        setClickNum();
    }

    private void initMsg() {
        ecode = PreferencesUtil.getString(this, "ecode");
        superLikeLayout.setProvider(BitmapProviderFactory.getHDProvider(this));
    }

    private void init() {
        rcv_open_expert.setLayoutManager(new LinearLayoutManager(this));
        questions = new ArrayList<>();

        // The activity needs a "bean" extra; the lines below read its fields directly.
        fileBean = getIntent().getParcelableExtra("bean");
        Glide.with(this).load(fileBean.rheadimg).into(headimg);
        name.setText(fileBean.rname);

        // The file itself becomes the first list entry, under the key "question", so the adapter
        // draws it above any comments.
        ExpertQuestion expertQuestion = new ExpertQuestion();
        expertQuestion.key = "question";
        expertQuestion.value = fileBean;
        questions.add(expertQuestion);

        adapter = new ExpertQuestionAdapter(this, questions);
        rcv_open_expert.setAdapter(adapter);
        srl_open_expert.setOnRefreshListener(this);
        // Only pull-down refresh is used; comments are not loaded page by page.
        srl_open_expert.setEnableLoadMore(false);
    }

    /**
     * ButterKnife sends clicks on these six ids here, and the binding class installs the
     * listeners. The action depends on the clicked view's id.
     */
    @OnClick({R.id.closeBtn, R.id.commentClick, R.id.thumbImg, R.id.collectImg,
            R.id.followImg, R.id.headimg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.closeBtn:
                finish();
                break;
            case R.id.commentClick:
                // showPopupCommnet creates inputComment, so it must run before requestFocus and
                // the keyboard request below.
                showPopupCommnet();
                inputComment.requestFocus();
                popupInputMethodWindow();
                break;
            case R.id.thumbImg:
                long l2 = System.currentTimeMillis();
                // A tap counts only if more than 1000 ms have passed since the last tap. tempThumb
                // is updated on every tap, so taps that keep coming less than a second apart are
                // all ignored.
                if ((l2 - tempThumb) > 1000) {
                    setfabulous(1);
                    // Flipping the flag here lets the animation play at once. getfabulous later
                    // overwrites thumbFlag with the server's answer.
                    thumbFlag = !thumbFlag;
                }
                tempThumb = l2;
                //已点赞时播放点赞动画
                if (thumbFlag) {
                    // Example: on a 1080-pixel-wide display, width is 1030 and 1030 / 2 / 3 is 171
                    // in integer math, so the burst starts at x = 859. top adds the tapped view's
                    // vertical centre to the bottom bar's offset.
                    int width = this.getWindowManager().getDefaultDisplay().getWidth() - 50;
                    int left = width - width / 2 / 3;
                    int top = (int) (view.getY() + view.getHeight() / 2 + bottomLL.getY());
                    superLikeLayout.launch(left, top);
                }
                break;
            case R.id.collectImg:
                // Collect has no debounce and no local flag; its icon changes only after the
                // server confirms.
                setfabulous(2);
                break;
            case R.id.followImg:
                setFollow();
                break;
            case R.id.headimg:
                findResume();
                break;
            default:
                break;
        }
    }

    private EditText inputComment;
    private TextView btn_submit;

    private void eventClose() {
        // Hiding the keyboard also closes the comment popup, so closing the keyboard closes the
        // input box too.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * A new PopupWindow is made on each comment tap. The keyboard listener, the submit button and
     * sentComment all dismiss whichever one is current.
     */
    private PopupWindow popupWindow;

    private void showPopupCommnet() {
        //设置contentView
        View contentView = LayoutInflater.from(this).inflate(R.layout.comment_popupwindow, null);
        inputComment = contentView.findViewById(R.id.et_discuss);
        btn_submit = contentView.findViewById(R.id.tv_confirm);
        // The popup is created non-focusable; setFocusable(true) below lets it take focus so the
        // EditText can receive input.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches outside close the popup. Returning false lets the event go on to the
                // popup's own handling, as the note below explains.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return false;
                }
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Of the two soft-input mode calls, the later ADJUST_RESIZE replaces ADJUST_PAN.
        popupWindow.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //必须要给popupWindow设置setBackgroundDrawable不然无法屏蔽非popupWindow区域点击事件穿透问题
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        // Shown at full width on the bottom edge of the window, with no offset.
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //popupWindow隐藏时恢复100%透明度，不然背景为半透明状态
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is only used to check for emptiness; sentComment reads the text
                // again and sends it untrimmed.
                String msg = inputComment.getText().toString().trim();
                if (msg != null && !"".equals(msg)) {
                    sentComment();
                    popupWindow.dismiss();
                } else {
                    showToast("请输入评论内容");
                }
            }
        });
    }

    /**
     * 弹出输入法窗口
     */
    private void popupInputMethodWindow() {
        // A zero delay still moves the keyboard request to a later pass of the main message loop,
        // after the click handler that opened the popup has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) inputComment.getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputComment, 0);
            }

        }, 0);
    }


    //***************************************interface********************************

    private void getCommentMsg() {
        // Removes the old comment entry, so repeated reloads from onResume and refresh leave at
        // most one comment item after the file item.
        if (questions.size() >= 2) {
            questions.remove(1);
            adapter.notifyDataSetChanged();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uecode", ecode);
        map.put("type", 3);//1 资讯 2展会 3文件
        map.put("fecode", fileBean.ecode);
        // One call returns the collect (sc), like (dz) and comment (pl) state together, and each
        // part is applied only if present.
        HttpUtils.doPost(this, "app/textAllStatus", map, new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                // The refresh ends on any response that arrives successfully, even one that fails
                // to parse or reports no success.
                srl_open_expert.finishRefresh(true);
                try {

                    Bean<QuestionAbout> bean = Bean.fromJson(response, QuestionAbout.class);
                    if (bean.success) {
                        if (bean.data != null && bean.data.sc != null) {
                            collectImg.setImageResource(bean.data.sc.flag ? R.mipmap.collectionsel : R.mipmap.collection);
                        }
                        if (bean.data != null && bean.data.dz != null) {
                            thumbImg.setImageResource(bean.data.dz.flag ? R.mipmap.thumbsupsel : R.mipmap.thumbsup);
                            // Keeps the local like flag in step, so the next tap starts from the
                            // server's state.
                            thumbFlag = bean.data.dz.flag;
                        }
                        if (bean.data != null && bean.data.pl != null) {
                            commonBeanList = bean.data.pl.rows;
                            ExpertQuestion expertQuestion = new ExpertQuestion();
                            expertQuestion.key = "common";
                            expertQuestion.value = commonBeanList;
                            questions.add(expertQuestion);
                            // If pl is absent, nothing is added and the list keeps only the file
                            // item.
                            adapter.setNewData(questions);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                srl_open_expert.finishRefresh(false);
            }
        });
    }

    /**
     * 发表评论
     */
    private void sentComment() {
        // This is the raw text, including any leading or trailing spaces the submit check trimmed
        // away.
        final String msg = inputComment.getText().toString();
        StringCallbackListener stringCallbackListener = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    RetBean retBean = ParseJsonUtils.parseByGson(response, RetBean.class);
                    if (retBean.success) {
                        // On success the comments are reloaded so the new one appears, and the
                        // popup is closed.
                        getCommentMsg();
                        popupWindow.dismiss();
                    }
                    // The server's message is shown whether the post succeeded or not; a parse
                    // failure shows a general failure toast instead.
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
        Map<String, Object> map = new HashMap<>();
        map.put("uecode", ecode);
        map.put("content", msg);
        map.put("type", 3);
        map.put("fileecode", fileBean.ecode);

        HttpUtils.doPost(this, "app/usercomment", stringCallbackListener, map);
    }

    /**
     * 获取关注量
     */
    private void getFollow() {
        StringCallbackListener stringCallbackListener = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    Bean<CommonBean> bean = Bean.fromJson(response, CommonBean.class);
                    if (bean.success) {
                        // Example: a count of 12 shows "12粉丝", and flag picks the filled or plain
                        // follow icon.
                        followNum.setText(bean.data.count + "粉丝");
                        followImg.setImageResource(bean.data.flag ? R.mipmap.followsel : R.mipmap.follow);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Exception e) {
            }
        };
        Map<String, Object> map = new HashMap<>();
        map.put("uecode", ecode);
        map.put("fuid", fileBean.ruid);
        HttpUtils.doPost(this, "app/findfollowconut", stringCallbackListener, map);
    }

    /**
     * 点击关注
     */
    private void setFollow() {
        StringCallbackListener stringCallbackListener = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    Bean<CommonBean> bean = Bean.fromJson(response, CommonBean.class);
                    if (bean.success) {
                        showToast(bean.msg);
                        // The display does not use this response; getFollow fetches the count and
                        // follow state again.
                        getFollow();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Exception e) {
            }
        };
        Map<String, Object> map = new HashMap<>();
        map.put("uecode", ecode);
        map.put("fuid", fileBean.ruid);
        HttpUtils.doPost(this, "app/userfollow", stringCallbackListener, map);
    }

    /**
     * 获取收藏点赞量及当前所处的状态
     *
     * @param kind 1赞 2收藏
     */
    private void getfabulous(int kind) {
        StringCallbackListener stringCallbackListener = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    Bean<CommonBean> bean = Bean.fromJson(response, CommonBean.class);
                    if (bean.success) {
                        // kind 1 updates the like icon and thumbFlag, kind 2 only the collect
                        // icon; any other kind changes nothing.
                        if (bean.data.flag) {
                            if (kind == 1) {
                                thumbImg.setImageResource(R.mipmap.thumbsupsel);
                                thumbFlag = true;
                            }
                            if (kind == 2) {
                                collectImg.setImageResource(R.mipmap.collectionsel);
                            }
                        } else {
                            if (kind == 1) {
                                thumbImg.setImageResource(R.mipmap.thumbsup);
                                thumbFlag = false;
                            }
                            if (kind == 2) {
                                collectImg.setImageResource(R.mipmap.collection);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Exception e) {
            }
        };
        Map<String, Object> map = new HashMap<>();
        map.put("uecode", ecode);
        map.put("fecode", fileBean.ecode);
        map.put("type", 3);//1 资讯 2展会 3文件
        map.put("kind", kind);
        HttpUtils.doPost(this, "app/findfabulousconut", stringCallbackListener, map);
    }

    /**
     * 点赞收藏
     *
     * @param kind 1赞 2收藏
     */
    private void setfabulous(int kind) {
        StringCallbackListener stringCallbackListener = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    Bean<CommonBean> bean = Bean.fromJson(response, CommonBean.class);
                    showToast(bean.msg);
                    // Queries the same kind again, whether it succeeded or was refused, so the
                    // icon and thumbFlag show the server's state after the request.
                    getfabulous(kind);
                } catch (Exception e) {
                    showToast("操作失败");
                    getfabulous(kind);
                }
            }

            @Override
            public void onError(Exception e) {
                showToast("操作失败");
                // The like did not reach the server: undo the local flip made in onClick.
                if (kind == 1) thumbFlag = !thumbFlag;
                getfabulous(kind);
            }
        };
        Map<String, Object> map = new HashMap<>();
        map.put("uecode", ecode);
        map.put("fecode", fileBean.ecode);
        map.put("type", 3);//1 资讯 2展会 3文件
        map.put("kind", kind);
        HttpUtils.doPost(this, "app/userfabulous", stringCallbackListener, map);
    }

    /**
     * 文件点击量
     */
    private void setClickNum() {
        // Reports a view of the file. The response is ignored, and this runs once per onCreate.
        Map<String, Object> map = new HashMap<>();
        map.put("fecode", fileBean.ecode);
        HttpUtils.doPost(this, "app/edlooknum", map, new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    /**
     * 点击头像显示简历
     */
    private void findResume() {
        StringCallbackListener stringCallbackListener = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ListBean<ResumeAllBean> bean = ListBean.fromJson(response, ResumeAllBean.class);
                    // An empty result opens nothing. Only the first row is passed to
                    // ResumeActivity, cast to Parcelable.
                    if (bean.data.size() > 0) {
                        Intent intent = new Intent(MyApp.getContext(), ResumeActivity.class);
                        intent.putExtra("resume", (Parcelable) bean.data.get(0));
                        startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }
            @Override
            public void onError(Exception e) {
            }
        };
        Map<String, Object> map = new HashMap<>();
        // Asks for at most one résumé row for the file's rid.
        map.put("offset", 1);
        map.put("limit", 1);
        map.put("id", fileBean.rid);
        HttpUtils.doPost(this, "app/appresumelist", stringCallbackListener, map);
    }

    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {
        // Waits 2000 ms before reloading; the success callback in getCommentMsg then ends the
        // refresh animation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getCommentMsg();
            }
        }, 2000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first display after onCreate and on every return, so the like, collect and
        // comment state is reloaded each time the screen comes back.
        getCommentMsg();
    }

}
