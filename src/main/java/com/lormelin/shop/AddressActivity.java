/*
 * Shows the logged-in user's saved delivery addresses in a list and lets them add or edit one in a
 * popup form. onCreate reads the selection flag, loads the user code from shared preferences, sets
 * up the list, requests the address page and builds the region picker from a bundled JSON asset.
 * The popup form shares its view fields and the picked province, city and district with the picker
 * callback and with saveuseraddress. The picker and the save button therefore act on whichever
 * form was opened last. A successful save reloads the list and closes the popup.
 */
package com.lormelin.shop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.areapicker.AddressBean;
import com.lormelin.areapicker.AreaPickerView;
import com.lormelin.comment.Bean;
import com.lormelin.persion.LoginActivity;
import com.lormelin.shop.adapter.AddressAdapter;
import com.lormelin.shop.bean.RetAddressPage;
import com.lormelin.shop.bean.UserAddressBean;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.StringCallbackListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressActivity extends Base2Activity {

    @BindView(R.id.addressRV)
    RecyclerView addressRV;

    @BindView(R.id.title)
    TextView tv_title;

    /**
     * The same list object is handed to every new AddressAdapter, and each reload clears and
     * refills it rather than replacing it.
     */
    private List<UserAddressBean> addressbeanlist = new ArrayList<>();

    /**
     * User code read from shared preferences, or null when none is stored. It is sent as uecode
     * with the list and save requests.
     */
    private String ecode;

    /**
     * Points only at the most recently opened popup, and the close and save callbacks dismiss
     * whatever instance it holds at that moment.
     */
    private PopupWindow popupWindow;

    private EditText name, phone, address;
    private LinearLayout chinaareaLL;
    private TextView pcasel;
    private Button savebtn;
    private ImageView closeadd;
    /**
     * Region values from the latest complete three-level pick. Empty strings mean the current form
     * has no usable pick.
     */
    private String province ="", city="",district ="";
    private boolean selflag = false;


    private AreaPickerView areaPickerView;
    /**
     * Indices returned by the last picker selection. They are handed back to the picker so it
     * reopens there, and they are null for a fresh form.
     */
    private int[] selectedIndex;
    /**
     * Parsed region tree. The picker callback reads labels and values from it by the returned
     * indices.
     */
    private List<AddressBean> addressBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_layout);
        ButterKnife.bind(this);
        tv_title.setText("收货地址");
        // initData must run before assignVal so the adapters get the right selflag, and checkLogin
        // must run before it so ecode is loaded for the request.
        initData();
        checkLogin();
        initRV();
        assignVal();
        // The picker only has to exist before the user opens a form and taps the region row or the
        // save button.
        initAreaPicker();
    }

    private void initData(){
        selflag = getIntent().getBooleanExtra("selflag",false);
    }

    @OnClick({R.id.backbtn,R.id.addBtn})
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.backbtn:
                // Back goes through finishRet with an empty string, so the caller still receives a
                // result intent.
                finishRet("");
                break;
            case R.id.addBtn:
                // A null bean opens an empty form, which is then saved as a new address.
                eidtaddress(null);
                break;
        }
    }

    private void initRV(){
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        addressRV.setLayoutManager(layoutManager);
    }

    private void assignVal(){
        // Every outcome ends with a new adapter over addressbeanlist: rows, no rows, a parse
        // exception or a network error. The list therefore shows the last reply's rows or nothing.
        StringCallbackListener stringCallbackListener = new StringCallbackListener() {
            @Override
            public void onSuccess(String jsonString) {
                try{
                    RetAddressPage retAddressPage =  ParseJsonUtils.parseByGson(jsonString,RetAddressPage.class);
                    // A null reply or a null rows field throws here, and the catch below shows the
                    // same empty list.
                    if (retAddressPage.rows.size() == 0){
                        addressbeanlist.clear();
                        AddressAdapter addressAdapter = new AddressAdapter(AddressActivity.this,addressbeanlist,ecode,selflag);
                        addressRV.setAdapter(addressAdapter);
                    }else {
                        addressbeanlist.clear();
                        addressbeanlist.addAll(retAddressPage.rows);
                        AddressAdapter addressAdapter = new AddressAdapter(AddressActivity.this,addressbeanlist,ecode,selflag);
                        addressRV.setAdapter(addressAdapter);
                    }
                }catch (Exception e){
                    addressbeanlist.clear();
                    AddressAdapter addressAdapter = new AddressAdapter(AddressActivity.this,addressbeanlist,ecode,selflag);
                    addressRV.setAdapter(addressAdapter);
                }
            }

            @Override
            public void onError(Exception e) {
                addressbeanlist.clear();
                AddressAdapter addressAdapter = new AddressAdapter(AddressActivity.this,addressbeanlist,ecode,selflag);
                addressRV.setAdapter(addressAdapter);
            }
        };
        Map<String,Object>map = new HashMap<>();
        map.put("uecode",ecode);
        // Uses the doPost overload that takes CommonUtils.dataUrl as its base address along with
        // the path.
        HttpUtils.doPost(this, CommonUtils.dataUrl,"app/addresspage",stringCallbackListener, map);
    }

    /**
     * Fetches one address by id and opens the edit form filled with it. An unsuccessful reply, a
     * parse error or a network error opens an empty form instead, and that form saves without an
     * id.
     */
    public void findAdr(final Integer id){
        StringCallbackListener stringCallbackListener = new StringCallbackListener() {
            @Override
            public void onSuccess(String jsonString) {
                try{
                    Bean bean = Bean.fromJson(jsonString,UserAddressBean.class);
                    if(bean.success){
                        eidtaddress((UserAddressBean) bean.data);
                    }else {
                        eidtaddress(null);
                    }
                }catch (Exception e){
                    eidtaddress(null);
                }
            }

            @Override
            public void onError(Exception e) {
                eidtaddress(null);
            }
        };
        Map<String,Object>map = new HashMap<>();
        map.put("id",id);
        HttpUtils.doPost(this,"app/findaddress",stringCallbackListener,map);
    }

    private void checkLogin(){
        // If no code is stored, the login screen is started, but this activity is not finished and
        // onCreate goes on with setup.
        SharedPreferences sp  =getSharedPreferences("zhwzbusers", Context.MODE_PRIVATE);
        ecode = sp.getString("ecode",null);

        if (ecode == null){
            Intent intent = new Intent(AddressActivity.this,LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Inflates a new popup view on every call and points the form fields at it, so listeners and
     * saves always read the newest form.
     */
    private void eidtaddress(final UserAddressBean bean){
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.address_popwindow,null);
        // The popup is full width with its height wrapping the form, and it is focusable so its
        // text fields can take typing.
        popupWindow =new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // Dims the whole activity window while the form is shown.
        setBackgroundAlpha(0.5f);

        ColorDrawable dw =new ColorDrawable(0x0b000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.share_popWindow_anim_style);
        popupWindow.showAtLocation(addressRV, Gravity.CENTER_VERTICAL,0,0);

        //加入關閉監聽,將背景透明度設置為原本
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        closeadd = view.findViewById(R.id.closeadd);
        name = view.findViewById(R.id.name);
        phone = view.findViewById(R.id.phone);
        address = view.findViewById(R.id.address);
        chinaareaLL = view.findViewById(R.id.chinaareaLL);
        pcasel = view.findViewById(R.id.pcasel);
        savebtn = view.findViewById(R.id.savebtn);
        // A new form starts with no region picked, so an earlier pick is not saved with it.
        province = city = district = "";
        // Drops the previous form's picker position, so tapping the region row does not reopen at
        // another address's pick.
        selectedIndex = null;
        if (bean != null){
            name.setText(bean.name);
            phone.setText(bean.phone);
            // Only the display text is filled from bean; with no new pick, saveuseraddress falls
            // back to bean's own values.
            pcasel.setText(bean.provinces+"-"+bean.citys+"-"+bean.districts);
            address.setText(bean.address);
            // Re-parses the region asset into the field that the picker callback indexes, so later
            // picks on this edit form read labels from this list.
            addressBeans = new Gson().fromJson(getCityJson(), new TypeToken<List<AddressBean>>() {
            }.getType());
        }

        closeadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        chinaareaLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens the picker at this form's last pick, if there is one.
                areaPickerView.setSelect(selectedIndex);
                areaPickerView.show();
            }
        });
        savebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bean is captured so that saving an edited address sends its id and can fall back
                // to its stored region values.
                saveuseraddress(bean);
            }
        });
    }

    /**
     * Sets the alpha of the whole activity window: 0.5f dims it behind the popup and 1f restores
     * it.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = bgAlpha;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Parses the bundled region list and builds the picker dialog once. Its callback writes into
     * the current form's pcasel and into the shared region fields.
     */
    private void initAreaPicker() {
        addressBeans = new Gson().fromJson(getCityJson(), new TypeToken<List<AddressBean>>() {
        }.getType());
        areaPickerView = new AreaPickerView(AddressActivity.this, R.style.Dialog, addressBeans);
        areaPickerView.setAreaPickerViewCallback(new AreaPickerView.AreaPickerViewCallback() {
            @Override
            public void callback(int... index) {
                selectedIndex = index;
                // Three indices mean a province, a city and a district were all picked. For
                // example, {2, 0, 5} takes province 2, its child 0, then that city's child 5,
                // shows the labels joined by dashes and keeps the three values for saving.
                if (index.length == 3) {
                    pcasel.setText(addressBeans.get(index[0]).getLabel()
                            + "-" + addressBeans.get(index[0]).getChildren().get(index[1]).getLabel()
                            + "-" + addressBeans.get(index[0]).getChildren().get(index[1]).getChildren().get(index[2]).getLabel());
                    province =addressBeans.get(index[0]).getValue();
                    city = addressBeans.get(index[0]).getChildren().get(index[1]).getValue();
                    district = addressBeans.get(index[0]).getChildren().get(index[1]).getChildren().get(index[2]).getValue();
                } else {
                    // Any other length shows the first two labels and clears the region values, so
                    // saving treats the form as having no new pick.
                    pcasel.setText(addressBeans.get(index[0]).getLabel() + "-" + addressBeans.get(index[0]).getChildren().get(index[1]).getLabel());
                    province ="";
                    city = "";
                    district = "";
                }
            }
        });
    }

    /**
     * 把json文件读成字符串
     */
    private String getCityJson() {
        // Lines are joined without separators, which JSON does not need. After a read error the
        // text read so far is returned.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open("region.json")));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Checks name, phone, region and address in that order. The first empty one gets focus, or for
     * the region the picker opens, and the method returns without sending.
     */
    private void saveuseraddress(final UserAddressBean bean){
        final Map<String,Object>map = new HashMap<String, Object>();
        map.put("uecode",ecode);
        if (name.getText().toString().isEmpty()){
            name.setFocusable(true);
            name.setFocusableInTouchMode(true);
            name.requestFocus();
            return;
        }else{
            map.put("name",name.getText().toString());
        }
        if (phone.getText().toString().isEmpty()){
            phone.setFocusable(true);
            phone.setFocusableInTouchMode(true);
            phone.requestFocus();
            return;
        }else{
            map.put("phone",phone.getText().toString());
        }
        // A complete new pick takes priority over the region values stored on the address being
        // edited.
        if (district!=null&&district!="" ){
            map.put("province", this.province);
            map.put("city", city);
            map.put("district",district);
        }else{
            // A new address needs a picked district, so the picker opens and nothing is sent.
            if (bean == null ) {
                areaPickerView.setSelect(selectedIndex);
                areaPickerView.show();
                return;
            }else{
                // Sends bean's province, city and district fields, not the provinces, citys and
                // districts used for the display text, and leaves out any that are null.
                if (bean.province!=null){
                    map.put("province",bean.province);
                }
                if (bean.city!=null){
                    map.put("city",bean.city);
                }
                if (bean.district!=null){
                    map.put("district",bean.district);
                }
            }
        }
        if (address.getText().toString().isEmpty()){
            address.setFocusable( true);
            address.setFocusableInTouchMode( true);
            address.requestFocus();
            return;
        }else{
            map.put("address",address.getText().toString());
        }
        // Only an edit carries an id. A new address is sent without one.
        if (bean != null){
            map.put("id",bean.id);
        }

        StringCallbackListener stringCallbackListener = new StringCallbackListener() {
            @Override
            public void onSuccess(String jsonString) {
                try{
                    Bean atlbean = Bean.fromJson(jsonString,UserAddressBean.class);
                    // On success the list reloads and the popup closes. Otherwise the server's
                    // message is shown and the form stays open for correction.
                    if (atlbean.success){
                        assignVal();
                        popupWindow.dismiss();
                    }else {
                        showToast(atlbean.msg);
                    }
                }catch (Exception e){
                    // A reply that cannot be parsed reports an add or edit failure, depending on
                    // whether a bean was given.
                    if (bean == null)
                        showToast("添加失败");
                    else
                        showToast("修改失败");
                }
            }

            @Override
            public void onError(Exception e) {
                // A network error reports whether adding or editing the address failed.
                if (bean == null)
                    showToast("添加失败");
                else
                    showToast("修改失败");
            }
        };
        HttpUtils.doPost(this,"app/editaddress",stringCallbackListener,map);
    }

    /**
     * Hands ret to the caller under the result key with result code 5, then closes. The back
     * button passes an empty string.
     */
    public void finishRet(String ret){
        Intent intent = new Intent();
        intent.putExtra("result",ret);
        setResult(5,intent);
        finish();
    }

}
