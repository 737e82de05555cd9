/*
 * An empty view contract that only inherits BaseContract.LifecycleView's members.
 */
package com.privimex.sweetsdaily.model.mine.view;

import com.privimex.sweetsdaily.base.BaseContract;

public interface MineFeedbackView extends BaseContract.LifecycleView {
}
