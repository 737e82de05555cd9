/*
 * Shows award history rows in a quick-adapter list, one DetailRecord per row, with convert
 * delegating each row to bindDetailRecord.
 */
package com.privimex.sweetsdaily.model.mine.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.dateutil.DateUtils;
import com.privimex.sweetsdaily.entity.award.AwardRecordBean;

import java.util.List;

public class AwardRecordAdapter extends BaseQuickAdapter<AwardRecordBean.DetailRecord, BaseViewHolder> {

        public AwardRecordAdapter(int layoutResId, @Nullable List<AwardRecordBean.DetailRecord> data) {
        super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AwardRecordBean.DetailRecord item) {
        bindDetailRecord(helper, item);
        }

        protected void bindDetailRecord(BaseViewHolder helper, AwardRecordBean.DetailRecord record) {
        // Fills in the formatted time and the explanation. The count gets a plus sign in front, so
        // a count of 5 shows as "+5".
        helper.setText(R.id.tv_tg_time, DateUtils.formatTimestamp(record.getTime()))
        .setText(R.id.tv_tg_title, record.getExplain())
        .setText(R.id.tv_tg_count, "+"+record.getCount());
        }


}
