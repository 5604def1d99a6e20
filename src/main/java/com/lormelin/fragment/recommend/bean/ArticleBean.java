/*
 * Public-field holder for one article. RecArticleAdapter shows its title, abstract, creation time
 * and cover, and passes the whole bean to DetailActivityUtil.startArticle.
 */
package com.lormelin.fragment.recommend.bean;

public class ArticleBean {
    public Integer id;
    public String title;
    public String abstracts;
    public String content;
    public String cover;
    public String qrcode;
    public String ecode;
    public String createdat;
    public String updatedat;
    public Integer like;
    public Integer userid;
    public Integer catid;
    public Integer hot;
    public Integer activity;
    public Integer draft;
    public Integer browser;
    public Integer status;
}
