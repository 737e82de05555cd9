// Stand-in for the com.cyneno.photos preview library (not served by any registry): a dialog that
// pages through the given image URLs (a ViewPager of ImageViews loaded with Glide), opening at the
// given index; a tap on an image closes it.
package com.cyneno.photos.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyneno.photos.config.ScreenMetrics;

import java.util.List;

public class PhotoPreviewDialog extends Dialog {

    private final List<String> urls;
    private final int startIndex;

    public PhotoPreviewDialog(Context context, List<String> urls, int startIndex) {
        super(context);
        this.urls = urls;
        this.startIndex = startIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewPager pager = new ViewPager(getContext());
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                Glide.with(container.getContext()).load(urls.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(startIndex);
        setContentView(pager);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        window.setLayout(ScreenMetrics.width > 0 ? ScreenMetrics.width : ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenMetrics.height > 0 ? ScreenMetrics.height : ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
