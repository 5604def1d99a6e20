/*
 * Only passes the context and the VideoBean list on to FVideoAdapter, so any change to that
 * adapter also shows on the video tab.
 */
package com.lormelin.fragment.video.adapter;

import android.content.Context;

import com.lormelin.fragment.video.bean.VideoBean;
import com.lormelin.friends.adapter.FVideoAdapter;

import java.util.List;

/**
 * 视频页的两列网格：与伙会视频列表相同的卡片（封面、标题、头像、名字、播放数），
 * 点击后带 "bean" 打开 VideoPlayActivity 上下滑动播放。
 */
public class VideoAdapter extends FVideoAdapter {

    public VideoAdapter(Context context, List<VideoBean> list) {
        super(context, list);
    }
}
