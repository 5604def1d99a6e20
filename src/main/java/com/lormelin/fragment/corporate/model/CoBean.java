/*
 * Groups four result lists in public fields that are filled directly: company strings, resumes,
 * videos and articles.
 */
package com.lormelin.fragment.corporate.model;

import com.lormelin.fragment.file.model.ResumeAllBean;
import com.lormelin.fragment.recommend.bean.ArticleBean;
import com.lormelin.fragment.video.bean.VideoBean;

import java.util.List;

public class CoBean {
    public List<String> company ;
    public List<ResumeAllBean> resume ;
    public List<VideoBean> video ;
    public List<ArticleBean> article ;
}
