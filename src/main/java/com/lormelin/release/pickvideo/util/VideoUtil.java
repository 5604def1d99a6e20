/*
 * Reads one file path per row into a VideoInfo list. Each instance is good for one call, because
 * getVideoList uses up the cursor and closes it.
 */
package com.lormelin.release.pickvideo.util;

import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 把 MediaStore 查出的视频 Cursor 转成列表，并关闭 Cursor
 */
public class VideoUtil {

    private Cursor cursor;

    public VideoUtil(Cursor cursor) {
        this.cursor = cursor;
    }

    public List<VideoInfo> getVideoList() {
        List<VideoInfo> list = new ArrayList<>();
        // A null cursor gives an empty list.
        if (cursor == null) {
            return list;
        }
        // The cursor's projection must include DATA; getColumnIndex returns -1 when it does not.
        int dataIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
        while (cursor.moveToNext()) {
            VideoInfo info = new VideoInfo();
            info.data = cursor.getString(dataIndex);
            list.add(info);
        }
        cursor.close();
        return list;
    }
}
