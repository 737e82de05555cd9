package com.privimex.sweetsdaily.model.mine.view;

import com.privimex.sweetsdaily.base.BaseContract;

/**
 * 我的签到界面View
 */
public interface MineSignInView extends BaseContract.LifecycleView {
}
