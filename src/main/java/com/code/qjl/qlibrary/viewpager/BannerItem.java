/*
 * Implemented by the data the banner shows; each page passes getUrl to Glide.
 */
package com.code.qjl.qlibrary.viewpager;

//轮播项，提供图片地址
public interface BannerItem {
    String getUrl();
}
