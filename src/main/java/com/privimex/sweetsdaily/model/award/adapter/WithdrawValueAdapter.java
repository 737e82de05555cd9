/*
 * Shows WithdrawCandyBean tiles with a money amount followed by 元 and a candy count, both
 * formatted by NumberFormatUtil, and keeps the selection to a single tile. Tapping a tile marks
 * that bean selected, clears the flag on the others and redraws every row.
 */
package com.privimex.sweetsdaily.model.award.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.code.qjl.qlibrary.util.NumberFormatUtil;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.entity.award.WithdrawCandyBean;

public class WithdrawValueAdapter extends BaseQuickAdapter<WithdrawCandyBean, WithdrawValueAdapter.ValueViewHolder> {
    public WithdrawValueAdapter() {
        super(R.layout.item_withdraw_candy_value);
    }

    @Override
    protected void convert(ValueViewHolder helper, WithdrawCandyBean item) {
        bindItem(helper, item);
    }

    //绑定数据
    protected void bindItem(final ValueViewHolder viewHolder, final WithdrawCandyBean withdrawCandyBean) {
        // Selection is read from the bean on every bind because row views are reused for different
        // items.
        if (withdrawCandyBean.isSelect()) {
            viewHolder.itemLayout.setSelected(true);
        } else {
            viewHolder.itemLayout.setSelected(false);
        }

        // getMoney's value is boxed into a Double before formatting, so the money uses the double
        // overload while the count does not.
        viewHolder.moneyText.setText(NumberFormatUtil.format(Double.valueOf(withdrawCandyBean.getMoney())) + "元");
        viewHolder.countText.setText(NumberFormatUtil.format(withdrawCandyBean.getCandyCount()));

        // The listener is set again on each bind so that it captures the bean this row currently
        // shows.
        viewHolder.itemLayout.setOnClickListener(v -> selectItem(withdrawCandyBean));
    }

    private void selectItem(final WithdrawCandyBean select) {
        if (mData != null) {
            for (WithdrawCandyBean detail : mData) {
                // Every bean for which select.isEqual holds is marked selected, and all others are
                // cleared.
                if (select.isEqual(detail)) {
                    detail.setSelect(true);
                } else {
                    detail.setSelect(false);
                }
            }
        }
        // A full refresh rebinds all rows so that the old and the new selection both redraw.
        this.notifyDataSetChanged();
    }

    class ValueViewHolder extends BaseViewHolder {
        TextView moneyText;
        TextView countText;
        LinearLayout itemLayout;

        /**
         * Views are looked up once per holder and then reused on every bind.
         */
        protected ValueViewHolder(View view) {
            super(view);
            moneyText = view.findViewById(R.id.tv_money);
            countText = view.findViewById(R.id.tv_candy_count);
            itemLayout = view.findViewById(R.id.ll_item);
        }
    }
}
