/*
 * Plays a vertical, page-by-page feed of videos and hosts the comment, share and save actions for
 * whichever video is playing. The feed starts with the video passed in the intent, then appends a
 * server page of more videos after it. Each time a page plays, playVideo copies that item's text
 * fields (name, content, file and picture URLs, code and type) into activity fields. Sharing,
 * downloading and the comment list and comment posting all read those fields, so they follow the
 * last video played. Downloads run on a background thread and report progress to the UI through
 * handler messages 0, 1, 2 and -1.
 */
package com.lormelin.fragment.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mob.MobSDK;
import com.pili.pldroid.player.widget.PLVideoTextureView;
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
import com.lormelin.fragment.video.vviewpager.VideoLayoutManager;
import com.lormelin.fragment.video.vviewpager.VideoPlayAdapter;
import com.lormelin.persion.LoginActivity;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;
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

/**
 * 视频播放页面
 */
public class VideoPlayActivity extends Base2Activity {

    @BindView(R.id.rcv_video)
    RecyclerView rcv_video;
    @BindView(R.id.commentView)
    LinearLayout commentView;
    @BindView(R.id.downLoadLL)
    LinearLayout downLoadLL;//视频下载 反馈
    @BindView(R.id.commentXRV)
    XRecyclerView commentXRV;
    @BindView(R.id.commonCount)
    TextView commonCount;
    @BindView(R.id.down_pb)
    PercentCircleView pb;

    /**
     * ecode holds the user code, later overwritten by checkLogin; the other four are copied from
     * the playing item in playVideo.
     */
    private String ecode,fileUrl,name,content,picUrl;

    /**
     * Set by downFile to the last path segment of the download URL.
     */
    private String filename;//下载文件名
    /**
     * Written by the download thread and read by the handler on the UI thread to compute the
     * percentage.
     */
    private int fileSize,downLoadFileSize;//文件总大小、已下载文件大小

    private TextView commentNum;//视频评论数量
    private ImageView commentBtn;//视频评论点击按钮
    private TextView btn_submit;
    private EditText inputComment;//评论框
    private PopupWindow popupWindow;//编辑评论框
    private VideoBean videoBean;
    private VideoLayoutManager myLayoutManager;
    private VideoPlayAdapter videoAdapter;
    /**
     * One list is kept for the activity; refreshes clear and refill it rather than replacing it.
     */
    private List<CommentBean> commonBeanList = new ArrayList<>();
    /**
     * Page counter for comments: reset to 1 on refresh, raised on load-more or submit, and lowered
     * again whenever a request fails or returns nothing.
     */
    private int curr = 1;//评论页码
    private String vecodev,vtypev;
    private List<VideoBean> videoList = new ArrayList<>();
    /**
     * Holds the isBottom value from the previous page selection, so the activity closes on the
     * selection after the last page is reached.
     */
    private boolean bottomFlag = false;
    /**
     * The setup order matters: views are bound before the layout manager is attached, the pager
     * listener is registered before the adapter is set, and initData must run before initVideo,
     * which needs videoBean.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoplay_layout);
        ButterKnife.bind(this);
        findView();
        initData();
        initListener();
        initVideo();
        initCommentXRV();
    }

    private void findView(){
        myLayoutManager = new VideoLayoutManager(this, OrientationHelper.VERTICAL,false);
        rcv_video.setLayoutManager(myLayoutManager);
    }

    @OnClick({R.id.closeBtn,R.id.commentClose,R.id.shareBtn,R.id.commentClick})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.closeBtn:
                // Child 0 is the playing page, so it is paused before the activity closes.
                releaseVideo(0);
                finish();
                break;
            case R.id.commentClose:
                commentView.setVisibility(View.GONE);
                break;
            case R.id.shareBtn:
                share();
                break;
            case R.id.commentClick:
                // The popup has to be built first, because it creates inputComment; the focus and
                // keyboard requests then act on that new field.
                showPopupCommnet();
                inputComment.requestFocus();
                popupInputMethodWindow();
                break;
        }
    }

    private void share(){
        OnekeyShare oks = new OnekeyShare();
        //是否弹窗后消失
        oks.setDisappearShareToast(true);
        //分享标题
        String title="环保直播-推荐";
        oks.setTitle(title);
        oks.setTitleUrl(fileUrl);
        //分享内容
        String text=name+":"+content;
        oks.setText(text);
        //分享网络图片
        oks.setImageUrl(picUrl);
        oks.setUrl(fileUrl);//分享路径

        //启动分享GUI
        oks.show(MobSDK.getContext());

    }

    private void initData(){
        ecode = PreferencesUtil.getString(this, "ecode", null);
        videoBean = (VideoBean) getIntent().getParcelableExtra("bean");
    }

    /**
     * 初始化加载视频
     */
    private void initVideo(){
        // The intent's video becomes item 0. The same list is handed to the adapter, and
        // assignVideo later appends to it.
        videoList.add(videoBean);
        videoAdapter = new VideoPlayAdapter(this, videoList,ecode);
        rcv_video.setAdapter(videoAdapter);
        assignVideo();
    }

    /**
     * 指定业务号视频 / 指定用户视频
     */
    private void assignVideo() {
        StringCallbackListener listener = new StringCallbackListener() {
            @Override
            public void onSuccess(String str) {
                try {
                    // Parse errors and a failed request are both ignored, so the feed then holds
                    // only the intent's video.
                    ListBean<VideoBean> videoBeanPageRet = ListBean.fromJson(str,VideoBean.class);

                    if (videoBeanPageRet.success) {
                        if (videoBeanPageRet.data.size()>0) {
                            // Appends in place and refreshes the adapter; the first video keeps
                            // position 0.
                            videoList.addAll(videoBeanPageRet.data);
                            videoAdapter.notifyDataSetChanged();

                        }
                    }
                }catch (Exception e){
                }
            }

            @Override
            public void onError(Exception e) {}
        };
        Map<String, Object> map=new HashMap<>();
        map.put("limit",20);
        map.put("offset",0);

        // At this point the list holds only the intent's video, so its createdTime is sent as the
        // cursor for the next 20 videos.
        if (videoList.size()!=0){
            int len = videoList.size()-1;
            map.put("createdTime",videoList.get(len).createdTime);
        }
        HttpUtils.doPost(this, "app/appvideolist", listener, map);
    }

    private void initListener(){
        myLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {

            @Override
            public void onInitComplete() {
                // the first page is laid out only after onResume, so it starts here
                playVideo(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Chooses the page to pause by its child index in rcv_video: child 0 when isNext
                // is true, otherwise child 1.
                int index = 0;
                if (isNext){
                    index = 0;
                }else {
                    index = 1;
                }
                releaseVideo(index);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // playVideo(0) runs before the bottom check, so the newly selected page starts
                // even on the selection that then closes the activity.
                playVideo(0);
                // Example: selecting the last page gives isBottom true, which is stored here; on
                // the next selection bottomFlag is already true, so the activity finishes.
                if (bottomFlag){
                    releaseVideo(0);
                    finish();
                }
                bottomFlag = isBottom;
            }
        });
    }

    /**
     * 停止播放 释放资源
     */
    private void releaseVideo(int index) {
        View itemView = rcv_video.getChildAt(index);
        // There is nothing to pause when the RecyclerView has no child at that index, such as
        // before layout.
        if (itemView == null) return;
        PLVideoTextureView videoView = itemView.findViewById(R.id.qnvideo_play);
        videoView.pause();
    }

    /**
     * 开始播放视频
     */
    private void playVideo(final int index) {
        // Any exception, such as a null child before the first layout, is swallowed, and playback
        // and listeners are left unchanged.
        try {
            View itemView = rcv_video.getChildAt(index);
            final PLVideoTextureView videoView = itemView.findViewById(R.id.qnvideo_play);
            final RelativeLayout videostateLL = itemView.findViewById(R.id.videostateLL);
            // These values are read back from the item's TextViews, so share, download and
            // comments use whatever the adapter bound into them.
            content = ((TextView)itemView.findViewById(R.id.videocontent)).getText().toString();
            name = ((TextView)itemView.findViewById(R.id.videoname)).getText().toString();
            fileUrl = ((TextView)itemView.findViewById(R.id.videofilePath)).getText().toString();
            picUrl = ((TextView)itemView.findViewById(R.id.picTV)).getText().toString();

            vecodev = ((TextView)itemView.findViewById(R.id.vecode)).getText().toString();
            vtypev = ((TextView)itemView.findViewById(R.id.vtype)).getText().toString();

            videoView.setLooping(true);
            videoView.start();
            // Reports a play of this video, keyed by the video's code.
            setclicknum(vecodev);

            commentBtn = itemView.findViewById(R.id.commentBtn);
            commentNum = itemView.findViewById(R.id.commentNum);

            // The listeners are reattached every time this page plays, so they capture the current
            // videoView and videostateLL.
            commentBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentView.setVisibility(View.VISIBLE);
                    // Opening the panel always reloads from page 1 in refresh mode.
                    curr=1;
                    getCommentMsg(1);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping toggles playback, and the pause overlay is shown only while paused.
                    if (videoView.isPlaying()){
                        videoView.pause();
                        videostateLL.setVisibility(View.VISIBLE);
                    }else {
                        videoView.start();
                        videostateLL.setVisibility(View.GONE);
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    downPopWindow();
                    // Returning true consumes the long press, so it does not also count as the tap
                    // that toggles playback.
                    return true;
                }
            });
        }catch (Exception e){}
    }


    private void downPopWindow(){

        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupView = mLayoutInflater.inflate(R.layout.down_popwindow, null);
        // This replaces the shared popupWindow field, which showPopupCommnet also assigns.
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置view获取焦点
        popupWindow.setFocusable(true);
        //设置背景半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        popupWindow.setBackgroundDrawable(dw);
        //设置弹出窗体动画效果
        popupWindow.setAnimationStyle(R.style.share_popWindow_anim_style);
        //在底部显示
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

        LinearLayout saveBtn = popupView.findViewById(R.id.saveBtn);
        TextView closeView = popupView.findViewById(R.id.closePopWin);


        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network and file work runs off the UI thread and reports back only through
                // sendMsg.
                new Thread(){
                    @Override
                    public void run() {
                        try {
                            // Saves the URL captured by the last playVideo call into a folder
                            // named Camera under the public DCIM directory.
                            downFile(fileUrl, "Camera");
                        }catch (Exception e){
                            // Any exception from downFile, including the RuntimeExceptions
                            // thrown inside it, is mapped to the error message.
                            sendMsg(-1);
                        }
                    }
                }.start();
                // The popup closes right away, and the download continues in the background.
                popupWindow.dismiss();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

    /**
     * 下载视频到相册目录下的指定文件夹
     */
    private void downFile(String fileUrl, String dirName) throws IOException {

        // Example: a URL ending in "/media/clip.mp4" gives "clip.mp4", saved as
        // DCIM/Camera/clip.mp4.
        String filenameTemp = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
        filename = filenameTemp;
        String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();

        String filePath = dirPath + "/" + dirName + "/" + filenameTemp;
        File decollator = new File(filePath);
        // An existing file with the final name is treated as already saved, so no request is made
        // and message 2 is sent.
        if (!decollator.exists()) {// 判断文件是否存在
            File parent = new File(dirPath + "/" + dirName);
            // Creates only the last directory level, and its result is not checked.
            parent.mkdir();

            InputStream inputStream = null;
            URLConnection conn = new URL(fileUrl).openConnection();
            conn.connect();
            //得到网络返回的输入流
            inputStream = conn.getInputStream();
            FileOutputStream files = null;
            // Data is written to a ".part" file and renamed only after the stream ends, so an
            // interrupted download never appears under the final name.
            File partFile = new File(filePath + ".part");
            try {
                fileSize = conn.getContentLength();

                // URLConnection reports -1 when the length is unknown. Throwing here also keeps
                // the handler from dividing by a zero fileSize.
                if (fileSize <= 0)
                    throw new RuntimeException("无法获知文件大小 ");

                if (inputStream == null)
                    throw new RuntimeException("stream is null");

                files = new FileOutputStream(partFile);
                byte[] buffer = new byte[1024];
                //读取大文件
                downLoadFileSize = 0; //复位下载进度
                // Message 0 shows the progress ring, and it is sent only after fileSize is known
                // and the counter has been reset.
                sendMsg(0);
                while (true) {
                    int readsize = inputStream.read(buffer);
                    if (readsize == -1) {
                        break;
                    }
                    files.write(buffer, 0, readsize);
                    //告知已完成的数据量
                    downLoadFileSize += readsize; //更新当前下载位置
                    // One message is sent per buffer read, up to 1024 bytes, so a large file
                    // produces many progress messages.
                    sendMsg(1);
                }
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    }catch (Exception e){
                        sendMsg(-1);
                    }
                }
                if (files != null) {
                    files.close();
                }
            }
            // A failed rename surfaces as an IOException, which the calling thread turns into
            // message -1.
            if (!partFile.renameTo(decollator)) {
                throw new IOException("rename failed");
            }
            sendMsg(2);

        }else {
            sendMsg(2);
        }

    }

    /**
     * Flags: 0 start, 1 progress, 2 done, -1 failure, all handled by the handler below.
     */
    private void sendMsg(int flag){
        Message msg = new Message();
        msg.what = flag;
        handler.sendMessage(msg);
    }

    /**
     * The handler is created when the activity is built, so handleMessage runs on the UI thread
     * even though downFile runs on a worker thread.
     */
    private Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case 0:
                        downLoadLL.setVisibility(View.VISIBLE);
                        pb.setProgress(0);
                        pb.setProgress(downLoadFileSize);
                        // The 100L widening prevents int overflow. Example: 512000 of 2048000
                        // bytes gives 51200000 / 2048000 = 25.
                        pb.setProgress((int) (downLoadFileSize * 100L / fileSize));
                        break;
                    case 1:
                        pb.setProgress(downLoadFileSize);
                        pb.setProgress((int) (downLoadFileSize * 100L / fileSize));
                        break;
                    case 2:
                        // The panel stays visible for 500 ms after completion before it hides and
                        // the toast appears.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                downLoadLL.setVisibility(View.GONE);
                                showToastCenter("已经保存到相册,快去分享吧！");
                            }
                        },500);
                        break;
                    case -1:
                        downLoadLL.setVisibility(View.GONE);
                        showToastBottom("下载异常");
                        break;
                    default:
                        break;
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 评论xrv
     */

    private void initCommentXRV() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyApp.getContext());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        commentXRV.setLayoutManager(linearLayoutManager);

        //下拉刷新与上拉加载
        commentXRV.setPullRefreshEnabled(false);
        commentXRV.setLoadingMoreEnabled(true);

        //设置下拉刷新和上拉加载的风格
        commentXRV.setRefreshProgressStyle(12);
        commentXRV.setLoadingMoreProgressStyle(12);

        commentXRV.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        commentXRV.getDefaultFootView().setLoadingHint("正在努力加载");
        commentXRV.getDefaultFootView().setNoMoreHint("没有更多了");

        commentXRV.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        curr=1;
                        getCommentMsg(1);
                    }
                },3000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // curr is raised before the request, and getCommentMsg lowers it again if
                        // that page is empty or fails.
                        curr = curr+1;
                        getCommentMsg(2);
                    }
                },CommonUtils.refreshTime);
            }
        });
    }
    /**
     状态： 1-刷新
     2-加载
     */
    private void getCommentMsg(final int state){
        // state 1 replaces the list with a new adapter, and state 2 appends to the list and
        // notifies the adapter already attached.
        StringCallbackListener stringCallbackListener = new StringCallbackListener() {

            @Override
            public void onSuccess(String str) {
                try {
                    PageRet ret = ParseJsonUtils.parseByGson(str, PageRet.class);
                    // commentNum is the count view of the item last passed to playVideo, so the
                    // total shows on that item.
                    commentNum.setText(ret.total + "");
                    commonCount.setText(ret.total+"条评论");

                    // An empty page after page 1 moves curr back one, so a later load-more asks
                    // for the same page again. Example: curr 3 returns nothing, curr becomes 2,
                    // and no-more is set.
                    if (ret.rows.size()==0){
                        if (curr==1){
                            commonBeanList.clear();
                            CommentAdapter adapter = new CommentAdapter(MyApp.getContext(), commonBeanList);
                            commentXRV.setAdapter(adapter);
                            commentXRV.refreshComplete();
                        }else if(curr>1){
                            curr=curr-1;
                        }
                        commentXRV.setNoMore(true);

                    }else {
                        if (state==1){
                            commonBeanList.clear();
                            commonBeanList.addAll(ret.rows);
                            CommentAdapter adapter = new CommentAdapter(MyApp.getContext(), commonBeanList);
                            commentXRV.setAdapter(adapter);
                            commentXRV.refreshComplete();

                        }else if (state==2){
                            commonBeanList.addAll(ret.rows);
                            commentXRV.getAdapter().notifyDataSetChanged();
                            commentXRV.loadMoreComplete();
                        }
                    }
                }catch (Exception e){
                    // A parse failure also moves back a page that was beyond page 1.
                    if (curr>1){
                        curr=curr-1;
                    }
                    commentXRV.loadMoreComplete();
                }
            }
            @Override
            public void onError(Exception e) {
                if (curr>1){
                    curr=curr-1;
                }
                // On a failed refresh, the list is cleared and an empty adapter is attached, so
                // stale comments from another video are not shown.
                if (state==1){
                    commonBeanList.clear();
                    CommentAdapter adapter = new CommentAdapter(MyApp.getContext(), commonBeanList);
                    commentXRV.setAdapter(adapter);
                    commentXRV.refreshComplete();
                }else {
                    CommentAdapter tailTimeLineAdapter =  new CommentAdapter(MyApp.getContext(), commonBeanList);
                    tailTimeLineAdapter.notifyDataSetChanged();
                    commentXRV.loadMoreComplete();
                }
            }
        };
        Map<String, Object> map = new HashMap<>();
        map.put("limit",50);
        // The page counter is sent as offset with a page size of 50.
        map.put("offset",curr);
        map.put("type",vtypev);
        map.put("fileecode",vecodev);
        HttpUtils.doPost(MyApp.getContext(), CommonUtils.dataUrl, "app/usercommentlist", stringCallbackListener,map);
    }

    private void showPopupCommnet() {

        View contentView = LayoutInflater.from(VideoPlayActivity.this).inflate(
                R.layout.comment_popupwindow, null);
        inputComment = contentView.findViewById(R.id.et_discuss);
        btn_submit = contentView.findViewById(R.id.tv_confirm);
        // A new popup is built every time the comment bar is tapped, and it replaces the shared
        // popupWindow field.
        popupWindow = new PopupWindow(contentView,
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style); // 设置动画
        popupWindow.setTouchable(true); // 设置popupwindow可点击
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_OUTSIDE reaches this listener because the popup is set as
                // outside-touchable below.
                if (event.getAction()== MotionEvent.ACTION_OUTSIDE){
                    popupWindow.dismiss();
                }
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);

        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity when the popup closes.
                WindowManager.LayoutParams lp =  getWindow().getAttributes();
                lp.alpha=1f;
                getWindow().setAttributes(lp);
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = inputComment.getText().toString().trim();
                // Text that is empty after trimming is rejected before curr changes.
                if (comment==null||"".equals(comment)){
                    showToast("请输入评论内容");
                    return;
                }
                // curr is raised here, and each failure path in sentComment lowers it again.
                // Example: 2 becomes 3, a failed post returns it to 2, and a successful post
                // resets it to 1.
                curr++;
                sentComment();
            }
        });
    }

    private void sentComment() {
        // Without a stored login, the user is sent to LoginActivity and the increment made by the
        // submit handler is undone.
        if (!checkLogin()) {
            curr--;
            return;
        }
        // The untrimmed text is what gets posted.
        String comment = inputComment.getText().toString();
        StringCallbackListener listener = new StringCallbackListener() {
            @Override
            public void onSuccess(String str) {
                try {
                    RetBean ret = ParseJsonUtils.parseByGson(str, RetBean.class);
                    if (ret.success){
                        // After a successful post, comments reload from page 1 and the input popup
                        // closes.
                        curr=1;
                        getCommentMsg(1);
                        popupWindow.dismiss();
                    }else {
                        curr--;
                    }
                    // The server's message is shown whether or not the post succeeded.
                    showToast(ret.msg);
                }catch (Exception e){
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
        Map<String, Object> map = new HashMap<>();
        map.put("uecode",ecode);
        map.put("content",comment);
        map.put("type",vtypev);
        map.put("fileecode",vecodev);
        HttpUtils.doPost(MyApp.getContext(), CommonUtils.dataUrl, "app/usercomment", listener,map);
    }

    /**
     * 动态显示软键盘
     */
    private void popupInputMethodWindow() {
        // Posting with zero delay defers the keyboard request until the current click handling,
        // which shows the popup and requests focus, has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) inputComment
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputComment, 0);
            }
        }, 0);
    }

    private boolean checkLogin() {
        SharedPreferences prefs = getSharedPreferences("zhwzbusers", Context.MODE_PRIVATE);
        // Also refreshes the ecode field, so sentComment posts the code just read rather than the
        // one loaded in initData.
        ecode = prefs.getString("ecode", null);
        if (ecode == null) {
            skip(LoginActivity.class);
            return false;
        }
        return true;
    }

    private void setclicknum(String ecode){
        // The play report is sent only when a user code is stored in the same preferences that
        // checkLogin reads.
        if (getSharedPreferences("zhwzbusers", Context.MODE_PRIVATE).getString("ecode", null) == null) {
            return;
        }
        // The response is ignored either way.
        StringCallbackListener listener = new StringCallbackListener() {
            @Override
            public void onSuccess(String str) {

            }
            @Override
            public void onError(Exception e) {
            }
        };
        Map<String, Object> map = new HashMap<>();
        map.put("fecode",ecode);
        HttpUtils.doPost(MyApp.getContext(), CommonUtils.dataUrl, "app/fileclick", listener,map);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes playback of the first attached page whenever the activity returns to the
        // foreground.
        playVideo(0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses when the activity is no longer visible, and onResume later restarts child 0.
        releaseVideo(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseVideo(0);
    }
}
