package com.privimex.sweetsdaily.model.mine.view;

import com.privimex.sweetsdaily.base.BaseContract;

/**
 * 设置界面的View
 */
public interface MineSettingView extends BaseContract.LifecycleView {

}
