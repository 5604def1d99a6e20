package com.lormelin.application;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.lormelin.util.LoginCheckUtil;

/**
 * Fragment 基类：加载 setLayoutId() 的布局，绑定控件后调用 initBusiness()
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    //布局根视图
    protected View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(setLayoutId(), container, false);
        ButterKnife.bind(this, view);
        mContext = getActivity();
        initBusiness();
        return view;
    }

    protected abstract int setLayoutId();

    protected abstract void initBusiness();

    public void skip(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }

    public void showLongToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
    }

    //已登录才跳转，未登录去登录界面
    public void checkLoginSkip(Class<?> cls, String actionName) {
        if (LoginCheckUtil.getInstance().isLogin(mContext, actionName)) {
            skip(cls);
        }
    }
}
