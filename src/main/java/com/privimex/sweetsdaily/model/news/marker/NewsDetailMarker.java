/*
 * Adds nothing to BaseContract.LifecycleView; it exists only as a separate type.
 */
package com.privimex.sweetsdaily.model.news.marker;

import com.privimex.sweetsdaily.base.BaseContract;

public interface NewsDetailMarker extends BaseContract.LifecycleView{

}
