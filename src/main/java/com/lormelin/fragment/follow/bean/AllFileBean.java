package com.lormelin.fragment.follow.bean;

/**
 * One row of a mixed feed (app/appallfilelist, app/appkeyfilelist): a video (filetype 1) or a
 * question (filetype 3); each kind fills its own fields.
 */
public class AllFileBean {
    public int filetype;//1视频 3问答
    public String ecode;//文件编码
    public Integer uid;//发布者用户id
    public String name;//发布者名称
    public String headimg;//发布者头像
    public Integer clickNum;//点击量
    public String createdTime;//发布时间
    //视频
    public String title;
    public String picPath;
    public String filePath;
    //问答
    public String ask;//需求
    public String question;//问题
    public int rid;//专家id
    public Integer ruid;//专家用户id
    public String rname;//专家姓名
    public String rheadimg;//专家头像
    public String professional;//专业内容
    public Integer level;//专家级别
    public Integer workage;//工作年限
    public Integer status;//2已回复
}
