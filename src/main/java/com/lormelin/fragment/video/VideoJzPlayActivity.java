/*
 * Plays a vertically paged feed of videos, starting with the one passed in the intent and fetching
 * batches of 20 more from the server whenever the last page is selected. The pager's callbacks
 * drive playback: playVideo copies the on-screen item's hidden text views into fields, starts its
 * player and reports a view, and those fields then feed sharing, downloading and the comment
 * panel. Comments load 50 per page into an XRecyclerView, with curr tracking the page and being
 * rolled back when a page comes back empty or fails; new comments are posted from a popup input
 * box after a login check. Saving copies the video under the DCIM folder on a worker thread and
 * reports progress to a main-thread Handler that drives the percent circle and then triggers a
 * media scan.
 */
package com.lormelin.fragment.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mob.MobSDK;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.application.MyApp;
import com.lormelin.comment.CommentAdapter;
import com.lormelin.comment.CommentBean;
import com.lormelin.comment.ListBean;
import com.lormelin.comment.PageRet;
import com.lormelin.comment.RetBean;
import com.lormelin.fragment.video.bean.VideoBean;
import com.lormelin.fragment.video.vviewpager.OnViewPagerListener;
import com.lormelin.fragment.video.vviewpager.VideoJzPlayAdapter;
import com.lormelin.fragment.video.vviewpager.VideoLayoutManager;
import com.lormelin.persion.LoginActivity;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.view.JzvdStdTikTok;
import com.lormelin.util.widget.PercentCircleView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoJzPlayActivity extends Base2Activity {

    /**
     * Holds whichever popup was created last, either the download sheet or the comment box, so
     * every dismiss call acts on that most recent one.
     */
    private PopupWindow popupWindow;
    @BindView(R.id.rcv_video)
    RecyclerView rcv_video;
    private VideoJzPlayAdapter videoAdapter;
    private String ecode;
    /**
     * The adapter is given this same list object in initData, so items added here appear once
     * notifyDataSetChanged is called.
     */
    private List<VideoBean> videoList = new ArrayList<>();
    private VideoLayoutManager videoLayoutManager;
    /**
     * -1 means no page has been selected yet, so the first onPageSelected at position 0 gets past
     * the equality guard.
     */
    private int mCurrentPosition = -1;
    private TextView commentNum,btn_submit;
    /**
     * Backs the comment adapter: it is cleared and refilled for page 1 and appended to for later
     * pages.
     */
    private List<CommentBean> commonBeanList = new ArrayList<>();
    /**
     * Code and type of the video last started by playVideo, read from that item's views; they are
     * sent with the comment list, the comment post and the view report.
     */
    private String vecodev,vtypev;
    @BindView(R.id.down_pb)
    PercentCircleView pb;
    @BindView(R.id.downLoadLL)
    LinearLayout downLoadLL;
    @BindView(R.id.commentView)
    LinearLayout commentView;
    @BindView(R.id.commentXRV)
    XRecyclerView commentXRV;
    @BindView(R.id.commonCount)
    TextView tv_commentcount;
    private ImageView commentBtn;
    private EditText inputComment;
    /**
     * Also filled by playVideo, so share and download describe the item that was playing when the
     * button was pressed.
     */
    private String name,content,picUrl,fileUrl;
    /**
     * 1-based page number of the comment list, sent as "offset"; it is raised before a load-more
     * and lowered again when that page is empty or fails.
     */
    private int curr=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoplay_layout);
        ButterKnife.bind(this);
        // findView creates videoLayoutManager, which initListener registers its callbacks on, so
        // findView has to run before initListener.
        findView();
        initData();
        initListener();
        initCommentXRV();

    }

    private void findView() {
        videoLayoutManager = new VideoLayoutManager(this, OrientationHelper.VERTICAL, false);
        rcv_video.setLayoutManager(videoLayoutManager);
    }

    private void initData() {
        ecode = PreferencesUtil.getString(this, "ecode", null);
        // The tapped video becomes item 0, so the list is never empty and the first request pages
        // on from its createdTime.
        videoBean = getIntent().getParcelableExtra("bean");
        videoList.add(videoBean);
        videoAdapter = new VideoJzPlayAdapter(this,videoList,ecode);
        rcv_video.setAdapter(videoAdapter);
        //加载数据
        assignVideo();
    }

    /**
     * Requests 20 more videos. The createdTime of the last loaded video is sent as the starting
     * point, so each call continues after what is already in the list. An empty reply or a
     * failure changes nothing.
     */
    private void assignVideo() {
        StringCallbackListener l = new StringCallbackListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    ListBean bean = ListBean.fromJson(json, VideoBean.class);
                    if (bean.success) {
                        if (bean.data.size() > 0) {
                            videoList.addAll(bean.data);
                            videoAdapter.notifyDataSetChanged();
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
        map.put("limit", 20);
        map.put("offset", 0);
        // Example: with 21 videos loaded, the createdTime of index 20 is sent, so the server
        // continues after the last one shown.
        if (videoList.size() != 0) {
            int s = videoList.size() - 1;
            map.put("createdTime", videoList.get(s).createdTime);
        }
        HttpUtils.doPost(this, "app/appvideolist", l, map);
    }

    private void initListener() {
        //滑动监听
        videoLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            //初始化完成
            @Override
            public void onInitComplete() {
                //自动播放第一条
                playVideo();
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Only releasing the page that is currently playing stops the player; a different
                // page scrolling away leaves playback alone.
                if (mCurrentPosition == position) {
                    Jzvd.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                //防止父类刷新--重复播放
                if (mCurrentPosition == position) {
                    return;
                }
                // isBottom is reported when the last loaded page is selected, so the next batch is
                // appended before the user runs out of videos.
                if (isBottom) {
                    assignVideo();
                }
                playVideo();
                mCurrentPosition = position;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the on-screen item, since onPause released every player.
        playVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    private void playVideo() {
        try {
            // Plays the first attached child of the pager; with no child, getChildAt returns null
            // and the catch below swallows the failure, so nothing plays.
            View child0 = rcv_video.getChildAt(0);
            JzvdStdTikTok item = child0.findViewById(R.id.jzvideo_play);
            TextView tv_content = child0.findViewById(R.id.videocontent);
            TextView tv_name = child0.findViewById(R.id.videoname);
            TextView tv_picurl = child0.findViewById(R.id.picTV);
            TextView tv_fileUrl = child0.findViewById(R.id.videofilePath);
            TextView tv_vecode = child0.findViewById(R.id.vecode);
            TextView tv_vtype = child0.findViewById(R.id.vtype);
            // These text views carry the item's data; copying them into fields lets share,
            // download and the comment calls act on the playing video.
            content=tv_content.getText().toString();
            name=tv_name.getText().toString();
            picUrl=tv_picurl.getText().toString();
            fileUrl=tv_fileUrl.getText().toString();
            vecodev=tv_vecode.getText().toString();
            vtypev=tv_vtype.getText().toString();
            item.startVideoAfterPreloading();
            // Reports a view of this video. Nothing is sent when no user is logged in, and a guest
            // is not sent to the login screen.
            if (PreferencesUtil.getString(this, "ecode", null) != null) {
                setclicknum(vecodev);
            }
            // The comment button and count are looked up in the item just played, so getCommentMsg
            // writes the total into that item's count.
            commentBtn = child0.findViewById(R.id.commentBtn);
            commentNum = child0.findViewById(R.id.commentNum);
            // Opening the panel always starts from page 1 and replaces whatever comments a
            // previous video left in the list.
            commentBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentView.setVisibility(View.VISIBLE);
                    curr=1;
                    getCommentMsg(1);
                }
            });
        } catch (Exception e) {
        }
    }

    @OnClick({R.id.closeBtn, R.id.shareBtn, R.id.commentClose,R.id.commentClick})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeBtn: //关闭播放页
                finish();
                break;
            case R.id.shareBtn://分享
                share();
                break;
            case R.id.commentClose:
                commentView.setVisibility(View.GONE);
                break;
            case R.id.commentClick:
                // showPopupComment creates inputComment, so the focus and keyboard calls have to
                // follow it; before the first popup that field is null.
                showPopupComment();
                inputComment.requestFocus();
                popupInputMethodWindow();
                break;
        }
    }
    private void share() {
        // Builds the share sheet from the fields set by the last playVideo; both the title link
        // and the main link point at the video file.
        final OnekeyShare oks = new OnekeyShare();
        oks.setDisappearShareToast(true);
        //分享的标题
        oks.setTitle("环保直播-视频");
        //点击后的跳转地址
        oks.setTitleUrl(fileUrl);
        //内容
        oks.setText(name+":"+content);
        oks.setImageUrl(picUrl);
        //分享后的下载地址
        oks.setUrl(fileUrl);
        oks.show(MobSDK.getContext());
    }
    /**
     * Bottom sheet for saving the current video; the download runs on a new thread because it does
     * network and file I/O, and the sheet closes immediately without waiting.
     */
    public void downPopWindow() {
        View popupView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.down_popwindow, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        ColorDrawable cd = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setAnimationStyle(R.style.share_popWindow_anim_style);
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        LinearLayout saveBtn = popupView.findViewById(R.id.saveBtn);
        TextView closeBtn = popupView.findViewById(R.id.closePopWin);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // Saved under DCIM/Camera; only an IOException is turned into message
                            // -1 here.
                            downFile(fileUrl, "Camera");
                        } catch (IOException e) {
                            sendMsg(-1);
                        }
                    }
                }.start();
                popupWindow.dismiss();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }
    /**
     * 下载视频文件到相册目录
     */
    private String filename;
    private File file;
    private long downLoadFileSize, fileSize;

    /**
     * Reports to the handler through sendMsg: 0 at start, 1 after each chunk, 2 on success or when
     * the file already exists, -1 on failure.
     */
    private void downFile(final String url, String fileName) throws IOException {
        //截取文件名
        filename = url.substring(url.lastIndexOf("/") + 1);
        URL myURL;
        URLConnection conn;
        //获取相册目录
        String SDPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
        String patn = SDPath + "/" + fileName + "/" + filename;
        file = new File(patn);
        // A file already there under the same name counts as done: nothing is fetched, and message
        // 2 is sent at once.
        if (!file.exists()) {
            File dir = new File(SDPath + "/" + fileName);
            // mkdir makes only the last directory level; if the folder cannot be created, opening
            // the output stream below throws an IOException that the caller reports as -1.
            dir.mkdir();
            myURL = new URL(url);
            conn = myURL.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();
            fileSize = conn.getContentLength();//根据响应获取文件大小
            // Progress is a percentage of this length, so a server that sends no length (-1) or 0
            // makes the download stop here with an IOException, which the caller reports through
            // message -1.
            if (fileSize <= 0) throw new IOException("无法获知文件大小 ");
            if (is == null) throw new RuntimeException("stream is null");
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(patn + ".part");
                //把数据存入路径+文件名 
                byte buf[] = new byte[1024];
                downLoadFileSize = 0;
                sendMsg(0);
                do {
                    //循环读取 
                    int numread = is.read(buf);
                    if (numread == -1) {
                        break;
                    }
                    fos.write(buf, 0, numread);
                    downLoadFileSize += numread;
                    //更新进度条 
                    sendMsg(1);
                } while (true);
                fos.close();
                // Written under a ".part" name first, so an interrupted download is not taken for
                // a saved video next time.
                if (!new File(patn + ".part").renameTo(file)) throw new IOException("rename failed");
                sendMsg(2);
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
                try {
                    is.close();
                } catch (Exception ex) {
                    sendMsg(-1);
                }
            }
        } else {
            sendMsg(2);
        }
    }

    private void sendMsg(int flag) {
        // Only the step code travels in the message; the handler reads downLoadFileSize and
        // fileSize from the shared fields.
        Message msg = new Message();
        msg.what = flag;
        handler.sendMessage(msg);
    }

    /**
     * Created along with the activity on the main thread, so handleMessage runs there and may
     * touch views even though the download thread sends the messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (!Thread.currentThread().isInterrupted()) {

                switch (msg.what) {
                    case 0:
                        downLoadLL.setVisibility(View.VISIBLE);
                        pb.setProgress(0);
                        // At message 0 downLoadFileSize has just been reset, so this gives 0. For
                        // message 1, 512,000 of 1,024,000 bytes gives 51,200,000 / 1,024,000 = 50;
                        // multiplying before dividing keeps integer division from flooring to 0,
                        // and the long product avoids int overflow.
                        int i = (int) (downLoadFileSize * 100 / fileSize);
                        pb.setProgress(i);
                        break;
                    case 1:
                        int a = (int) (downLoadFileSize * 100 / fileSize);
                        pb.setProgress(a);
                        break;
                    case 2:
                        //隐藏下载控件
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                downLoadLL.setVisibility(View.GONE);
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri uri = Uri.fromFile(file);
                                intent.setData(uri);
                                sendBroadcast(intent);
                            }
                        }, 500);
                        break;
                    case -1:
                        downLoadLL.setVisibility(View.GONE);
                        showToastBottom("下载异常");
                        break;
                }
            }
            super.handleMessage(msg);
        }
    };
    private VideoBean videoBean;

    /**
     * 初始化评论列表数据
     */
    private void initCommentXRV() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyApp.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        commentXRV.setLayoutManager(layoutManager);
        commentXRV.setPullRefreshEnabled(false);//刷新使能
        commentXRV.setLoadingMoreEnabled(true);//加载使能

        commentXRV.setRefreshProgressStyle(12);//刷新样式
        commentXRV.setLoadingMoreProgressStyle(12);//加载样式

        //显示刷新时间
        commentXRV.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);

        commentXRV.getDefaultFootView().setLoadingHint("正在努力加载");
        commentXRV.getDefaultFootView().setNoMoreHint("没有更多了");

        // Both callbacks run after a delay on a main-thread Handler: refresh reloads page 1, and
        // load-more advances curr first and then appends that page.
        commentXRV.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        curr = 1;
                        getCommentMsg(1);

                    }
                }, 3000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        curr++;
                        getCommentMsg(2);

                    }
                }, CommonUtils.refreshTime);
            }
        });
    }

    /**
     * flag 1 replaces the list with page curr under a new adapter, and flag 2 appends page curr to
     * the current adapter; the total goes to both the item's count and the panel header.
     */
    private void getCommentMsg(final int flag) {

        StringCallbackListener stringCallbackListener = new StringCallbackListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    PageRet pageRet = ParseJsonUtils.parseByGson(json, PageRet.class);
                    //评论数量
                    commentNum.setText(pageRet.total + "");
                    tv_commentcount.setText(pageRet.total + "条评论");
                    // An empty page on page 1 shows an empty list; on a later page curr steps back
                    // so a retry asks for the same page. For example, curr 3 empty becomes 2.
                    // Either way the footer shows no more.
                    if (pageRet.rows.size() == 0) {
                        if (curr == 1) {
                            commonBeanList.clear();
                            CommentAdapter adapter = new CommentAdapter(MyApp.getContext(), commonBeanList);
                            commentXRV.setAdapter(adapter);
                            commentXRV.refreshComplete();
                        } else if (curr > 1) {
                            curr--;
                        }
                        commentXRV.setNoMore(true);
                    } else {
                        if (flag == 1) {
                            commonBeanList.clear();
                            commonBeanList.addAll(pageRet.rows);
                            CommentAdapter adapter = new CommentAdapter(MyApp.getContext(), commonBeanList);
                            commentXRV.setAdapter(adapter);
                            commentXRV.refreshComplete();
                        } else if (flag == 2) {
                            commonBeanList.addAll(pageRet.rows);
                            commentXRV.getAdapter().notifyDataSetChanged();
                            commentXRV.loadMoreComplete();
                        }
                    }
                } catch (Exception e) {
                    // A reply that cannot be parsed rolls the page back the same way an empty page
                    // does.
                    if (curr > 1) {
                        curr--;
                    }
                    commentXRV.loadMoreComplete();
                }

            }

            @Override
            public void onError(Exception e) {
                // A network error also rolls the page back; for a reload (flag 1) the shown list
                // is emptied.
                if (curr > 1) {
                    curr--;
                }
                if (flag == 1) {
                    commonBeanList.clear();
                    CommentAdapter adapter = new CommentAdapter(MyApp.getContext(), commonBeanList);
                    commentXRV.setAdapter(adapter);
                    commentXRV.refreshComplete();
                } else {
                    CommentAdapter adapter = new CommentAdapter(MyApp.getContext(), commonBeanList);
                    adapter.notifyDataSetChanged();
                    commentXRV.loadMoreComplete();
                }
            }
        };

        Map<String, Object> map = new HashMap<>();
        map.put("limit", 50);
        // "offset" carries the page number curr rather than an item count, with 50 comments per
        // page.
        map.put("offset", curr);
        map.put("type", vtypev);
        map.put("fileecode", vecodev);
        HttpUtils.doPost(MyApp.getContext(), CommonUtils.dataUrl, "app/usercommentlist", stringCallbackListener, map);
    }

    /**
     * 弹出评论框
     */
    private void showPopupComment() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.comment_popupwindow, null);
        inputComment = popupView.findViewById(R.id.et_discuss);
        btn_submit = popupView.findViewById(R.id.tv_confirm);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);//设置动画
        popupWindow.setTouchable(true);//设置popupwindow可点击
        // Both branches return false so PopupWindow still handles the event itself; an outside
        // touch is also dismissed explicitly here.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return false; // 这里如果返回true的话，touch事件将被拦截
                    // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                }
                return false; // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        popupWindow.setFocusable(true); //设置PopupWindow可获得焦点
        popupWindow.setOutsideTouchable(true); //设置非PopupWindow区域可触摸

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);//设置PopupWindow显示的模式，以免在弹出评论框的时候影响整个布局
        // This call replaces the ADJUST_PAN set two lines above, so ADJUST_RESIZE is the mode in
        // effect.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ColorDrawable cd = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        //关闭时恢复窗口透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed only for the emptiness test; sentComment reads the field
                // again and posts the untrimmed text.
                String pingLuenStr = inputComment.getText().toString().trim();

                if (pingLuenStr == null || "".equals(pingLuenStr)) {
                    Toast.makeText(VideoJzPlayActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                } else {
                    sentComment();
                }
            }
        });

    }

    private void sentComment() {
        // A guest is sent to login and nothing is posted; checkLogin also refreshes ecode, which
        // is then sent as uecode.
        if (!checkLogin()) {
            return;
        }
        String comment = inputComment.getText().toString();

        StringCallbackListener stringCallbackListener = new StringCallbackListener() {

            @Override
            public void onSuccess(String json) {
                try {
                    RetBean ret = ParseJsonUtils.parseByGson(json, RetBean.class);
                    // On success the list reloads from page 1 so the new comment appears, and the
                    // popup closes; the server's message is shown whether or not it succeeded.
                    if (ret.success) {
                        curr = 1;
                        getCommentMsg(1);
                        popupWindow.dismiss();
                    }
                    showToast(ret.msg);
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
        map.put("content", comment);
        map.put("type", vtypev);
        map.put("fileecode", vecodev);

        HttpUtils.doPost(MyApp.getContext(), CommonUtils.dataUrl, "app/usercomment", stringCallbackListener, map);
    }

    /**
     * 弹出输入法
     */
    private void popupInputMethodWindow() {
        // Posting with no delay defers showing the keyboard to the next pass of the main loop,
        // after the current click handling has shown and focused the popup.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) inputComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputComment, 0);
            }

        }, 0);
    }

    /**
     * Re-reads ecode from preferences on every call, so a login made after onCreate is picked up;
     * when none is stored it calls skip with LoginActivity and returns false.
     */
    private boolean checkLogin() {
        ecode = PreferencesUtil.getString(this, "ecode", null);
        if (ecode == null) {
            skip(LoginActivity.class);
            return false;
        }
        return true;
    }

    /**
     * Reports a view of the video by its code, and both replies are ignored. playVideo calls this
     * only when ecode is stored, so the login redirect is not reached from there.
     */
    private void setclicknum(String vecode) {
        if (!checkLogin()) {
            return;
        }
        StringCallbackListener stringCallbackListener = new StringCallbackListener() {
            @Override
            public void onSuccess(String json) {

            }

            @Override
            public void onError(Exception e) {

            }
        };
        Map<String, Object> map = new HashMap<>();
        map.put("fecode",vecode);
        HttpUtils.doPost(MyApp.getContext(), CommonUtils.dataUrl, "app/fileclick", stringCallbackListener, map);

    }
}
