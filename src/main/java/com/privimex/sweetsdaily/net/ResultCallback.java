/*
 * Callback for a request result: typed success, failure with code and message, thrown error, or
 * raw JSON success.
 */
package com.privimex.sweetsdaily.net;

import org.json.JSONObject;

public interface ResultCallback<T> {

    void onSuccess(T response);

    void onFailure(int code, String errMsg);

    void onError(Throwable e);

    void onJsonSuccess(JSONObject data);
}
