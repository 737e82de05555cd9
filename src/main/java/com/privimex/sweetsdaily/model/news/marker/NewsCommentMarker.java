/*
 * Declares no members; it only extends BaseContract.LifecycleView as a distinct type.
 */
package com.privimex.sweetsdaily.model.news.marker;

import com.privimex.sweetsdaily.base.BaseContract;

public interface NewsCommentMarker extends BaseContract.LifecycleView{
}
