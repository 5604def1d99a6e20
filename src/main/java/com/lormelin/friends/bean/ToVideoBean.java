package com.lormelin.friends.bean;

import com.lormelin.fragment.video.bean.VideoBean;

public class ToVideoBean {

    /**
     * Copies the shared fields and sets status to 2 and filetype to 1 on every result. The fid,
     * creation times and flag fields are not carried over.
     */
    public static VideoBean toVideoBean(FriendTaskBean friendTaskBean) {
        VideoBean videoBean = new VideoBean();
        videoBean.ecode = friendTaskBean.vecode;
        videoBean.title = friendTaskBean.title;
        videoBean.filePath = friendTaskBean.filePath;
        videoBean.picPath = friendTaskBean.picPath;
        videoBean.clickNum = friendTaskBean.clickNum;
        videoBean.status = 2;
        videoBean.filetype = 1;
        videoBean.uid = friendTaskBean.uid;
        videoBean.name = friendTaskBean.name;
        videoBean.headimg = friendTaskBean.headimg;
        return videoBean;
    }
}
