/*
 * An empty subtype of BaseContract.LifecycleView with no methods of its own.
 */
package com.privimex.sweetsdaily.model.news.marker;

import com.privimex.sweetsdaily.base.BaseContract;

public interface NewsEntryMarker extends BaseContract.LifecycleView {

}
