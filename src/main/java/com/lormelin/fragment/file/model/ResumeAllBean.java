package com.lormelin.fragment.file.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormelin.persion.model.Expert;

/**
 * Expert résumé as listed by the expert, company and question screens; the résumé record of
 * persion.model.Expert plus the contact phone and the live flag, passed as the "resume" extra.
 */
public class ResumeAllBean extends Expert implements Parcelable {
    public String phone;//手机号
    public int zbFlag;//1正在直播

    public ResumeAllBean() {
    }

    protected ResumeAllBean(Parcel in) {
        id = in.readInt();
        userid = in.readInt();
        realname = in.readString();
        workage = in.readInt();
        professional = in.readString();
        resumephoto = in.readString();
        introduction = in.readString();
        status = in.readInt();
        level = in.readInt();
        phone = in.readString();
        zbFlag = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // same order as ResumeAllBean(Parcel)
        dest.writeInt(id);
        dest.writeInt(userid);
        dest.writeString(realname);
        dest.writeInt(workage);
        dest.writeString(professional);
        dest.writeString(resumephoto);
        dest.writeString(introduction);
        dest.writeInt(status);
        dest.writeInt(level);
        dest.writeString(phone);
        dest.writeInt(zbFlag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResumeAllBean> CREATOR = new Creator<ResumeAllBean>() {
        @Override
        public ResumeAllBean createFromParcel(Parcel in) {
            return new ResumeAllBean(in);
        }

        @Override
        public ResumeAllBean[] newArray(int size) {
            return new ResumeAllBean[size];
        }
    };
}
