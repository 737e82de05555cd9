package com.privimex.sweetsdaily.model.mine.view;

import com.privimex.sweetsdaily.base.BaseContract;

/**
 * 我的奖励界面的View
 */
public interface MineAwardView extends BaseContract.LifecycleView {
}
