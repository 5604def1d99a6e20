/*
 * Collects a company's name, short name and 18-character code plus two images, a business license
 * and a handheld ID card, and posts them to app/authenticationCompany. Picking an image is a
 * chain: tapping an image view records which image is wanted in ivType and shows an action sheet;
 * onClick(which) starts the camera or the album; onActivityResult sends the result to a crop
 * screen with request 3. The crop result path goes into zzPath or cardPath according to ivType and
 * is previewed with Glide as ossPath + "/" + path. ossPath comes from preferences or, when empty,
 * from an asynchronous fetch started in onCreate.
 */
package com.lormelin.persion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.guoqi.actionsheet.ActionSheet;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.Bean;
import com.lormelin.comment.Cons;
import com.lormelin.persion.clip.ClipImageActivity;
import com.lormelin.persion.model.GSResult;
import com.lormelin.util.CommonHttpUtil;
import com.lormelin.util.FileUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.PhotoManager;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.view.spanner.CoTypeSpanner;

import java.util.HashMap;
import java.util.Map;

public class CorporateCertificationActivity extends Base2Activity implements ActionSheet.OnActionSheetSelected {
    /**
     * qyName, qyCode and abbr are read at submit time; zzPath and cardPath are set only by a crop
     * result; logintype is set only by a spinner selection and is sent as "operation" as it
     * stands.
     */
    private String qyName,qyCode,zzPath,cardPath,abbr,logintype;
    @BindView(R.id.title)
    TextView tv_title;
    @BindView(R.id.et_corporate_name)
    EditText et_name;
    @BindView(R.id.et_corporate_no)
    EditText et_no;
    @BindView(R.id.iv_zz)
    ImageView iv_zz;
    @BindView(R.id.iv_card)
    ImageView iv_card;
    @BindView(R.id.et_corporate_abbr)
    EditText et_abbr;
    @BindView(R.id.trade_spanner)
    CoTypeSpanner ts_select;

    private Context mContext;
    private Uri photoUri;
    /**
     * Records which image view started the current pick; it starts empty, so a crop result that
     * arrives before any image tap is not stored.
     */
    private String ivType = "";
    private String qyType;
    private String ossPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corporate_certification);
        if (savedInstanceState != null) {
            ivType = savedInstanceState.getString("ivType", "");
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        // Must follow setContentView, since binding looks up the views in the layout just set.
        ButterKnife.bind(this);
        mContext = this;
        tv_title.setText("企业认证");
        ts_select.setOnItemClick(new CoTypeSpanner.SelectedListen() {
            @Override
            public void callBack(int position, String type) {
                // Keeps the type string of the latest spinner selection.
                logintype = type;
            }
        });
        ossPath = PreferencesUtil.getString(this,"ossPath");
        // Only when no path is stored is it fetched; ossPath changes only when the success
        // callback fires.
        if (TextUtils.isEmpty(ossPath)){
            CommonHttpUtil.getInstance().getOssPath(this, new CommonHttpUtil.CallBack() {
                @Override
                public void success(String s) {
                    ossPath = s;
                }
            });
        }
    }

    @OnTextChanged(R.id.et_corporate_no)
    public void onTextChanged(CharSequence text, int start, int before, int after){
        // Fires each time an edit leaves exactly 18 characters, the same length checkInputInfo
        // requires.
        if (text.length() == 18){
            InputMethodManager imm = (InputMethodManager) et_no.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @OnClick({R.id.backbtn,R.id.iv_card,R.id.iv_zz,R.id.btn_qy_gs})
    public void OnClick(View view) {
        switch (view.getId()){
            case R.id.backbtn:
                finish();
                break;
            case R.id.iv_zz:
                // ivType is set before the sheet opens so the later crop result knows which image
                // it belongs to.
                ivType = "businessLicense";
                ActionSheet.showSheet(this,this,null);
                break;
            case R.id.iv_card:
                ivType = "businessIdCard";
                ActionSheet.showSheet(this,this,null);
                break;
            case R.id.btn_qy_gs://提交认证信息
                checkInputInfo();
                break;
        }
    }
    /**
     * Checks run in order: name, short name, code, license image, ID image; the first failure
     * shows its toast and returns, so nothing is sent.
     */
    private void checkInputInfo(){
        qyName = et_name.getText().toString();
        qyCode = et_no.getText().toString();
        abbr = et_abbr.getText().toString();
        if (TextUtils.isEmpty(qyName)){
            showToast("请输入企业名称");
            return;
        }
        if (TextUtils.isEmpty(abbr)){
            showToast("请输入企业简称");
            return;
        }
        // An empty code also fails the length test; for example, 17 characters is rejected.
        if (TextUtils.isEmpty(qyCode) || qyCode.length() != 18){
            showToast("请填写正确的企业营业执照号码");
            return;
        }
        if (TextUtils.isEmpty(zzPath)){
            showToast("请上传企业的营业执照");
            return;
        }
        if (TextUtils.isEmpty(cardPath)){
            showToast("请上传手持身份证");
            return;
        }
        Map<String,Object> params = new HashMap<>();
        params.put("name",qyName);
        params.put("creditcode",qyCode);
        // uecode comes from preferences with a null default.
        params.put("uecode",PreferencesUtil.getString(this,"ecode",null));
        params.put("shortName",abbr);
        params.put("operation",logintype);
        params.put("img",zzPath);
        params.put("idcardimg",cardPath);
        HttpUtils.doPost(mContext, "app/authenticationCompany", params, new StringCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Log.d("qyrz","onSuccess: " + result);
                // Parses the reply with data typed as GSResult, which the casts below rely on.
                Bean bean = Bean.fromJson(result, GSResult.class);
                if (bean.success){
                    // Status "1" only reports that the request is under review and keeps the
                    // screen open; "0" reports success and closes it; any other status shows the
                    // server's msg.
                    if (((GSResult)bean.data).status.equals("1")){
                        showToast("企业认证正在审核中......");
                    }else if (((GSResult)bean.data).status.equals("0")){
                        showToast("企业认证提交成功");
                        Handler handler = new Handler();
                        // finish() runs 2000 ms after the toast, so the message appears before the
                        // screen closes.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        },2000);
                    }else {
                        showToast(bean.msg);
                    }
                }else {
                    showToast(bean.msg);
                }
            }

            @Override
            public void onError(Exception e) {
                showToast("企业认证提交失败，请稍后重试");
            }
        });
    }
    @Override
    public void onClick(int which) {
        // 200: take a photo, 100: pick from the album
        switch (which){
            case 200:
                // The camera URI arrives through this callback and is kept in photoUri, because
                // the camera branch of onActivityResult reads photoUri rather than the returned
                // Intent.
                PhotoManager.getInstance().startCapture(this, new PhotoManager.CreateUriListen() {
                    @Override
                    public void callBack(Uri uri) {
                        photoUri = uri;
                    }
                });
                break;
            case 100:
                PhotoManager.getInstance().startAlbum(this);
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ivType", ivType);
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results fall through untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Cons.START_ALBUM_REQUEST_CODE: // album
                    // getData() is the picked URI; FileUtils turns it into a file path, and
                    // startCropImageActivity handles a null result.
                    String path_ = FileUtils.getFilePath(mContext, data.getData());
                    startCropImageActivity(path_);
                    break;
                case Cons.CAMERA_WITH_DATA: // camera
                    String path = FileUtils.getFilePath(mContext, photoUri);
                    startCropImageActivity(path);
                    break;
                case Cons.CROP_RESULT_CODE: // cropped image
                    // The crop_image extra is a path joined to ossPath with "/" for the preview; a
                    // null extra leaves the preview unchanged, although the field is still
                    // overwritten.
                    if (ivType.equals("businessLicense")){
                        zzPath = data.getStringExtra("crop_image");
                        if (zzPath != null){
                            Glide.with(mContext).load(ossPath + "/" + zzPath).into(iv_zz);
                        }
                    }else if (ivType.equals("businessIdCard")){
                        cardPath = data.getStringExtra("crop_image");
                        if (cardPath != null){
                            Glide.with(mContext).load(ossPath + "/" + cardPath).into(iv_card);
                        }
                    }
                    break;
            }
        }
    }
    /**
     * A null path shows an error toast; otherwise the crop screen starts with request code 3,
     * matching the case above, and receives ivType.
     */
    private void startCropImageActivity(String path) {
        if (path == null){
            showToast("获取文件路径异常");
        }else {
            ClipImageActivity.startActivity(this, path,Cons.CROP_RESULT_CODE,ivType);
        }
    }
}
