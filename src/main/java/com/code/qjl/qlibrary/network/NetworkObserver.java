package com.code.qjl.qlibrary.network;

import com.code.qjl.qlibrary.Toaster;

import io.reactivex.disposables.b;
import io.reactivex.j;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Wraps another observer of the same type and forwards every call unchanged, except the Throwable
 * one.
 */
public class NetworkObserver<T> implements j<T> {
    private j<T> downstream;

    public NetworkObserver(j downstream) {
        this.downstream = downstream;
    }

    @Override
    public void a(b d) {
        downstream.a(d);
    }

    @Override
    public void a_(T t) {
        downstream.a_(t);
    }

    /**
     * Swaps socket-level errors for a NetworkException with readable text. Every branch passes
     * exactly one error downstream; only type 1 also shows a toast.
     */
    @Override
    public void a(Throwable e) {
        // The original exception and its stack trace are dropped here; only the replacement
        // message goes downstream.
        if (e instanceof SocketTimeoutException) {//请求超时
            downstream.a(new NetworkException("网络请求失败，请检查您的网络"));
        } else if (e instanceof ConnectException) {//连接错误
            downstream.a(new NetworkException("网络连接超时,请稍后再次"));
        } else if (e instanceof UnknownHostException) {//无网络
            downstream.a(new NetworkException("似乎断开了与互联网的连接"));
        } else if (e instanceof NetworkException){
            switch (((NetworkException)e).getType()){
                case 1:
                    downstream.a(e);
                    Toaster.getInstance().show(e.getMessage());
                    break;
                default:
                    downstream.a(e);
            }
        } else {
            downstream.a(e);
        }
    }

    @Override
    public void d_() {
        downstream.d_();
    }
}
