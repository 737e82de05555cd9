/*
 * Account-screen view contract that adds nothing to BaseContract.BaseView.
 */
package com.privimex.sweetsdaily.model.account.contract;

import com.privimex.sweetsdaily.base.BaseContract;

public interface AccountContract extends BaseContract.BaseView {
}
