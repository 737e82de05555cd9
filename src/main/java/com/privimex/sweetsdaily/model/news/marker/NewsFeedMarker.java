/*
 * Extends BaseContract.LifecycleView without adding any methods or constants.
 */
package com.privimex.sweetsdaily.model.news.marker;

import com.privimex.sweetsdaily.base.BaseContract;

public interface NewsFeedMarker extends BaseContract.LifecycleView{

}
