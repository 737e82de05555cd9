package com.privimex.sweetsdaily.model.mine.view;

import com.privimex.sweetsdaily.base.BaseContract;

/**
 * 我的收藏的View
 */
public interface MineCollectView extends BaseContract.LifecycleView {


}
