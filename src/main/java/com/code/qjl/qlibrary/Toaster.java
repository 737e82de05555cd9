package com.code.qjl.qlibrary;

import com.privimex.sweetsdaily.base.App;
import com.privimex.sweetsdaily.util.ToastUtil;

/**
 * Shows toasts without a screen at hand, through the application context.
 */
public class Toaster {

    private static final Toaster INSTANCE = new Toaster();

    public static Toaster getInstance() {
        return INSTANCE;
    }

    public void show(String msg) {
        ToastUtil.showToast(App.getAppContext(), msg);
    }
}
