/*
 * Projection of id, file path and date taken for video queries in the media store; VideoUtil reads
 * only the path.
 */
package com.lormelin.release.pickvideo.util;

import android.provider.MediaStore;

/**
 * 查询本地视频时取的列
 */
public class LocalVideoColumns {

    public static String[] sLocalVideoColumns = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DATE_TAKEN
    };
}
