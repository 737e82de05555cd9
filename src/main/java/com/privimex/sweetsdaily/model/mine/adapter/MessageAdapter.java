/*
 * Binds each MessageBean to a fixed notification row layout, with convert delegating to
 * bindMessage.
 */
package com.privimex.sweetsdaily.model.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.dateutil.DateUtils;
import com.privimex.sweetsdaily.entity.setting.MessageBean;

public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {


    public MessageAdapter() {
        super(R.layout.item_setting_notification_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        bindMessage(helper,item);
    }

    protected void bindMessage(BaseViewHolder holder,MessageBean messageBean){
        holder.setText(R.id.tv_message_type,messageBean.getTitle());
        holder.setText(R.id.tv_message_content,messageBean.getContent());
        // The time shows only hour and minute, as formatted by DateUtils.formatHourMinute.
        holder.setText(R.id.tv_message_time, DateUtils.formatHourMinute(messageBean.getTime()));
    }
}
