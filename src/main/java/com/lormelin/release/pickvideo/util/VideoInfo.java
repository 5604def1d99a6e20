/*
 * VideoUtil fills data from the media store's DATA column.
 */
package com.lormelin.release.pickvideo.util;

/**
 * 一个本地视频
 */
public class VideoInfo {
    public String data;//文件路径
}
