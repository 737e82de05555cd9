package com.privimex.sweetsdaily.listener;

/**
 * The outcome of an action: confirmed (done) or cancelled (not done).
 */
public interface ActionCallback {

    void onConfirm();

    void onCancel();
}
