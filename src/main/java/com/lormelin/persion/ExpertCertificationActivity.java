/*
 * Collects an expert certification request (name, phone, starting work year, gender, public flag,
 * trades, certificate images and an ID card image) and posts it to the server. onCreate binds the
 * views, registers with EventBus and fetches the image storage base path, which the certificate
 * adapter and the ID card preview use to build image URLs. Every image goes through the action
 * sheet, then an album or camera activity, then the crop activity with request code 3. ivType is
 * set before the sheet opens and decides whether the cropped path joins provePaths or becomes
 * cardPath. Trades are added through the TradeSpanner callback and removed through DeleteEvent.
 */
package com.lormelin.persion;

import android.content.Context;
import android.content.Intent;
import android.icu.util.Calendar;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.guoqi.actionsheet.ActionSheet;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.Bean;
import com.lormelin.comment.Cons;
import com.lormelin.persion.adapter.ExpertProveAdapter;
import com.lormelin.persion.clip.ClipImageActivity;
import com.lormelin.persion.model.DeleteEvent;
import com.lormelin.persion.model.GSResult;
import com.lormelin.util.FileUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.PhotoManager;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.view.spanner.ExpertTradeAdapter;
import com.lormelin.view.spanner.TradeData;
import com.lormelin.view.spanner.TradeSpanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementing ActionSheet.OnActionSheetSelected is what lets the sheet opened in showAction
 * report the chosen button to onClick(int).
 */
public class ExpertCertificationActivity extends Base2Activity implements ActionSheet.OnActionSheetSelected {
    @BindView(R.id.title)
    TextView tv_title;
    @BindView(R.id.rcv_expert_trade)
    RecyclerView rcv_expert_trade;
    @BindView(R.id.rcv_prove)
    RecyclerView rcv_prove;
    @BindView(R.id.iv_export_card)
    ImageView iv_card;
    @BindView(R.id.ll_expert_co)
    LinearLayout ll_co_expert;
    @BindView(R.id.et_start_work)
    EditText et_start;
    @BindView(R.id.et_expert_name)
    EditText et_name;
    @BindView(R.id.et_expert_phone)
    EditText et_phone;
    @BindView(R.id.ts_expert)
    TradeSpanner ts_expert;

    private ExpertTradeAdapter expertTradeAdapter;
    private ExpertProveAdapter expertProveAdapter;
    /**
     * Holds only the most recently cropped certificate path; the full list the request needs is
     * provePaths.
     */
    private String provePath = "";
    private String cardPath = "";
    /**
     * The same list instance is handed to expertTradeAdapter, so adds and removals here change the
     * adapter's data directly before it is notified.
     */
    private List<TradeData> tradeList = new ArrayList<>();
    /**
     * Always ends with the "add_prove" placeholder added in initProveRecycle, and real paths are
     * inserted before it. So size() - 1 is the placeholder's index, and a size of 1 means no
     * certificate yet.
     */
    private List<String> provePaths = new ArrayList<>();
    private int gender = 1;   //性别，1位男，2位女
    /**
     * Set by the capture callback in onClick(int) and read back in onActivityResult case 2 once
     * the camera returns.
     */
    private Uri photoUri = null;  //拍照uri
    private Context mContext;
    private String ossPath;  //图片阿里云地址
    /**
     * Must be set before showAction. It is passed to the crop activity and checked again in
     * onActivityResult case 3 to route the cropped path.
     */
    private String ivType;  //证明，身份证
    public int expertState = 0;  //是否公开，0不公开，1公开

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_certification);
        mContext = this;
        if (savedInstanceState != null) {
            ivType = savedInstanceState.getString("ivType");
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        tv_title.setText("专家认证");

        // A stored coId of 0, or none at all, hides the public-switch row and forces private; any
        // other value shows the row and defaults to public until the switch changes it.
        if (PreferencesUtil.getInt(this, "coId", 0) == 0) {
            ll_co_expert.setVisibility(View.GONE);
            expertState = 0;
        } else {
            ll_co_expert.setVisibility(View.VISIBLE);
            expertState = 1;
        }
        initTradeRecycle();
        initProveRecycle();
        // Runs after initProveRecycle because its success callback calls
        // expertProveAdapter.setOssPath, and that adapter only exists once initProveRecycle has
        // run.
        getOssPath();
    }

    /**
     * 获取图片上传服务OSS地址
     */
    private void getOssPath() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "1");
        // The whole response body is taken as the base path. Nothing is done on error, so ossPath
        // stays null.
        HttpUtils.doPost(this, "app/getAliyunPath", params, new StringCallbackListener() {
            @Override
            public void onSuccess(String responseStr) {
                ossPath = responseStr;
                expertProveAdapter.setOssPath(ossPath);
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    /**
     * 设置RecycleVIew
     */
    private void initTradeRecycle() {
        rcv_expert_trade.setLayoutManager(new LinearLayoutManager(this));
        //分割线
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_inset));//添加分割线的样式
        rcv_expert_trade.addItemDecoration(divider);//添加分割线

        expertTradeAdapter = new ExpertTradeAdapter(tradeList);
        rcv_expert_trade.setAdapter(expertTradeAdapter);

        // Only a second-level pick (secondId other than -1) adds a row, and only when no stored
        // row already has that id as its majorId. For example, picking the same second-level trade
        // twice leaves a single row. After an add, replace() is called on the spanner.
        ts_expert.setOnItemClick(new TradeSpanner.TradeSelectedListen() {
            @Override
            public void callBack(int parentId, String parentName, int secondId, String secondName) {
                TradeData tradeData = new TradeData(parentId, parentName, secondId, secondName);
                if (secondId != -1) {
                    if (tradeList.isEmpty() || notHave(secondId)) {
                        tradeList.add(tradeData);
                        expertTradeAdapter.setNewData(tradeList);
                        ts_expert.replace();
                    }
                }
            }
        });
    }

    /**
     * 检查选择的数据中是否已经含有
     */
    private boolean notHave(int secondId) {
        // Linear scan; returns false on the first row whose majorId equals secondId, and true for
        // an empty list.
        for (int i = 0; i < tradeList.size(); i++) {
            if (tradeList.get(i).majorId == secondId) {
                return false;
            }
        }
        return true;
    }

    /**
     * 删除行业
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnDeleteEvent(DeleteEvent event) {
        // The event's position indexes tradeList directly. The row is removed from the shared list
        // first, then the adapter is told which row went away so it animates just that row.
        tradeList.remove(event.getPosition());
        expertTradeAdapter.notifyItemRemoved(event.getPosition());
    }

    private void initProveRecycle() {
        rcv_prove.setLayoutManager(new GridLayoutManager(this, 3));
        // The placeholder goes in before the adapter is built, so the grid always shows an add
        // cell, even before the storage path arrives.
        provePaths.add("add_prove");
        expertProveAdapter = new ExpertProveAdapter(this, provePaths);
        rcv_prove.setAdapter(expertProveAdapter);

        expertProveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the last cell, the placeholder, opens the picker. With two certificates the
                // size is 3, so only position 2 reacts and taps on real certificates do nothing.
                if (position == provePaths.size() - 1) {
                    ivType = "expertProve";
                    showAction();
                }
            }
        });
    }

    @OnClick({R.id.backbtn, R.id.btn_zj_gs, R.id.iv_export_card})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.backbtn:
                finish();
                break;
            case R.id.btn_zj_gs:
                submitExpertProve();
                break;
            case R.id.iv_export_card:
                ivType = "expertCard";
                showAction();
                break;
        }
    }

    @OnTextChanged(R.id.et_expert_phone)
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Runs on every edit, so the keyboard is toggled whenever the text becomes exactly 11
        // characters, including after deleting down from 12.
        if (text.length() == 11) {
            InputMethodManager imm = (InputMethodManager) et_phone.getContext().getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @OnCheckedChanged({R.id.rb_man, R.id.rb_woman, R.id.sw_expert_state})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.rb_man:
                // Checking one radio button also fires an unchecked event for the other, so only
                // the isChecked == true call may set gender.
                if (isChecked) {
                    gender = 1;
                }
                break;
            case R.id.rb_woman:
                if (isChecked) {
                    gender = 2;
                }
                break;
            case R.id.sw_expert_state:
                if (isChecked) {
                    expertState = 1;
                } else {
                    expertState = 0;
                }
                break;
        }
    }

    private void showAction() {
        ActionSheet.showSheet(this, this, null);
    }

    /**
     * 提交专家认证
     */
    private void submitExpertProve() {
        // The checks run in this order and the first failure shows its toast and returns. Later
        // checks therefore run only when every earlier field is valid.
        String name = et_name.getText().toString();
        String phone = et_phone.getText().toString();
        String start = et_start.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入真实姓名");
            return;
        } else {
            if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                showToast("请输入正确的手机号");
                return;
            } else {
                if (TextUtils.isEmpty(start)) {
                    showToast("请输入开始工作时间");
                    return;
                } else {
                    if (tradeList.isEmpty()) {
                        showToast("请选择行业");
                        return;
                    } else {
                        // 列表末尾总有一个"add_prove"占位项
                        if (provePaths.size() <= 1) {
                            showToast("请上传证书");
                            return;
                        } else {
                            if (TextUtils.isEmpty(cardPath)) {
                                showToast("请上传身份证");
                                return;
                            }
                        }
                    }
                }
            }
        }
        // The entered text is treated as a year. Sent workage is the current year minus it, so a
        // start five years back sends 5.
        int startInt = Integer.parseInt(start);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        Map<String, Object> params = new HashMap<>();
        params.put("realname", name);
        params.put("phone", phone);
        // Falls back to null when no "ecode" is stored.
        params.put("uecode", PreferencesUtil.getString(this, "ecode", null));
        params.put("professional", tradeToString(tradeList)); //行业，多个用，分割
        params.put("workage", year - startInt);  //工作时长
        params.put("isopen", expertState); //是否公开
        params.put("sex", gender); //性别
        params.put("certificate", photoListToJson(provePaths)); //证明书path列表
        params.put("idcardphoto", cardPath);
        HttpUtils.doPost(this, "app/appResumeAuthentication", params, new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                // The response is parsed with GSResult as the data type. Status "1" reports the
                // request as already under review. Status "0" reports success and closes the
                // screen 2000 ms later, so the toast is seen first. Any other status shows
                // nothing.
                Bean bean = Bean.fromJson(response, GSResult.class);
                if (bean.success) {
                    GSResult result = (GSResult) bean.data;
                    if (result.status.equals("1")) {
                        showToast("专家认证正在审核中......");
                    } else if (result.status.equals("0")) {
                        showToast("专家认证提交成功");
                        new Handler().postDelayed(new Runnable() {  //延迟2秒执行结束
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 2000);
                    }
                } else {
                    showToast(bean.msg);
                }
            }
            @Override
            public void onError(Exception e) {
                showToast("提交失败，请检查网络后重试");
            }
        });

    }

    @Override
    public void onClick(int whichButton) {
        // The sheet reports 100 or 200 here; any other code, such as cancel, is ignored.
        switch (whichButton) {
            case 100:  //从相册选择
                PhotoManager.getInstance().startAlbum(this);
                break;
            case 200:  //拍照
                // The camera Uri arrives through this callback and is kept in photoUri, because
                // the camera result does not carry it back.
                PhotoManager.getInstance().startCapture(this, new PhotoManager.CreateUriListen() {
                    @Override
                    public void callBack(Uri uri) {
                        photoUri = uri;
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Cons.START_ALBUM_REQUEST_CODE:  //打开相册
                    // Cases 1 and 2 both resolve a file path and hand it to the crop activity; the
                    // image itself is only used after cropping returns under case 3.
                    String url = FileUtils.getFilePath(mContext, data.getData());
                    startCropImageActivity(url);
                    break;
                case Cons.CAMERA_WITH_DATA:  //打开相机
                    String path = FileUtils.getFilePath(this, photoUri);
                    startCropImageActivity(path);
                    break;
                case Cons.CROP_RESULT_CODE:  //裁剪
                    if (ivType.equals("expertProve")) {
                        provePath = data.getStringExtra("crop_image");
                        // The path is inserted just before the placeholder, so [a, add_prove]
                        // becomes [a, new, add_prove] and the add cell stays last.
                        provePaths.add(provePaths.size() - 1, provePath);
                        expertProveAdapter.setNewData(provePaths);
                    } else if (ivType.equals("expertCard")) {
                        cardPath = data.getStringExtra("crop_image");
                        if (cardPath != null) {
                            // cardPath is appended to ossPath to form the preview URL, so it is a
                            // path relative to the storage base.
                            Glide.with(mContext).load(ossPath + "/" + cardPath).into(iv_card);
                        }
                    }
                    break;
            }
        }
    }

    private void startCropImageActivity(String url) {
        // A path that could not be resolved shows a toast and skips cropping. Request code 3 here
        // matches case 3 in onActivityResult.
        if (url == null) {
            showToast("获取文件路径异常");
        } else {
            ClipImageActivity.startActivity(this, url, Cons.CROP_RESULT_CODE, ivType);
        }
    }

    /**
     * 资质证书列表转逗号分隔的String
     */
    private String photoListToJson(List<String> list) {
        // Skips the placeholder, joins the rest with commas and cuts the trailing comma, so [a, b,
        // add_prove] becomes "a,b". It runs only after validation has found at least one real
        // certificate.
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).equals("add_prove")) {
                str.append(list.get(i));
                str.append(",");
            }
        }
        return str.toString().substring(0, str.length() - 1);
    }

    private String tradeToString(List<TradeData> tradeData) {
        // Joins each row's majorId with commas and cuts the trailing comma, so rows with ids 3 and
        // 7 give "3,7". Validation has already rejected an empty trade list.
        StringBuilder str = new StringBuilder();
        for (TradeData tradeData1 : tradeData) {
            str.append(tradeData1.majorId);
            str.append(",");
        }
        return str.toString().substring(0, str.length() - 1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ivType", ivType);
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a destroyed activity stops receiving
        // DeleteEvent.
        EventBus.getDefault().unregister(this);
    }
}
