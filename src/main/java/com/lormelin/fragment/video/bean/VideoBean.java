package com.lormelin.fragment.video.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One short video (app/appvideolist and the other video lists), passed to the players as the
 * "bean" extra. upbitmap, upVideoPath and upflag are local upload state (manager.util.CommonUtil)
 * and are not written to the Parcel.
 */
public class VideoBean implements Parcelable {
    public String ecode;//视频编码
    public Integer uid;//发布者用户id
    public String uecode;//发布者编码
    public String name;//发布者名称
    public String headimg;//发布者头像
    public String title;//标题
    public String content;//描述
    public String picPath;//封面
    public String filePath;//视频地址
    public Integer filetype;//文件类型 1视频
    public Integer clickNum;//点击量
    public Integer status;//状态 1审核中 2已发布 3未通过
    public String fid;//兴趣组id
    public long createdTime;//创建时间

    public transient Bitmap upbitmap;
    public String upVideoPath;
    public boolean upflag;

    public VideoBean() {
    }

    protected VideoBean(Parcel in) {
        ecode = in.readString();
        uid = (Integer) in.readValue(Integer.class.getClassLoader());
        uecode = in.readString();
        name = in.readString();
        headimg = in.readString();
        title = in.readString();
        content = in.readString();
        picPath = in.readString();
        filePath = in.readString();
        filetype = (Integer) in.readValue(Integer.class.getClassLoader());
        clickNum = (Integer) in.readValue(Integer.class.getClassLoader());
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        fid = in.readString();
        createdTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // same order as VideoBean(Parcel)
        dest.writeString(ecode);
        dest.writeValue(uid);
        dest.writeString(uecode);
        dest.writeString(name);
        dest.writeString(headimg);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(picPath);
        dest.writeString(filePath);
        dest.writeValue(filetype);
        dest.writeValue(clickNum);
        dest.writeValue(status);
        dest.writeString(fid);
        dest.writeLong(createdTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            return new VideoBean(in);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };
}
