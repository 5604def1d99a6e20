/*
 * Holds the four lists a recommendation response can carry; its field names match the keys
 * AllFileTAdapter checks.
 */
package com.lormelin.fragment.recommend.bean;

import com.lormelin.fragment.file.model.FileBean;
import com.lormelin.fragment.tribune.model.Tribune;
import com.lormelin.fragment.video.bean.VideoBean;

import java.util.List;

public class AllMap {
    public List<ArticleBean> article;
    public List<VideoBean> video;
    public List<FileBean> question;
    public List<Tribune> tribune;
}
