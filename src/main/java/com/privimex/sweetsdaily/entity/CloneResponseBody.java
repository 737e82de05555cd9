/*
 * Abstract OkHttp ResponseBody whose clone override only delegates to the superclass's clone,
 * throwing CloneNotSupportedException if that does.
 */
package com.privimex.sweetsdaily.entity;

import okhttp3.ResponseBody;

public abstract class CloneResponseBody extends ResponseBody {
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
