package com.privimex.sweetsdaily.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.privimex.sweetsdaily.R;

/**
 * Image loading through Glide.
 */
public class ImageLoader {

    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * A round avatar; the default head shows while loading and when the image fails.
     */
    public static void loadHeadImage(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.mipmap.icon_head_default)
                        .error(R.mipmap.icon_head_default))
                .into(imageView);
    }

    /**
     * A still frame of the video at url, taken at frameTime (microseconds).
     */
    public static void loadVideoFrame(Context context, String url, ImageView imageView, long frameTime) {
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.frameOf(frameTime))
                .into(imageView);
    }

    /**
     * The startup ad, filling the view.
     */
    public static void loadStartupImage(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.centerCropTransform())
                .into(imageView);
    }
}
