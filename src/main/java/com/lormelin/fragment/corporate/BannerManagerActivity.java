/*
 * Manages the company's carousel image list, keeping the add icon only while fewer than five
 * images exist. getBanner runs only after getOssPath returns, and its strings become the entries
 * of imageList, which the adapter shares. Tapping an item replaces it, the add icon appends one,
 * and the delete icon removes one and saves immediately. A picked or captured photo is compressed
 * with Luban and uploaded by ossUploadImage. When the upload succeeds, successFinish adds or
 * replaces an entry according to action. saveBanner always posts the whole list as one
 * comma-joined string with the OSS prefix stripped.
 */
package com.lormelin.fragment.corporate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.guoqi.actionsheet.ActionSheet;
import com.lormelin.R;
import com.lormelin.alioss.OssUploadFile;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.Cons;
import com.lormelin.comment.ListBean;
import com.lormelin.comment.RetBean;
import com.lormelin.fragment.corporate.adapter.BannerAdapter;
import com.lormelin.msginfo.LoadingActivity;
import com.lormelin.util.CommonHttpUtil;
import com.lormelin.util.FileUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.PhotoManager;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.UUIDUtils;
import com.lormelin.view.EmptyView;
import com.lormelin.view.banner.HiBannerMo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class BannerManagerActivity extends Base2Activity implements ActionSheet.OnActionSheetSelected {
    @BindView(R.id.title)
    TextView tv_title;
    @BindView(R.id.iv_share)
    ImageView iv_add;
    @BindView(R.id.rcv_banner)
    RecyclerView rcv_banner;
    @BindView(R.id.ev_banner)
    EmptyView ev_banner;
    /**
     * Same list instance the adapter displays, so changing it and notifying the adapter keep both
     * in step.
     */
    private List<HiBannerMo<String>> imageList;
    private BannerAdapter adapter;
    private Context mContext;
    /**
     * Folder prefix for uploaded object names.
     */
    private String ivType="coBanner";
    /**
     * Set only by an add or modify; deletions save on their own and do not touch it.
     */
    private boolean hasModified=false;//是否有做过操作
    private Uri photoUri;
    private String ossPath;
    /**
     * "add" or "modify", set before the photo sheet opens and read when the upload or crop result
     * returns.
     */
    private String action;
    private int bannerIndex=0;
    /**
     * Remembered so the adapter is told about the removal only after the server confirms it.
     */
    private int deletePosition;
    /**
     * The entry a delete took out; put back at deletePosition when the server does not confirm.
     */
    private HiBannerMo<String> deletedBanner;
    /**
     * Flags passed to saveBanner to pick what happens after a successful post.
     */
    private int save=1,delete=0;
    private String saveDir= Environment.getExternalStorageDirectory()+"/zhw/compress/";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_manager);
        ButterKnife.bind(this);
        mContext=this;
        tv_title.setText("轮播图管理");
        // The header's share icon is reused as the add button.
        iv_add.setImageResource(R.mipmap.add_user);
        iv_add.setVisibility(View.VISIBLE);
        initBanner();
        // The list is fetched only once the OSS base is known, because later entries and
        // listToString depend on it.
        CommonHttpUtil.getInstance().getOssPath(this, new CommonHttpUtil.CallBack() {
            @Override
            public void success(String s) {
                ossPath=s;
                getBanner();
            }
        });
    }
    private void initBanner(){
        imageList=new ArrayList<>();
        rcv_banner.setLayoutManager(new LinearLayoutManager(mContext));
        adapter=new BannerAdapter(mContext,imageList);
        rcv_banner.setAdapter(adapter);
        //修改图片
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Editing an item replaces its image at bannerIndex instead of appending a new
                // one.
                action="modify";
                bannerIndex=position;
                showPhotoDialog();
            }
        });
        //删除图片
        adapter.setOnDeleteListener(new BannerAdapter.DeleteListener() {
            @Override
            public void delete(int position) {
                deletePosition=position;
                new AlertDialog.Builder(mContext).setTitle("删除图片").setMessage("确定要删除轮播图的这张图片")
                        .setNegativeButton("取消",null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the entry locally first, then posts the shortened list; the
                        // adapter is notified once saveBanner's request returns, and a failed
                        // delete puts the entry back.
                        deletedBanner=imageList.remove(position);
                        saveBanner(delete);
                    }
                }).create().show();
            }
        });
    }
    private void getBanner(){
        Map<String,Object> parms=new HashMap<>();
        parms.put("id", PreferencesUtil.getInt(this,"coId"));
        HttpUtils.doPost(this, "app/carouselImgList", parms, new StringCallbackListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Each element of data is read as a String image path.
                    ListBean listBean=ListBean.fromJson(result,String.class);
                    if(listBean.success){
                        if(!listBean.data.isEmpty()){
                            ev_banner.setVisibility(View.GONE);
                            for (Object object:listBean.data){
                                HiBannerMo<String> bannerMo=new HiBannerMo<String>() {};
                                bannerMo.url=(String)object;
                                imageList.add(bannerMo);
                            }
                            // The add icon shows only below five images; for example, 4 loaded
                            // shows it and 5 hides it.
                            if(imageList.size()<5){
                                iv_add.setVisibility(View.VISIBLE);
                            }else{
                                iv_add.setVisibility(View.GONE);
                            }
                        }else{
                            ev_banner.setVisibility(View.VISIBLE);
                            ev_banner.setMessage("无轮播图，请添加");
                        }
                        // Runs after both branches so the adapter always points at imageList after
                        // a load.
                        adapter.setNewData(imageList);
                    }else{
                        showToast(listBean.msg);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }
    private void showPhotoDialog(){
        ActionSheet.showSheet(this,this,null);
    }
    @OnClick({R.id.iv_share,R.id.backbtn,R.id.mb_save_banner})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.iv_share :
                action = "add";
                showPhotoDialog();
                break;
            case R.id.backbtn:
                finish();
                break;
            case R.id.mb_save_banner:
                // Without any add or modify, the button just closes instead of posting an
                // unchanged list.
                if(hasModified){
                    saveBanner(this.save);
                }else{
                    finish();
                }
                break;
        }
    }
    private void saveBanner(final int saveType){
        Map<String,Object> parms=new HashMap<>();
        parms.put("id",PreferencesUtil.getInt(this,"coId"));
        parms.put("type",1);
        // The entire current list is sent, so the server receives the result of every add, modify
        // and delete in one field.
        parms.put("carouselimg",listToString(imageList));
        HttpUtils.doPost(this, "app/editCompany", parms, new StringCallbackListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    RetBean retBean=ParseJsonUtils.parseByGson(result,RetBean.class);
                    if(retBean.success){
                        // A save closes the screen after 2 s, while a delete keeps the screen open
                        // and only refreshes the list.
                        if(saveType==save) {
                            showToast("保存成功");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 2000);
                        }else if (saveType==delete){
                            // A deletion always leaves room for another image, so the add icon is
                            // shown again.
                            if(iv_add.getVisibility()==View.GONE){
                                iv_add.setVisibility(View.VISIBLE);
                            }
                            // The entry was already removed from imageList before the request;
                            // this only animates the removal in the adapter.
                            adapter.notifyItemRemoved(deletePosition);
                        }
                    }else {
                        showToast(retBean.msg);
                        if(saveType==delete){
                            imageList.add(deletePosition,deletedBanner);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                if(saveType==delete){
                    imageList.add(deletePosition,deletedBanner);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * Joins every url with commas, drops the trailing comma, then removes each occurrence of
     * ossPath + "/". For example, with base B and urls B/a.jpg and B/b.jpg this yields
     * "a.jpg,b.jpg", and an empty list yields "".
     */
    private String listToString(List<HiBannerMo<String>> list){
        StringBuilder builder=new StringBuilder();
        for (HiBannerMo<String> bannerMo:list){
            builder.append(bannerMo.url).append(",");
        }
        if(builder.length()==0){
            return "";
        }
        return builder.substring(0,builder.length()-1).replaceAll(ossPath+"/","");
    }
    @Override
    public void onClick(int which) {
        switch (which){
            case 200:
                PhotoManager.getInstance().startCapture(this, new PhotoManager.CreateUriListen() {
                    @Override
                    public void callBack(Uri uri) {
                        photoUri=uri;
                    }
                });
                break;
            case 100:
                PhotoManager.getInstance().startAlbum(this);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode!=RESULT_OK){
            return ;
        }
        switch (requestCode){
            // Album and camera results go straight to compression and upload, not to the crop
            // screen.
            case Cons.START_ALBUM_REQUEST_CODE:
                //ALBUM
                String path = FileUtils.getFilePath(mContext, data.getData());
                compressImage(path);
                break;
            case Cons.CAMERA_WITH_DATA:
                //PHOTO
                compressImage(FileUtils.getFilePath(mContext,photoUri));
                break;
            // A crop result applies the same add or modify update as successFinish, using the
            // returned relative path.
            case Cons.CROP_RESULT_CODE:
                //CropImage
                if (action.equals("add")){
                    String cropPath=data.getStringExtra("crop_image");
                    HiBannerMo<String> bannerMo=new HiBannerMo<String>() {};
                    bannerMo.url=ossPath+"/"+cropPath;
                    imageList.add(bannerMo);
                    adapter.setNewData(imageList);
                    // Hides the add icon once the fifth image is added.
                    if(imageList.size()>=5){
                        iv_add.setVisibility(View.GONE);
                    }else{
                        iv_add.setVisibility(View.VISIBLE);
                    }
                    ev_banner.setVisibility(View.GONE);
                }else if (action.equals("modify")){
                    String cropPath=data.getStringExtra("crop_image");
                    imageList.get(bannerIndex).url=ossPath+"/"+cropPath;
                    adapter.notifyItemChanged(bannerIndex);
                }
                hasModified=true;
                break;
        }
    }
    /**
     * Creates saveDir when needed and skips silently if the source file does not exist.
     * ignoreBy(100) leaves images under about 100 KB uncompressed, and the file Luban returns is
     * uploaded.
     */
    private void compressImage(String imagePath){
        File outputDir = new File(saveDir); // 输出压缩文件地址
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        File compressFile= new File(imagePath);
        if(compressFile.exists()){
            Luban.with(this)
                    .load(imagePath)
                    .ignoreBy(100)
                    .setTargetDir(saveDir)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }
                        @Override
                        public void onSuccess(File file) {
                            if(file.exists()){
                                // Luban hands back the original file when it is small enough.
                                ossUploadImage(file.getPath());
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                        }
                    }).launch();
        }
    }
    /**
     * Opens LoadingActivity with the given message under request code 1000. Type 1 leaves it
     * showing, as at upload start. Any other type opens another one, and 500 ms later it finishes
     * the activities started with code 1000. When a path is given, it then applies that path to
     * the list.
     */
    public void msgTip(int type,String string, final String path) {
        Intent intent = new Intent();
        intent.setClass(this, LoadingActivity.class);
        intent.putExtra("tipmsg", string);
        if(type==1){
            startActivityForResult(intent,1000);
        }else{
            startActivityForResult(intent,1000);
            final Timer timer=new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    finishActivity(1000);
                    if(path!=null){
                        // The Timer callback runs off the main thread, and successFinish changes
                        // views, so it is posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                successFinish(path);
                            }
                        });
                    }
                }
            },500);
        }
    }
    /**
     * Turns an uploaded relative path into a full URL (ossPath + "/" + path). It then appends it
     * for "add" or replaces the entry at bannerIndex for "modify", and marks the list as modified.
     */
    private void successFinish(String path){
        if (action.equals("add")){
            HiBannerMo<String> bannerMo=new HiBannerMo<String>() {};
            bannerMo.url=ossPath+"/"+path;
            imageList.add(bannerMo);
            adapter.setNewData(imageList);
            if(imageList.size()>=5){
                iv_add.setVisibility(View.GONE);
            }else{
                iv_add.setVisibility(View.VISIBLE);
            }
            ev_banner.setVisibility(View.GONE);
        }else if (action.equals("modify")){
            imageList.get(bannerIndex).url=ossPath+"/"+path;
            adapter.notifyItemChanged(bannerIndex);
        }
        hasModified=true;
    }
    /**
     * Builds an object name from ivType, "/userphoto", a UUID and the current millis, so repeated
     * uploads never reuse a name. The local ossPath is this object name, not the base URL field.
     */
    private void ossUploadImage(String filePath){
        String ossPath=ivType+"/userphoto"+ UUIDUtils.getUUID()+System.currentTimeMillis()+".jpg";
        OssUploadFile.uploadImg(this, filePath,ossPath , new OssUploadFile.UploadOssListen() {
            @Override
            public void start() {
                // Upload start keeps a loading screen open until success or fail replaces it.
                msgTip(1,"上传中...",null);
            }

            @Override
            public void success(String ivPath) {
                msgTip(2,"上传成功",ivPath);
            }

            @Override
            public void fail() {
                // Passing a null path means a failed upload closes the loading screens without
                // changing the list.
                msgTip(2,"失败",null);
            }
        });
    }
}
