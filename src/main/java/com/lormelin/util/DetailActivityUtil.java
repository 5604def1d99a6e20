/*
 * Opens the article detail screen, copying the title, creation time, abstract, cover and content
 * of the bean into the Intent as string-keyed extras; bean must not be null.
 */
package com.lormelin.util;

import android.content.Context;
import android.content.Intent;

import com.lormelin.fragment.recommend.ArticleActivity;
import com.lormelin.fragment.recommend.bean.ArticleBean;

/**
 * 打开详情界面
 */
public class DetailActivityUtil {

    //文章详情
    public static void startArticle(Context context, ArticleBean bean) {
        Intent intent = new Intent(context, ArticleActivity.class);
        intent.putExtra("title", bean.title);
        intent.putExtra("time", bean.createdat);
        intent.putExtra("abstracts", bean.abstracts);
        intent.putExtra("cover", bean.cover);
        intent.putExtra("content", bean.content);
        context.startActivity(intent);
    }
}
