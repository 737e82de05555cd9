/*
 * Binds news items of three layouts into one multi-type list: plain text, one large picture or
 * video frame, and a grid of several pictures. The constructor maps each item type to its layout,
 * and convert hands every row to bindItem. bindItem fills the author line, the HTML body with
 * inline pictures, the like icon, the counters and the time, and then the media for the row's
 * type. Inline pictures load through Glide after the text is set and are pushed into it when they
 * arrive. Taps on the like and share areas are registered as child clicks for the host to handle.
 */
package com.privimex.sweetsdaily.model.news.adapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.dateutil.DateUtils;
import com.privimex.sweetsdaily.util.ImageLoader;
import com.privimex.sweetsdaily.entity.news.headline.HotNewMultlBean;
import com.privimex.sweetsdaily.entity.news.headline.HotNewsBaseBean;
import com.privimex.sweetsdaily.widgets.MyGridView;

import java.util.List;

public class HotNewsAdapter extends BaseMultiItemQuickAdapter<HotNewMultlBean,BaseViewHolder> {

    /**
     * Selects the branch that bindItem uses to fill the author line.
     */
    private boolean showAuthorFirst=false;

    /**
     * The item type of each HotNewMultlBean picks one of these three layouts, and the same type
     * later picks the media branch in bindItem.
     */
    public HotNewsAdapter(List<HotNewMultlBean> data,boolean isShowAuthorFirst) {
        super(data);
        addItemType(HotNewMultlBean.TYPE_TEXT, R.layout.item_home_news_hot_no_image);
        addItemType(HotNewMultlBean.TYPE_IMAGE_MORE, R.layout.item_home_news_hot_more_image);
        addItemType(HotNewMultlBean.TYPE_IMAGE_OR_MOVE_ONE, R.layout.item_home_news_hot_one_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotNewMultlBean item) {
        bindItem(helper,item);
    }

    protected void bindItem(BaseViewHolder holder, HotNewMultlBean item){
        // The wrapped payload is cast to HotComNewsBean, so every item in this list must carry
        // that type; any other type fails here with a ClassCastException.
        final HotNewsBaseBean.HotComNewsBean newsBean= (HotNewsBaseBean.HotComNewsBean) item.getT();
        if(showAuthorFirst){
            holder.getView(R.id.iv_avatar).setVisibility(View.VISIBLE);
            // The source line joins author name and source with a dot, so name A and source B show
            // as "A.B".
            holder.setText(R.id.tv_hotitem_src,newsBean.getAuthor().getName()+"."+newsBean.getSource());
            ImageLoader.loadHeadImage(mContext,(ImageView)holder.getView(R.id.iv_avatar),newsBean.getAuthor().getPortrait());
        }else{
            holder.getView(R.id.iv_avatar).setVisibility(View.VISIBLE);
            ImageLoader.loadHeadImage(mContext,(ImageView)holder.getView(R.id.iv_avatar),newsBean.getAuthor().getPortrait());
            holder.setText(R.id.tv_hotitem_src,newsBean.getAuthor().getName()+"."+newsBean.getSource());
        }
        // Shared by every inline picture load in this row: a white placeholder while loading, high
        // priority, and the disk cache keeps both the fetched data and the decoded result.
        final RequestOptions requestOptions=new RequestOptions()
                .placeholder(R.color.white)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Kept in a final local so the Glide callback below can refresh this same view's text
        // later.
        final TextView contentView = holder.getView(R.id.tv_hotitem_content);
        // Html.fromHtml calls this once per img tag. Each tag gets its own drawable, which takes
        // the picture when its Glide load finishes; the text is then set again so the picture is
        // laid out.
        Html.ImageGetter imgGetter = new Html.ImageGetter() {

            @Override
            public Drawable getDrawable(String source) {
                final LevelListDrawable drawable = new LevelListDrawable();
                Glide.with(mContext).load(source).apply(requestOptions).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // Until this runs the drawable has no levels and empty bounds, so the img
                        // tag takes no space in the text.
                        drawable.addLevel(1, 1, resource);
                        drawable.setLevel(1);
                        // Bounds follow the picture's intrinsic size, so a 300 by 200 picture is
                        // laid out 300 by 200 pixels in the text.
                        drawable.setBounds(0, 0, resource.getIntrinsicWidth(),
                                resource.getIntrinsicHeight());
                        contentView.setText(contentView.getText());
                    }
                });
                return drawable;
            }
        };

        // API 24 and later take a flags argument; FROM_HTML_MODE_LEGACY keeps the layout the older
        // two-argument form produces below.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            ((TextView)holder.getView(R.id.tv_hotitem_content)).setText(Html.fromHtml(newsBean.getContent(), Html.FROM_HTML_MODE_LEGACY, imgGetter,null));
        } else {
            ((TextView)holder.getView(R.id.tv_hotitem_content)).setText(Html.fromHtml(newsBean.getContent(),imgGetter,null));
        }
        // The like icon reflects the item's liked state on every bind, so a recycled row never
        // keeps the previous item's icon.
        if(newsBean.isLike()){
            ((ImageView)holder.getView(R.id.iv_news_like)).setImageResource(R.mipmap.icon_news_good_active);
        }else{
            ((ImageView)holder.getView(R.id.iv_news_like)).setImageResource(R.mipmap.icon_news_good_normal);
        }
        // Counts show as plain decimal strings and pub_time goes through
        // DateUtils.formatHourMinute. Registering ll_like and ll_share as child click targets
        // sends their taps to the adapter's item-child-click listener together with this row's
        // position.
        holder.setText(R.id.tv_hotitem_comments,String.valueOf(newsBean.getComment_count()))
                .setText(R.id.tv_hotitem_likecount,String.valueOf(newsBean.getLike_count()))
                .setText(R.id.tv_hotitem_transponds,String.valueOf(newsBean.getRepost_count()))
                .setText(R.id.tv_hotitem_time, DateUtils.formatHourMinute(newsBean.getPub_time()))
                .addOnClickListener(R.id.ll_like)
                .addOnClickListener(R.id.ll_share);
        // TYPE_TEXT has no case here, so text-only rows get no media.
        switch (holder.getItemViewType()) {
            // A video wins over pictures: the frame of the first media link shows when any exists,
            // otherwise the first picture link.
            case HotNewMultlBean.TYPE_IMAGE_OR_MOVE_ONE:
                if (newsBean.getMedia_link() != null &&
                        newsBean.getMedia_link().size() > 0) {
                    ImageLoader.loadVideoFrame(mContext, newsBean.getMedia_link().get(0),(ImageView) holder.getView(R.id.iv_image_big),1);
                } else {
                    ImageLoader.loadImage(mContext,(ImageView) holder.getView(R.id.iv_image_big), newsBean.getPic_link().get(0));
                }
                break;
            case HotNewMultlBean.TYPE_IMAGE_MORE:
                // The grid gets video links when present, otherwise picture links; with neither,
                // the adapter stays null and the grid shows no cells.
                ImageGridViewAdapter imageGridViewAdapter = null;
                if (newsBean.getMedia_link() != null &&
                        newsBean.getMedia_link().size() > 0) {
                    imageGridViewAdapter = new ImageGridViewAdapter(mContext, newsBean.getMedia_link(),true);
                } else if (newsBean.getPic_link() != null &&
                        newsBean.getPic_link().size() > 0) {
                    imageGridViewAdapter = new ImageGridViewAdapter(mContext, newsBean.getPic_link(),false);
                }
                ((MyGridView)holder.getView(R.id.gv_hot_moreimag)).setAdapter(imageGridViewAdapter);
                break;
        }
    }

}
