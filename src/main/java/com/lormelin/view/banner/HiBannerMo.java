/*
 * The base type for one carousel item; the type parameter T sets the type of its image reference
 * url.
 */
package com.lormelin.view.banner;

/**
 * 轮播图数据，url 为图片地址。
 */
public abstract class HiBannerMo<T> {
    public T url;
}
