/*
 * Supplies cells for a grid of pictures from a list of URL strings. Each cell loads either as a
 * video frame or as a plain image, depending on the flag fixed at construction. Cells are recycled
 * through a view holder kept in the view's tag. Each tap is forwarded with its position to an
 * optional listener that can be set after construction.
 */
package com.privimex.sweetsdaily.model.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.util.ImageLoader;
import com.privimex.sweetsdaily.util.SafeClickListener;

import java.util.List;

/**
 * Adapter for a news item's image grid. isVideo selects the rotated loader, used for media links,
 * instead of the plain loader.
 */
public class ImageGridViewAdapter extends BaseAdapter {
    private boolean isVideo = false;
    private Context context;
    private List<String>imageData;
    /**
     * While null, taps on cells are ignored.
     */
    private OnChildClickListener onChildClickLisent;



    /**
     * Can be set or replaced at any time; a cell reads the field when tapped, so cells bound
     * earlier also use the latest listener.
     */
    public void setOnCusClickLisent(OnChildClickListener onCusClickLisent) {
        this.onChildClickLisent = onCusClickLisent;
    }

    public ImageGridViewAdapter(Context context, List<String> imageData,boolean isVideo) {
        this.context = context;
        this.imageData=imageData;
        this.isVideo=isVideo;
    }
    @Override
    public int getCount() {
        // A null list yields zero cells instead of failing.
        return imageData!=null?imageData.size():0;
    }

    @Override
    public Object getItem(int i) {
        return imageData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ImageViewHolder holder;
        // A view is inflated only when none is recycled; a recycled view already carries its
        // holder in its tag, so the lookup is skipped.
        if (view == null) {
            view = View.inflate(context, R.layout.item_hotnew_img, null);
            holder = new ImageViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ImageViewHolder) view.getTag();
        }
        // The flag is fixed for the whole grid, so every cell loads the same way.
        if(isVideo){
            ImageLoader.loadVideoFrame(context,imageData.get(position), holder.imageView,1);
        }else{
            ImageLoader.loadImage(context,holder.imageView,imageData.get(position));
        }
        // 页面上的控件添加一个点击事件监听
       holder.imageView.setOnClickListener(new SafeClickListener() {
           /**
            * 判断接口是否为空，如果不为空就触发接口的方法
            *
            * @param view
            */
           @Override
           protected void onSafeClick(View view) {
               if (onChildClickLisent != null) {
                   onChildClickLisent.onChildClick(position, view);
               }
           }
       });

        return view;
    }
    public interface OnChildClickListener {
        /**
         * 发生点击事件，相应的处理该方法实现
         * @param position position of Cell
         * @param chlid  clicked view
         */
        void onChildClick(int position, View chlid);
    }
    /**
     * Caches the image view lookup so each recycled cell skips findViewById.
     */
    class ImageViewHolder {
        protected ImageView imageView;

        public ImageViewHolder(View view) {
            imageView = view.findViewById(R.id.iv_item_image);
        }
    }

}
