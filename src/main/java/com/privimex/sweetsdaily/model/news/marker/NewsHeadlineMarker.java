/*
 * Declares no members; it only narrows BaseContract.LifecycleView to its own type.
 */
package com.privimex.sweetsdaily.model.news.marker;

import com.privimex.sweetsdaily.base.BaseContract;

public interface NewsHeadlineMarker extends BaseContract.LifecycleView{

}
