/*
 * Bundles a PageRet with two Action records, named dz and sc.
 */
package com.lormelin.fragment.file.model;

import com.lormelin.comment.PageRet;

public class QuestionAbout {

    public PageRet pl;        //评论数信息
    public Action dz;       //点赞信息
    public Action sc;       //收藏信息

}
