/*
 * Lets the user write a company news article with a cover image and submit it to the
 * app/editArticle endpoint. On creation it fills the source field from stored preferences and
 * asynchronously fetches the OSS base path, which is used only to build the cover preview URL. The
 * cover flow goes from the action sheet choice in onClick(int) to the camera or album, then
 * through onActivityResult with request code 2 or 1. The file is then passed to ClipImageActivity,
 * whose result (request code 3) sets coverPath. addCoNews refuses to post until every text field
 * and coverPath are present.
 */
package com.lormelin.fragment.corporate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.guoqi.actionsheet.ActionSheet;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.Cons;
import com.lormelin.comment.RetBean;
import com.lormelin.persion.clip.ClipImageActivity;
import com.lormelin.util.CommonHttpUtil;
import com.lormelin.util.FileUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.PhotoManager;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;

import java.util.HashMap;
import java.util.Map;

public class AddCoNewsActivity extends Base2Activity implements ActionSheet.OnActionSheetSelected {
    @BindView(R.id.et_add_coNews_title)
    EditText et_title;
    @BindView(R.id.et_add_coNews_synopsis)
    EditText et_synopsis;
    @BindView(R.id.et_add_coNews_content)
    EditText et_content;
    @BindView(R.id.iv_add_news_cover)
    ImageView iv_cover;
    @BindView(R.id.et_add_coNews_from)
    EditText et_from;
    @BindView(R.id.title)
    TextView tv_title;
    /**
     * Stays null until a crop returns a path, and addCoNews rejects submission while it is empty.
     */
    private Context mContext;
    private String coverPath;
    /**
     * Filled when a capture starts, so request code 2 can find the file the camera wrote after it
     * returns.
     */
    private Uri photoUri;
    /**
     * Arrives asynchronously from getOssPath and is only joined in front of coverPath for the
     * preview image.
     */
    private String ossPath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_co_news);
        ButterKnife.bind(this);
        mContext=this;
        tv_title.setText("添加新闻");
        // Prefills the source with the stored company name; the user can still edit it.
        et_from.setText(PreferencesUtil.getString(this,"coName"));
        CommonHttpUtil.getInstance().getOssPath(this, new CommonHttpUtil.CallBack() {
            @Override
            public void success(String s) {
                ossPath=s;
            }
        });
    }

    @OnClick({R.id.mb_add_coNews,R.id.iv_add_news_cover,R.id.backbtn})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.backbtn:
                finish();
                break;
            case R.id.mb_add_coNews:
                addCoNews();
                break;
            case R.id.iv_add_news_cover:
                // Opens the camera/album choice; the selection comes back through onClick(int).
                ActionSheet.showSheet(this,this,null);
                break;
        }
    }
    /**
     * Validates title, synopsis, content, source and cover in that order and stops at the first
     * empty one, so each tap shows at most one toast.
     */
    private void addCoNews(){
        String title=et_title.getText().toString();
        String synopsis=et_synopsis.getText().toString();
        String content=et_content.getText().toString();
        String from=et_from.getText().toString();
        if(TextUtils.isEmpty(title)){
            showToast("请输入新闻的标题");
            return ;
        }
        if(TextUtils.isEmpty(synopsis)){
            showToast("请输入新闻的简介");
            return ;
        }
        if(TextUtils.isEmpty(content)){
            showToast("请输入新闻的内容");
            return ;
        }
        if (TextUtils.isEmpty(from)){
            showToast("请填写新闻来源");
            return;
        }
        if(TextUtils.isEmpty(coverPath)){
            showToast("请选择新闻的封面");
            return ;
        }
        // The cover goes up as the relative path from the crop screen, not the prefixed preview
        // URL; type and isopen are always 1 from this screen.
        Map<String,Object> parms=new HashMap<>();
        // Falls back to null when no ecode is stored.
        parms.put("uecode", PreferencesUtil.getString(this,"ecode",null));
        parms.put("title",title);
        parms.put("abstracts",synopsis);
        parms.put("content",content);
        parms.put("source",from);
        parms.put("cover",coverPath);
        parms.put("type",1);
        parms.put("isopen",1);
        HttpUtils.doPost(this, "app/editArticle", parms, new StringCallbackListener() {
            @Override
            public void onSuccess(String result) {
                try{
                    // Any exception while parsing or reading the reply is only printed, so the
                    // screen stays open with its input.
                    RetBean retBean= ParseJsonUtils.parseByGson(result,RetBean.class);
                    if(retBean.success){
                        showToast("添加新闻成功");
                        // Waits 2000 ms so the success toast is visible before the screen closes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        },2000);
                    }else{
                        showToast(retBean.msg);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // A network error does nothing; the form keeps its contents and can be submitted
            // again.
            @Override
            public void onError(Exception e) {

            }
        });
    }
    @Override
    public void onClick(int which) {
        // 200 starts the camera and 100 the album; any other sheet value is ignored.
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
        // A cancelled camera, album or crop leaves coverPath and the preview unchanged.
        if(resultCode!=RESULT_OK){
            return ;
        }
        switch (requestCode){
            case Cons.START_ALBUM_REQUEST_CODE:
                //ALBUM
                String path = FileUtils.getFilePath(mContext, data.getData());
                // The resolved file is not used directly; it must pass through the crop screen
                // before it becomes the cover.
                startCropImageActivity(path);
                break;
            case Cons.CAMERA_WITH_DATA:
                //PHOTO
                startCropImageActivity(FileUtils.getFilePath(mContext,photoUri));
                break;
            case Cons.CROP_RESULT_CODE:
                //CropImage
                coverPath=data.getStringExtra("crop_image");
                // A crop result without the crop_image extra leaves coverPath null, so submitting
                // still asks for a cover.
                if(coverPath!=null){
                    Glide.with(mContext).load(ossPath+"/"+coverPath).into(iv_cover);
                }

                break;
        }
    }
    /**
     * Hands the file to the crop screen with request code 3 and tag coNews; when the URI could not
     * be resolved to a path it only shows a toast.
     */
    private void startCropImageActivity(String path) {
        if(path==null){
            showToast("获取文件路径异常");
        }else{
            ClipImageActivity.startActivity(AddCoNewsActivity.this, path, Cons.CROP_RESULT_CODE,"coNews");
        }
    }
}
