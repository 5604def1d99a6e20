/*
 * Holds the viewer's overlay as a child LayerFrag inside a full-screen transparent dialog. The
 * playing activity calls refreshAudience, charVal and showGift, and each call is passed straight
 * to that LayerFrag. The four-argument constructor builds the LayerFrag. onCreateView adds it only
 * on a fresh start, so a dialog that the system rebuilds relies on the copy that onCreate finds.
 */
package com.lormelin.fragment.live;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.lormelin.R;
import com.lormelin.chart.MessageBean;

/**
 * 观众端的互动层：盖在直播画面上的全屏透明对话框，里面放 LayerFrag（主播信息、观众、聊天、礼物、连麦、更多直播），
 * 直播间收到的消息经这里转给 LayerFrag。返回键关闭直播间。
 */
public class InteractiveFrag extends DialogFragment {

    private QnLivePlay activity;
    private LayerFrag layerFrag;

    public InteractiveFrag() {
    }

    /**
     * The activity argument is only handed on to LayerFrag; the activity field itself is set
     * later, in onCreate.
     */
    public InteractiveFrag(QnLivePlay activity, String uid, String headimg, String name, String sid) {
        layerFrag = new LayerFrag(activity, uid, headimg, name, sid);
    }

    /** Made again by the system, it takes the new activity and the LayerFrag restored with it. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (QnLivePlay) getActivity();
        if (layerFrag == null) layerFrag = (LayerFrag) getChildFragmentManager().findFragmentById(R.id.fl_layer);
        // setStyle only works before the dialog is created, and onCreate comes before that; the
        // translucent, title-less theme lets the live picture show through.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_interactive, container, false);
        // Adding only when there is no saved state stops a rebuilt dialog from placing a second
        // LayerFrag over the one that was restored.
        if (savedInstanceState == null) getChildFragmentManager().beginTransaction().add(R.id.fl_layer, layerFrag).commit();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Runs on each start, once the dialog exists: full screen, a transparent background, and a
        // window that resizes instead of being covered when the keyboard opens.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Any cancel, not only the back key, finishes the host activity as well as the dialog.
        activity.finish();
    }

    /** 观众进出时刷新观众列表 */
    public void refreshAudience() {
        layerFrag.initAudience();
    }

    /** 显示聊天消息 */
    public void charVal(MessageBean bean) {
        layerFrag.charVal(bean);
    }

    /** 显示礼物 */
    public void showGift(MessageBean bean) {
        layerFrag.showGift(bean);
    }
}
