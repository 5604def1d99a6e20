/*
 * Manages a screen with three tabs. When shared static state flags a pending video upload, it runs
 * that upload in the background and shows its progress. On create it binds the views and builds
 * the tab pager, and initMsg decides whether to start an upload from CommonUtil.bean. The upload
 * is a chain: the cover bitmap is put to object storage, that success triggers the video file put,
 * and that success posts both stored keys with the user code to the server. Progress and the end
 * of the chain reach the UI through the two Handlers, and endupHandler clears both CommonUtil
 * flags whether the chain succeeds or fails.
 */
package com.lormelin.manager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.android.material.tabs.TabLayout;
import com.lormelin.MenuActivity;
import com.lormelin.R;
import com.lormelin.alioss.OssInit;
import com.lormelin.application.Base2Activity;
import com.lormelin.fragment.video.bean.VideoBean;
import com.lormelin.manager.fragment.VideoFragment;
import com.lormelin.manager.util.CommonUtil;
import com.lormelin.requstion.fragment.AskFileFragment;
import com.lormelin.requstion.fragment.QueFileFragment;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.UUIDUtils;
import com.lormelin.util.view.ViewPagerAdapter;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Manager extends Base2Activity {

    @BindView(R.id.title)
    TextView tv_title;

    @BindView(R.id.tab_layout)
    TabLayout tableLayout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * The progress row views are looked up in findView rather than bound by ButterKnife, so
     * findView must run before initMsg touches them.
     */
    private RelativeLayout upVideoRL;
    private ImageView upPicIV;
    private TextView upTitle;
    private View upPersent;
    private TextView upPersentNum;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_layout);
        ButterKnife.bind(this);
        tv_title.setText("作品管理");

        findView();
        initToolBar();
        initMsg();

    }

    private void findView() {
        upVideoRL=findViewById(R.id.upVideoRL);
        upPicIV=findViewById(R.id.upPicIV);
        upTitle=findViewById(R.id.upTitle);
        upPersent=findViewById(R.id.upPersent);
        upPersentNum=findViewById(R.id.upPersentNum);
    }

    private void initToolBar() {
        // The title and fragment arrays are paired by index and must have the same length, since
        // the loop walks title.length and indexes fragments with it.
        String []title= new String[]{"视频", "提问", "回复"};
        Fragment[] fragments = new Fragment[]{new VideoFragment(), new AskFileFragment(), new QueFileFragment()};

        List<Fragment> list = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            list.add(fragments[i]);
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), list, Arrays.asList(title));
        viewPager.setAdapter(adapter);

        // setupWithViewPager creates one tab per adapter title, so the getTabAt calls below find
        // their tabs only after this call.
        tableLayout.setupWithViewPager(viewPager);

        // With an upload pending the first tab opens; otherwise the second tab is selected.
        if(CommonUtil.upVideoFlag){
            tableLayout.getTabAt(0).select();

        }else{
            tableLayout.getTabAt(1).select();
        }
    }

    /**
     * Screen width in pixels, set in initMsg; the progress bar width runs from 0 up to this value
     * and the percentage text divides by it.
     */
    private int width = 0;

    private void initMsg() {
        DisplayMetrics dm =new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width= dm.widthPixels;

        // upFlag marks an upload already started, so recreating the activity while one runs does
        // not start a second; only endupHandler resets both flags.
        if(CommonUtil.upVideoFlag && !CommonUtil.upFlag){
            // The bar starts at zero width and grows with each upHandler message.
            RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) upPersent.getLayoutParams();
            lp.width=0;
            upPersent.setLayoutParams(lp);

            upPersentNum.setText("上传中...");
            upPicIV.setImageBitmap(CommonUtil.bean.upbitmap);
            upTitle.setText(CommonUtil.bean.title);
            upVideoRL.setVisibility(View.VISIBLE);

            uploadVideoPic(CommonUtil.bean);
            // The puts are asynchronous, so this flag is set when uploadVideoPic returns and
            // before a callback can clear it (a failure caught inside uploadVideoPic is only
            // queued to endupHandler, not handled before this line).
            CommonUtil.upFlag = true;
        }
    }

    @OnClick(R.id.backbtn)
    public void OnClick(View view) {
        // When an upload was flagged, going back opens MenuActivity explicitly before finishing.
        if(CommonUtil.upVideoFlag){
            startActivity(new Intent(Manager.this, MenuActivity.class));
        }
        finish();
    }


    /**
     * 上传图片
     */
    public void uploadVideoPic(VideoBean bean) {

        // The cover key has the form pic/<yyyy-MM-dd>/<uuid><millis>.png and is stored on the bean
        // so upVideoMsg can send it later.
        final OSSClient oss = OssInit.getZbOss(this);
        // 构造上传请求
        long time = System.currentTimeMillis();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String dateStr = sdf.format(date);
        bean.picPath = "pic/" + dateStr + "/" + UUIDUtils.getUUID() + time + ".png";

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            baos.flush();
            // PNG is lossless, so the quality value of 100 has no effect; the whole encoded image
            // is held in memory and sent as a byte array.
            bean.upbitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] buffer = baos.toByteArray();

            PutObjectRequest put = new PutObjectRequest("lormelin", bean.picPath, buffer);
            // The cover progress callback is empty, so the bar tracks only the video put.
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                }
            });

            // 异步上传图片
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                    // The video put starts only after the cover is stored, so a failed cover stops
                    // the chain before any video is sent.
                    uploadVideo(oss, bean);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    endupHandler.sendEmptyMessage(1);
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while encoding or building the request end up here and are
            // reported the same way as a failed put.
            endupHandler.sendEmptyMessage(1);
        }
    }

    /**
     * 上传视频
     */
    private void uploadVideo(OSS oss, final VideoBean bean) {

        // 构造上传请求
        final long time = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String dateStr = sdf.format(date);
        // The extension is the last dot-separated part of upVideoPath, e.g. a/clip.v2.mp4 gives
        // mp4.
        String[] split = bean.upVideoPath.split("\\.");

        final String videoPath = "video/" + dateStr + "/" + UUIDUtils.getUUID() + time + "." + split[split.length - 1];
        // The file is read from bean.filePath; upVideoPath only supplies the extension here and is
        // later replaced with the stored key.
        PutObjectRequest put = new PutObjectRequest("lormelin", videoPath, bean.filePath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                // Scales the uploaded fraction to the bar width in pixels: with width 1080, 500 of
                // 1000 bytes gives 540. The multiplication is done in long before dividing, so the
                // integer division does not drop the fraction to zero.
                int persent = (int)(width*currentSize/totalSize);
                // The pixel width travels as the message's what code, so the view change is made
                // by the Handler rather than inside the storage callback.
                upHandler.sendEmptyMessage(persent);
            }
        });
        // 异步上传视频
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                // Replaces the local path with the remote key, so the server receives the stored
                // location.
                bean.upVideoPath = videoPath;
                upVideoMsg(bean);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                endupHandler.sendEmptyMessage(1);
            }
        });
    }

    public Handler upHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Turns the pixel width back into a percentage for the label: 540 * 100 / 1080 gives
            // 50.
            RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) upPersent.getLayoutParams();
            lp.width=msg.what;
            upPersent.setLayoutParams(lp);
            upPersentNum.setText("上传中(" + msg.what*100 / width + "%)");
        }
    };
    private void upVideoMsg(VideoBean bean) {
        SharedPreferences userSharedPreferences=getSharedPreferences("zhwzbusers",
                android.content.Context.MODE_PRIVATE);
        // The user code comes from the zhwzbusers preferences; if it was never saved it is null
        // and is sent as is.
        String ecode= userSharedPreferences.getString("ecode",null);


        Map<String, Object> map = new HashMap<>();
        map.put("uecode", ecode);
        map.put("title", bean.title);
        map.put("content", bean.content);
        // fid is optional and is left out of the request when null or empty.
        if(bean.fid!=null && !bean.fid.equals("")) {
            map.put("fid", bean.fid);
        }
        map.put("picPath", bean.picPath);
        map.put("filePath", bean.upVideoPath);

        StringCallbackListener listener=new StringCallbackListener() {
            @Override
            public void onSuccess(final String response) {

                // what 0 marks success, so endupHandler clears the flags and hides the row without
                // a toast.
                endupHandler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Exception e) {
                endupHandler.sendEmptyMessage(1);
            }
        };
        HttpUtils.doPost(Manager.this, CommonUtils.dataUrl, "app/cliuploadVideo",listener, map);
    }


    /**
     * Clears both global flags so the next upload request can start, and hides the progress row;
     * what 1 means the upload failed and says so.
     */
    public Handler endupHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CommonUtil.upVideoFlag = false;
            CommonUtil.upFlag =false;
            upVideoRL.setVisibility(View.GONE);
            if (msg.what == 1) {
                showToast("视频上传失败");
            }
        }
    };
}
