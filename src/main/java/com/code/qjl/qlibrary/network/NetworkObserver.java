/*
 * Wraps another RxJava Observer and passes every event straight on to it, except errors. onError
 * swaps socket timeout, connect and unknown-host failures for a NetworkException with a
 * user-facing message. A NetworkException of type 1 is passed on as is, and its message is also
 * shown through Toaster. Any other error reaches the downstream observer unchanged.
 */
package com.code.qjl.qlibrary.network;

import com.code.qjl.qlibrary.Toaster;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class NetworkObserver<T> implements Observer<T> {
    private Observer<T> downstream;

    /**
     * Takes a raw Observer, so the element type is not checked at compile time.
     */
    public NetworkObserver(Observer downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Disposable d) {
        downstream.onSubscribe(d);
    }

    @Override
    public void onNext(T t) {
        downstream.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof SocketTimeoutException) {//请求超时
            downstream.onError(new NetworkException("网络请求失败，请检查您的网络"));
        } else if (e instanceof ConnectException) {//连接错误
            downstream.onError(new NetworkException("网络连接超时,请稍后再次"));
        } else if (e instanceof UnknownHostException) {//无网络
            downstream.onError(new NetworkException("似乎断开了与互联网的连接"));
        } else if (e instanceof NetworkException){
            switch (((NetworkException)e).getType()){
                case 1:
                    // The downstream observer gets the error before the toast is shown.
                    downstream.onError(e);
                    Toaster.getInstance().show(e.getMessage());
                    break;
                default:
                    downstream.onError(e);
            }
        } else {
            downstream.onError(e);
        }
    }

    @Override
    public void onComplete() {
        downstream.onComplete();
    }
}
