/*
 * An empty interface that only inherits from BaseContract.LifecycleView.
 */
package com.privimex.sweetsdaily.model.news.marker;

import com.privimex.sweetsdaily.base.BaseContract;

public interface NewsTopicMarker extends BaseContract.LifecycleView{

}
