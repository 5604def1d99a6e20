/*
 * Collects the settings for a new friend group (open or private type, kind, title, intro, task
 * flag and a cover image) and uploads them together with the cover file. onCreate binds the views,
 * labels the two type radio buttons, reads the stored ecode into mecode and fills the kind grid
 * from the server. The checked-change handler, setKindV and onActivityResult keep the user's
 * choices in typev, istaskv, kindv and selBitmap. createFriend validates those fields, shows a
 * loading screen through msgTip, posts everything and, on success, opens RecorderActivity for the
 * new group id.
 */
package com.lormelin.friends;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.Bean;
import com.lormelin.comment.ListBean;
import com.lormelin.friends.adapter.FriendKindAdapter;
import com.lormelin.friends.bean.FriendBean;
import com.lormelin.friends.bean.FriendKindBean;
import com.lormelin.msginfo.LoadingActivity;
import com.lormelin.release.RecorderActivity;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.FileUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.PermissionUtil;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateFriendsActivity extends Base2Activity {

    /**
     * Request code sent with the gallery pick intent and checked again in onActivityResult;
     * LoadingActivity is started with 1000, so its result never matches this code.
     */
    private static final int RC_CHOOSE_IMAGE = 1;

    @BindView(R.id.title)
    TextView tv_title;
    @BindView(R.id.selpic)
    ImageView selpic;

    @BindView(R.id.rbt_open)
    RadioButton rbt_open;
    @BindView(R.id.rbt_personal)
    RadioButton rbt_personal;


    @BindView(R.id.kindrv)
    RecyclerView kindrv;
    @BindView(R.id.et_friend_title)
    EditText et_title;
    @BindView(R.id.et_friend_content)
    EditText et_content;

    @BindView(R.id.tasknote)
    TextView tasknote;

    public static final int FRIEND_TYPE_OPEN = 1 ;
    public static final int FRIEND_TYPE_PRIVATE = 2 ;

    // 参数
    private String mecode;
    /**
     * Starts as FRIEND_TYPE_OPEN and is only ever replaced by FRIEND_TYPE_OPEN or
     * FRIEND_TYPE_PRIVATE in onCheckedChanged, so it is always sent as 1 or 2.
     */
    private int typev = FRIEND_TYPE_OPEN;
    /**
     * Set to 1 while the istask box is checked and 0 otherwise; createFriend derives the status
     * parameter from it.
     */
    private int istaskv = 0 ;
    /**
     * Stays 0 until setKindV supplies a kind, and createFriend will not submit while it is 0, so 0
     * means no kind chosen.
     */
    private Integer kindv = 0 ;
    // 选择的图片
    private Bitmap selBitmap = null ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.friends_create_layout);

        // Must run before initView and kindGroup, which use the bound fields; binding also wires
        // the click and checked-change handlers below.
        ButterKnife.bind(this);

        initView();

        initData();

        kindGroup();
    }

    private void initView() {
        tv_title.setText("创建伙会");
        // 公开伙会
        rbt_open.append(getSpanText("公开伙会", 18));
        // The newline splits each radio label into an 18dp heading line and a 14dp description
        // line, both sized by getSpanText.
        rbt_open.append("\n");
        rbt_open.append(getSpanText("所有用户都可以加入，无要管理员批准", 14));

        // 私密伙会
        rbt_personal.append(getSpanText("私密伙会", 18));
        rbt_personal.append("\n");
        rbt_personal.append(getSpanText("需要经过管理员批准才可以加入", 14));
    }

    /**
     * 获取自定义SpannableString
     *
     * @param str
     * @param size
     * @return text
     */
    private SpannableString getSpanText(String str, int size) {
        SpannableString spannableString = new SpannableString(str);
        // The true flag makes the size dip, so 18 means 18 density-independent pixels rather than
        // raw pixels.
        AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(size, true);
        // The span runs from 0 to the string's length, so every character gets the size.
        spannableString.setSpan(textSizeSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    private void initData() {
        // Falls back to null when no ecode is stored; the value is sent unchanged as uecode in
        // createFriend.
        mecode = PreferencesUtil.getString(this, "ecode",null);
    }

    @OnClick({R.id.backbtn, R.id.creatBtn, R.id.selpic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.selpic:
                // 选择图片
                chooseFile();
                break;
            case R.id.creatBtn:
                // 创建伙会
                createFriend();
                break;
            case R.id.backbtn:
                finish();
                break;
        }
    }

    @OnCheckedChanged({R.id.rbt_open, R.id.rbt_personal, R.id.istask})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.rbt_open:
                // Only checked events change typev; an unchecked event leaves the last chosen
                // value in place.
                if (isChecked) {
                    this.typev = FRIEND_TYPE_OPEN ;
                }
                break;
            case R.id.rbt_personal:
                if (isChecked) {
                    this.typev = FRIEND_TYPE_PRIVATE ;
                }
                break;
            case R.id.istask:
                // Both branches also toggle tasknote, so the note is visible exactly while istaskv
                // is 1.
                if (isChecked) {
                    istaskv = 1 ;
                    tasknote.setVisibility(View.VISIBLE);
                }else{
                    istaskv = 0 ;
                    tasknote.setVisibility(View.GONE);
                }
                break;
        }

    }


    private void chooseFile(){
        // The picker opens only when both storage permissions are already granted; otherwise
        // checkstore issues the requests and this tap goes no further.
        if(checkstore()){
            Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
            albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");
            startActivityForResult(albumIntent, RC_CHOOSE_IMAGE);
        }
    }



    //存储权限
    private boolean checkstore(){
        boolean p1 = CommonUtils.checkPermissions(CreateFriendsActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean p2 = CommonUtils.checkPermissions(CreateFriendsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(p1&&p2){
            return true;
        }else{
            if(!p1){
                // Missing permissions go out in a single request with request code 0, and false
                // returns at once without waiting for the user's answer.
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},0);
            }else if(!p2){
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},0);
            }
            return false;
        }
    }


    private void kindGroup(){
        // Three columns filled top to bottom: for example, 7 kinds form rows of 3, 3 and 1.
        GridLayoutManager gridLayoutManager  = new GridLayoutManager(this,3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        kindrv.setLayoutManager(gridLayoutManager);

        // The layout manager is set first because findkind's callback attaches only the adapter.
        findkind();
    }

    /**
     * Public so code holding this activity can record the chosen kind; nothing in this class calls
     * it.
     */
    public void setKindV(Integer kv){
        this.kindv = kv;
    }


    private void findkind(){

        StringCallbackListener callbackListener = new StringCallbackListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    ListBean<FriendKindBean> bean = ListBean.fromJson(result, FriendKindBean.class);
                    // On a failed response or a parse error the grid gets no adapter and stays
                    // empty; a parse error also shows a toast.
                    if (bean.success) {
                        List<FriendKindBean> kindlist = new ArrayList<>();
                        List<FriendKindBean> beanList = bean.data;
                        FriendKindAdapter adapter = new FriendKindAdapter(CreateFriendsActivity.this,beanList);
                        kindrv.setAdapter(adapter);
                    }
                }catch (Exception e){
                    showToast("类别加载失败");
                }
            }

            @Override
            public void onError(Exception e) {
                showToast("类别加载失败");
            }
        };

        // The kind list needs no parameters, so the map is sent empty.
        Map<String,Object> params = new HashMap<>();
        HttpUtils.doPost(this,"app/zbappfriendskind",callbackListener,params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String chooseStr = "" ;
        if (requestCode == RC_CHOOSE_IMAGE) {
            // A pick with no data keeps any earlier cover and warns only when no cover has been
            // chosen yet.
            if (data == null) {
                // 选择图片为空,即未选择图片
                if(selBitmap ==null){
                    showToast("您未选择封面");
                }
            } else {
                Uri filePath = data.getData();
                chooseStr = FileUtils.getRealPath(this, filePath);
                // When the Uri cannot be resolved to a non-empty path, the earlier selection, if
                // any, stays as it is.
                if (!TextUtils.isEmpty(chooseStr)) {
                    Bitmap tp = CommonUtils.getLoacalBitmap(chooseStr);
                    // The decoded bitmap is compressed before it is kept and shown; createFriend
                    // later writes this same bitmap to a file.
                    selBitmap = FileUtils.compressBitmap(tp);
                    selpic.setImageBitmap(selBitmap);
                }
            }
        }
    }

    private void createFriend(){
        // Checks run in a fixed order and stop at the first failure, so only one toast appears:
        // type, kind, title, intro, then cover.
        if(typev == 0){
            showToast("请选择属性");
            return;
        }

        if(kindv == 0){
            showToast("请选择类别");
            return;
        }

        // Trimming means a title of only spaces counts as empty; the intro check below works the
        // same way.
        if(et_title.getText().toString().trim().isEmpty()) {
            showToast("请输入标题");
            return;
        }

        if(et_content.getText().toString().trim().isEmpty()) {
            showToast("请输入简介");
            return;
        }

        if(selBitmap == null){
            showToast("请上传封面");
            return;
        }

        // The cover file is created before the loading screen appears and is deleted only after a
        // successful response.
        final File file = FileUtils.compressFile(selBitmap);
        if (file == null) {
            showToast("封面处理失败");
            return;
        }

        // msgTip(1, …) opens LoadingActivity; every callback branch below closes it again with
        // msgTip(2, …).
        msgTip(1,"伙会创建中...");

        StringCallbackListener callbackListener = new StringCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Bean<FriendBean> bean ;
                try {
                    bean = Bean.fromJson(result, FriendBean.class);
                    if( bean.success ){
                        msgTip(2,"伙会创建成功");
                        file.delete();
                        // The recorder for the new group opens only when
                        // PermissionUtil.havePermission returns true, and the group id goes along
                        // as the string extra fid.
                        if( PermissionUtil.havePermission(CreateFriendsActivity.this) ){
                            Intent intent = new Intent(CreateFriendsActivity.this, RecorderActivity.class);
                            intent.putExtra("fid",""+bean.data.id);
                            startActivity(intent);
                        }
                    }else{
                        msgTip(2,bean.msg);
                        showToast(bean.msg);
                    }
                }catch (Exception e){
                    msgTip(2,"伙会创建失败");
                    showToast("伙会创建失败");
                }
            }

            @Override
            public void onError(Exception e) {
                msgTip(2,"伙会创建失败");
                showToast("伙会创建失败");
            }
        };

        Map<String,Object> params = new HashMap<>();
        params.put("uecode",mecode);
        params.put("type",typev);
        params.put("kind",kindv);
        params.put("title",et_title.getText());
        params.put("content",et_content.getText());
        params.put("istask",istaskv);
        // status is 2 when istaskv is 0 and 1 when it is 1; since istaskv takes only those two
        // values, status is always set.
        if( istaskv == 0 ){
            params.put("status",2);
        }
        if( istaskv == 1 ){
            params.put("status",1);
        }

        // Uploads the cover file with params to the app/zbappcreatefriends path on
        // CommonUtils.dataUrl; callbackListener handles the reply.
        HttpUtils.uploadFile(this, CommonUtils.dataUrl, "app/zbappcreatefriends",file, params, callbackListener);
    }

    // 1表示显示，2表示隐藏
    private void msgTip(int tips,String msg){
        // tips 1 starts LoadingActivity for result with code 1000 and msg as the tipmsg extra; any
        // other value calls finishActivity(1000), which closes that activity, so msg goes unused
        // in that branch.
        Intent freamIntent = new Intent();
        freamIntent.setClass(CreateFriendsActivity.this, LoadingActivity.class);
        freamIntent.putExtra("tipmsg",msg);
        if( tips == 1 ){
            startActivityForResult(freamIntent,1000);
        }else{
            finishActivity(1000);
        }
    }
}
