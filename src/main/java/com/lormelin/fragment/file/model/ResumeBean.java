/*
 * Carries six profile fields (code, user id, name, avatar, level, specialty) through a Parcel. The
 * two Integer fields go through writeValue and readValue, which store a type tag with each value,
 * so null survives a round trip instead of becoming 0. Reads in CREATOR must follow the write
 * sequence exactly, since a Parcel is read by position.
 */
package com.lormelin.fragment.file.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ResumeBean implements Parcelable {
    public String ecode;//专家编码
    public Integer ruid;// 专家用户id
    public String rname;//专家姓名
    public String rheadimg;//专家头像
    public Integer level;//专家级别
    public String professional;//专业内容

    public String getEcode() {
        return ecode;
    }

    public void setEcode(String ecode) {
        this.ecode = ecode;
    }

    public Integer getRuid() {
        return ruid;
    }

    public void setRuid(Integer ruid) {
        this.ruid = ruid;
    }

    public String getRname() {
        return rname;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    public String getRheadimg() {
        return rheadimg;
    }

    public void setRheadimg(String rheadimg) {
        this.rheadimg = rheadimg;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ecode);
        // ruid and level are Integer; writeValue keeps a null value as null.
        dest.writeValue(ruid);
        dest.writeString(rname);
        dest.writeString(rheadimg);
        dest.writeValue(level);
        dest.writeString(professional);
    }

    /**
     * Reads ecode, ruid, rname, rheadimg, level and professional in exactly the order
     * writeToParcel writes them; any mismatch would misalign every later read.
     */
    public static final Creator<ResumeBean> CREATOR = new Creator<ResumeBean>() {
        @Override
        public ResumeBean createFromParcel(Parcel in) {
            ResumeBean fb = new ResumeBean();
            fb.ecode = in.readString();
            // readValue returns Object, so the cast is needed. The class loader argument lets
            // Parcel resolve the stored type, and either a boxed Integer or null passes the cast.
            fb.ruid = (Integer) in.readValue(Integer.class.getClassLoader());
            fb.rname = in.readString();
            fb.rheadimg = in.readString();
            fb.level = (Integer) in.readValue(Integer.class.getClassLoader());
            fb.professional = in.readString();
            return fb;
        }

        @Override
        public ResumeBean[] newArray(int size) {
            // Allocates an array of the given size for reading Parcel arrays.
            return new ResumeBean[size];
        }
    };
}
