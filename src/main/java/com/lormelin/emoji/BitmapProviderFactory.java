package com.lormelin.emoji;

import android.content.Context;

import com.lormelin.R;
import com.sum.slike.BitmapProvider;

/**
 * 点赞时抛出的表情图片
 */
public class BitmapProviderFactory {

    public static BitmapProvider.Provider getHDProvider(Context context) {
        return new BitmapProvider.Builder(context)
                .setDrawableArray(new int[]{R.drawable.emoji_heart, R.drawable.emoji_star, R.drawable.emoji_smile})
                .build();
    }
}
