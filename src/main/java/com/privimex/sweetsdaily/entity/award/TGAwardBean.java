package com.privimex.sweetsdaily.entity.award;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A detail line under an award task row (row type 2).
 */
public class TGAwardBean implements MultiItemEntity {

    private String content;

    @Override
    public int getItemType() {
        return 2;
    }

    public String getContent() {
        return content;
    }
}
