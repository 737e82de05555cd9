/*
 * Withdraw screen contract that adds nothing to BaseContract.LifecycleView.
 */
package com.privimex.sweetsdaily.model.award.view;

import com.privimex.sweetsdaily.base.BaseContract;

public interface WithdrawView extends BaseContract.LifecycleView {}
