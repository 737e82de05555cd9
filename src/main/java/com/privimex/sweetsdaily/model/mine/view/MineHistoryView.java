package com.privimex.sweetsdaily.model.mine.view;

import com.privimex.sweetsdaily.base.BaseContract;

/**
 * 我的历史记录界面View
 */
public interface MineHistoryView extends BaseContract.LifecycleView {


}
