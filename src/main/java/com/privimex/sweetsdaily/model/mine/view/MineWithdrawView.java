package com.privimex.sweetsdaily.model.mine.view;

import com.privimex.sweetsdaily.base.BaseContract;

/**
 * 我的提币界面的View
 */
public interface MineWithdrawView extends BaseContract.LifecycleView {
}
