/*
 * Carries one question-and-answer record between Android components through a Parcel, and each
 * field can also be reached through a getter and setter. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order and with the same type,
 * because a Parcel is read by position. Adding or moving a field in only one of them shifts every
 * later value. Nullable Integer fields are flattened to int, so a round trip turns null into 0.
 */
package com.lormelin.fragment.file.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FileBean implements Parcelable {
    public String ecode;//专家编码
    /**
     * A primitive int, unlike the other numeric fields, so it can never hold null and defaults to
     * 0.
     */
    public int rid;	//问答主键ID
    public Integer uid; //用户ID
    public String title; //问答标题
    public String ask; //需求
    public String question;//问题
    public Integer ruid; //专家用户id
    public String rname;//专家姓名
    public String rheadimg;//专家头像
    public String professional;//专业内容
    public Integer level;//专家级别
    public Integer workage;//工作年限
    public Integer status;//是否已经结束
    public String uname;	//发起问答的用户真实姓名
    public String uheadimg;	//用户头像
    public Integer clicknum;//点击量
    public String createdat;//创建时间


    public String getEcode() {
        return ecode;
    }

    public void setEcode(String ecode) {
        this.ecode = ecode;
    }

    /**
     * Boxes the int field on return, so the result is never null.
     */
    public Integer getRid() {
        return rid;
    }

    /**
     * The Integer argument is unboxed into the int field, so passing null throws
     * NullPointerException.
     */
    public void setRid(Integer rid) {
        this.rid = rid;
    }

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAsk() {
        return ask;
    }

    public void setAsk(String ask) {
        this.ask = ask;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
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

    public Integer getWorkage() {
        return workage;
    }

    public void setWorkage(Integer workage) {
        this.workage = workage;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getUheadimg() {
        return uheadimg;
    }

    public void setUheadimg(String uheadimg) {
        this.uheadimg = uheadimg;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCreatedat() {
        return createdat;
    }

    public void setCreatedat(String createdat) {
        this.createdat = createdat;
    }

    public Integer getClicknum() {
        return clicknum;
    }

    public void setClicknum(Integer clicknum) {
        this.clicknum = clicknum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here differs from the field declaration order: professional comes after
        // workage, and createdat comes before clicknum. createFromParcel mirrors this exact
        // sequence.
        dest.writeString(ecode);
        dest.writeInt(rid);
        // uid, ruid, level, workage, status and clicknum are Integer: a null one is written as 0.
        dest.writeInt(uid == null ? 0 : uid);
        dest.writeString(title);
        dest.writeString(ask);
        dest.writeString(question);
        dest.writeInt(ruid == null ? 0 : ruid);
        dest.writeString(rname);
        dest.writeString(rheadimg);
        dest.writeInt(level == null ? 0 : level);
        dest.writeInt(workage == null ? 0 : workage);
        dest.writeString(professional);
        dest.writeInt(status == null ? 0 : status);
        dest.writeString(uname);
        dest.writeString(uheadimg);
        dest.writeString(createdat);
        dest.writeInt(clicknum == null ? 0 : clicknum);
    }

    /**
     * Rebuilds a FileBean by reading values in the order writeToParcel wrote them. Android looks
     * up this static field, which must be named CREATOR, to unparcel the type.
     */
    public static final Creator<FileBean> CREATOR = new Creator<FileBean>() {
        @Override
        public FileBean createFromParcel(Parcel in) {
            FileBean fb = new FileBean();
            fb.ecode = in.readString();
            fb.rid = in.readInt();
            // readInt autoboxes into Integer, so a field that was null before parceling comes back
            // as 0 rather than null, and callers cannot tell the two apart after the round trip.
            fb.uid = in.readInt();
            fb.title = in.readString();
            fb.ask = in.readString();
            fb.question = in.readString();
            fb.ruid = in.readInt();
            fb.rname = in.readString();
            fb.rheadimg = in.readString();
            fb.level = in.readInt();
            fb.workage = in.readInt();
            fb.professional = in.readString();
            fb.status = in.readInt();
            fb.uname = in.readString();
            fb.uheadimg = in.readString();
            fb.createdat = in.readString();
            fb.clicknum = in.readInt();
            return fb;
        }

        @Override
        public FileBean[] newArray(int size) {
            // Creates an array of the given size for reading Parcel arrays; every slot starts
            // null.
            return new FileBean[size];
        }
    };
}
