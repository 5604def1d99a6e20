/*
 * The stock JzvdStd player with its standard controls; it only forwards the two view constructors.
 */
package com.lormelin.util.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * 普通视频播放器（论坛视频、选择视频预览），即 JzvdStd 的标准界面。
 */
public class MyJzvdStd extends JzvdStd {

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
