/*
 * Fills grid cells from a list of URL strings. A URL containing .jpg, .png or .jpeg is loaded as
 * an image, and any other URL is treated as a video and shown as a single frame.
 */
package com.privimex.sweetsdaily.model.news.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.util.ImageLoader;

public class HotGridViewAdapter extends BaseQuickAdapter{

    protected HotGridViewAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindImage(baseViewHolder, (String) o);
    }

    protected void  bindImage(BaseViewHolder holder, String pic_url){
        // The match is case-insensitive and by substring, so "photo.PNG?x=1" counts as an image,
        // while a link ending in .mp4 goes to the video branch.
        if (pic_url.toLowerCase().contains(".jpg")
                || pic_url.toLowerCase().contains(".png")
                || pic_url.toLowerCase().contains(".jpeg")) {
            ImageLoader.loadImage(mContext, (ImageView)holder.getView(R.id.iv_item_image), pic_url);
        }else{  //视频
            // The video branch passes a frame time of 1 to the loader to pick the thumbnail frame.
            long frameTime = 1l;
            ImageLoader.loadVideoFrame(mContext, pic_url, (ImageView) holder.getView(R.id.iv_item_image), frameTime);
        }
    }
}
