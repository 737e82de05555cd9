/*
 * Backs a ListView of hot comments using the convertView pattern. Views are inflated once per row,
 * cached in a CommentViewHolder stored as the row's tag, and refilled from the CommentBean at each
 * position. Each row also hands its nested comment container to CommentInputHelper, and like
 * clicks go to an optional OnChildClickListener with the row position. updateItem refreshes the
 * like count and icon of a visible row in place, reading the holder from the row's tag, so it
 * relies on getView having set that tag.
 */
package com.privimex.sweetsdaily.model.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.comment.CommentInputHelper;
import com.privimex.sweetsdaily.comment.CommentTagHandler;
import com.privimex.sweetsdaily.dateutil.DateUtils;
import com.privimex.sweetsdaily.util.ImageLoader;
import com.privimex.sweetsdaily.entity.news.headline.HotNewCommentBean;

import java.util.List;

public class HotMommentAdapter extends BaseAdapter {
    private List<HotNewCommentBean.CommentBean> mList;
    private Context mContext;
    private CommentTagHandler mTagHandler;

    public HotMommentAdapter(Context context, List<HotNewCommentBean.CommentBean> mList, CommentTagHandler tagHandler) {
        this.mList = mList;
        this.mContext = context;
        this.mTagHandler = tagHandler;
    }

    /**
     * Replaces the list reference and redraws all rows; passing null shows an empty list, since
     * getCount treats null as zero.
     */
    public void setData(List<HotNewCommentBean.CommentBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated only when the ListView has none to recycle; attaching the holder
        // as its tag lets later binds skip the findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_hot_detail_comment, null);
            CommentViewHolder holder = new CommentViewHolder();
            holder.commentList = (LinearLayout) convertView.findViewById(R.id.comment_list);
            holder.inputButton = convertView.findViewById(R.id.btn_input_comment);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_head_avatar);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_comment_content);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_comment_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_comment_time);
            holder.likeCountView = (TextView) convertView.findViewById(R.id.id_comment_likecount);
            holder.likeLayout = (LinearLayout) convertView.findViewById(R.id.ll_hot_comment_like);
            holder.likeIcon = (ImageView) convertView.findViewById(R.id.iv_hot_comment_like);
            convertView.setTag(holder);
        }
        ((ViewGroup) convertView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        CommentViewHolder viewHolder = (CommentViewHolder) convertView.getTag();

        HotNewCommentBean.CommentBean bean = mList.get(position);

        viewHolder.nameView.setText(bean.getUser().getName());
        viewHolder.timeView.setText(DateUtils.formatHourMinute(bean.getPub_time()));
        viewHolder.likeCountView.setText(String.valueOf(bean.getLike_count()));
        viewHolder.contentView.setText(bean.getContent());

        ImageLoader.loadHeadImage(mContext, viewHolder.avatarView, bean.getUser().getPortrait());

        // Both icon states are set, so a recycled row never keeps the previous comment's like
        // icon.
        if (bean.isLike()) {
            viewHolder.likeIcon.setImageResource(R.mipmap.icon_news_good_active);
        } else {
            viewHolder.likeIcon.setImageResource(R.mipmap.icon_news_good_normal);
        }
        // Hands the row's bean, its commentList container, its content view and the tag handler
        // given at construction to CommentInputHelper for the nested comments.
        CommentInputHelper.bindCommentList(mContext, mList.get(position), viewHolder.commentList, viewHolder.contentView, mTagHandler);

        // A new listener is set on every bind, replacing the old one, so the captured position
        // always matches the item the row currently shows.
        viewHolder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildClickLisent != null) {
                    onChildClickLisent.onChildClick(position, v);
                }
            }
        });

        return convertView;
    }

    /**
     * Optional; while it is unset, like clicks do nothing.
     */
    private OnChildClickListener onChildClickLisent;

    public void setOnChildClickLisent(OnChildClickListener onChildClickLisent) {
        this.onChildClickLisent = onChildClickLisent;
    }

    public interface OnChildClickListener {
        void onChildClick(int pos, View view);
    }


    /**
     * 列表中一个评论项的ViewHolder
     */
    private static class CommentViewHolder {
        ImageView avatarView;
        ImageView likeIcon;
        TextView nameView;
        TextView timeView;
        TextView likeCountView;
        TextView contentView;
        LinearLayout commentList;
        LinearLayout likeLayout;

        View inputButton;
    }

    /**
     * 局部刷新
     */
    public void updateItem(final int pos, HotNewCommentBean.CommentBean commentBean, ListView listView) {
        if (pos > mList.size()) {
            return;
        }
        // Only rows on screen exist as child views. The child index is the adapter position minus
        // the first visible position, so position 7 with first visible 5 is child 2. Rows off
        // screen are skipped and are refreshed only when getView binds them again.
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();
        if (pos >= firstVisiblePosition && pos <= lastVisiblePosition) {
            View view = listView.getChildAt(pos - firstVisiblePosition);
            CommentViewHolder viewHolder= (CommentViewHolder) view.getTag();
            // Only the like count and icon are updated; the rest of the row keeps what getView
            // bound.
            viewHolder.likeCountView.setText(String.valueOf(commentBean.getLike_count()));
            if(commentBean.isLike()){
                viewHolder.likeIcon.setImageResource(R.mipmap.icon_news_good_active);
            }else{
                viewHolder.likeIcon.setImageResource(R.mipmap.icon_news_good_normal);
            }
        }
    }



}
