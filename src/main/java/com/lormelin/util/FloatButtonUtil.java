/*
 * Keeps one app-wide helper that places a hidden action button in the corner of an activity's
 * content view and, when tapped, lists four management screens to open. create must run before
 * show or hide do anything, because both only touch the button it made or found. The helper holds
 * the current activity and button, and a detach listener drops both when that button leaves its
 * window, so the singleton does not keep a finished activity. Tagging the view with the class lets
 * a later create on the same screen reuse the existing button instead of stacking a second one.
 */
package com.lormelin.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.lormelin.R;
import com.lormelin.fragment.corporate.BannerManagerActivity;
import com.lormelin.fragment.corporate.CoNewsManagerActivity;
import com.lormelin.fragment.corporate.CoVideoManagerActivity;
import com.lormelin.persion.InviteExpertActivity;

/**
 * 企业管理员在首页企业页右下角的操作按钮：专家邀请、轮播图、企业新闻、企业视频
 */
public class FloatButtonUtil {

    /**
     * Created on the first getInstance call; later calls return the same helper.
     */
    private static FloatButtonUtil instance;
    /**
     * The activity whose content holds floatButton; null after that button detaches.
     */
    private Activity activity;
    private ImageView floatButton;

    private static final String[] ITEMS = {"专家邀请", "轮播图管理", "企业新闻管理", "企业视频管理"};

    public static FloatButtonUtil getInstance() {
        if (instance == null) {
            synchronized (FloatButtonUtil.class) {
                if (instance == null)
                    instance = new FloatButtonUtil();
            }
        }
        return instance;
    }

    //在界面内容上加一个隐藏的悬浮按钮，同一个界面只加一次
    public void create(final Activity activity) {
        // Repeated calls for the activity already tracked do nothing.
        if (this.activity == activity) return;
        this.activity = activity;
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Finds a button added earlier to this content view, for example after the helper's fields
        // were cleared, and adopts it without adding another.
        View existing = content.findViewWithTag(FloatButtonUtil.class);
        if (existing != null) {
            floatButton = (ImageView) existing;
            return;
        }
        // 56 dp in pixels: at density 3 this is 168 px, which gives an end margin of 56 px and a
        // bottom margin of 336 px.
        int size = (int) (56 * activity.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
        params.setMargins(0, 0, size / 3, size * 2);
        floatButton = new ImageView(activity);
        floatButton.setTag(FloatButtonUtil.class);
        floatButton.setImageResource(R.mipmap.add_user);
        // Starts hidden until show is called.
        floatButton.setVisibility(View.GONE);
        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });
        floatButton.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Clears the fields only if the helper still points at this button's activity, so
                // a detach from an old screen does not wipe a newer screen's references.
                if (FloatButtonUtil.this.activity == activity) {
                    FloatButtonUtil.this.activity = null;
                    floatButton = null;
                }
            }
        });
        content.addView(floatButton, params);
    }

    public void show() {
        if (floatButton != null) floatButton.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (floatButton != null) floatButton.setVisibility(View.GONE);
    }

    /**
     * Uses the tracked activity both for the dialog and for launching, so it relies on create
     * having run for the visible screen.
     */
    private void showMenu() {
        new AlertDialog.Builder(activity)
                .setItems(ITEMS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent;
                        switch (which) {
                            case 0:
                                intent = new Intent(activity, InviteExpertActivity.class);
                                break;
                            case 1:
                                intent = new Intent(activity, BannerManagerActivity.class);
                                break;
                            case 2:
                                intent = new Intent(activity, CoNewsManagerActivity.class);
                                break;
                            // Index 3, the video item, takes the default branch and passes
                            // "manage" as true to the video screen.
                            default:
                                intent = new Intent(activity, CoVideoManagerActivity.class);
                                intent.putExtra("manage", true);
                                break;
                        }
                        activity.startActivity(intent);
                    }
                }).show();
    }
}
