/*
 * Binds search results into rows of one layout chosen by the caller, adjusting each row to what
 * the item holds. Binding shows or hides a group header, renders the content as HTML with inline
 * pictures fetched by Glide, and picks a publish time. It also shows a title and source for some
 * result types, and fills one preview image from a video frame or a picture when either exists.
 */
package com.privimex.sweetsdaily.model.news.adapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.dateutil.DateUtils;
import com.privimex.sweetsdaily.util.ImageLoader;
import com.privimex.sweetsdaily.util.StringUtil;
import com.privimex.sweetsdaily.entity.news.SearchNewsBean;

import java.util.List;

public class SearchMultiAdapter extends BaseQuickAdapter<SearchNewsBean.ItemsBean,BaseViewHolder> {

    public SearchMultiAdapter(int layoutResId, @Nullable List<SearchNewsBean.ItemsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchNewsBean.ItemsBean item) {
        bindItem(helper,item);
    }

    protected void bindItem(BaseViewHolder holder, SearchNewsBean.ItemsBean item){
        // isShow marks an item whose group header is shown; other rows hide the header with GONE,
        // so it takes no space.
        if (item.isShow()){
            holder.getView(R.id.ll_type).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_type_title,item.getTypeName());
        }else {
            holder.getView(R.id.ll_type).setVisibility(View.GONE);
        }
        //如果是文字内容
        if(StringUtil.isNotEmpty(item.getContent(),true)) {

            // Content is parsed as HTML with inline images only when StringUtil.isNotEmpty
            // accepts it.
            final RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.color.white)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // Kept in a final local so the Glide callback below can refresh this view's text once
            // a picture arrives.
            final TextView contentView = holder.getView(R.id.tv_search_content);
            // Html.fromHtml calls this once per img tag. Each tag gets its own drawable, which
            // takes the picture when its Glide load finishes; the text is then set again so the
            // picture is laid out.
            Html.ImageGetter imgGetter = new Html.ImageGetter() {

                @Override
                public Drawable getDrawable(String source) {
                    final LevelListDrawable drawable = new LevelListDrawable();
                    Glide.with(mContext).load(source).apply(requestOptions).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // Until this runs the drawable has no levels and empty bounds, so the
                            // img tag takes no space; the intrinsic size then sets its area.
                            drawable.addLevel(1, 1, resource);
                            drawable.setLevel(1);
                            drawable.setBounds(0, 0, resource.getIntrinsicWidth(),
                                    resource.getIntrinsicHeight());
                            contentView.setText(contentView.getText());
                        }
                    });
                    return drawable;
                }
            };

            // API 24 and later take a flags argument; FROM_HTML_MODE_LEGACY keeps the layout of
            // the older form.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                holder.setText(R.id.tv_search_content, Html.fromHtml(item.getContent(), Html.FROM_HTML_MODE_LEGACY, imgGetter, null));
            } else {
                holder.setText(R.id.tv_search_content, Html.fromHtml(item.getContent(), imgGetter, null));

            }
        } else {
            // Clearing the text stops a recycled row from showing its previous item's content.
            holder.setText(R.id.tv_search_content, "");
        }
        // The time falls back in order: pub_time if positive, else time if positive, else 0. For
        // example, pub_time 0 and time 1500 give 1500.
        double publishTime = 0;
        if(item.getPub_time() > 0){
            publishTime = item.getPub_time();
        }else if (item.getTime() > 0){
            publishTime = item.getTime();
        }
        holder.setText(R.id.tv_time, DateUtils.formatHourMinute(publishTime));
        // Only types 1 and 4 show a title and source. The title is parsed as HTML without an image
        // getter, so pictures inside it are not loaded.
        if(item.getType()==1||item.getType()==4){
            Spanned spanned;
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
                 spanned= Html.fromHtml(item.getTitle(), Html.FROM_HTML_MODE_LEGACY);

            }else {
                spanned= Html.fromHtml(item.getTitle());

            }
            holder.getView(R.id.tv_title).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_soruce,item.getSource())
            .setText(R.id.tv_title,spanned);
        }else{
            holder.getView(R.id.tv_title).setVisibility(View.GONE);
        }


        // The preview prefers the first video's frame, then the first picture, and otherwise hides
        // the view.
        if (item.getMedia_link() != null&&item.getMedia_link().size()>0) {
            holder.getView(R.id.iv_one).setVisibility(View.VISIBLE);

            ImageLoader.loadVideoFrame(mContext, item.getMedia_link().get(0),(ImageView)holder.getView(R.id.iv_one),10);

        } else if(item.getPic_link() != null&&item.getPic_link().size()>0){
            ImageLoader.loadImage(mContext, (ImageView)holder.getView(R.id.iv_one),item.getPic_link().get(0));
            holder.getView(R.id.iv_one).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.iv_one).setVisibility(View.GONE);
        }
    }

}
