package com.privimex.sweetsdaily.base;

import com.privimex.sweetsdaily.entity.BaseResult;
import com.privimex.sweetsdaily.net.ResultCallback;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the presenters: holds the view and runs requests off the main thread.
 */
public abstract class BasePresenter<V> implements BaseContract.BasePresenter {

    protected V view;

    private final CompositeDisposable requests = new CompositeDisposable();

    public void attachView(V view) {
        this.view = view;
    }

    /**
     * Drops the view and stops the requests still running, so no reply reaches a closed screen.
     */
    public void detachView() {
        requests.clear();
        view = null;
    }

    /**
     * Subscribes on the io scheduler and delivers on the main thread. A ResponseBody reply is
     * parsed and goes to onJsonSuccess; a typed reply with a code other than 0 goes to onFailure
     * with its code and msg, any other typed reply to onSuccess; errors go to onError.
     */
    protected <T> void requestData(Observable<T> observable, final ResultCallback<T> callback) {
        requests.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<T>() {
                    @Override
                    public void onNext(T response) {
                        if (response instanceof ResponseBody) {
                            JSONObject json;
                            try {
                                json = new JSONObject(((ResponseBody) response).string());
                            } catch (IOException | JSONException e) {
                                callback.onError(e);
                                return;
                            }
                            callback.onJsonSuccess(json);
                        } else if (response instanceof BaseResult && ((BaseResult) response).getCode() != 0) {
                            BaseResult result = (BaseResult) response;
                            callback.onFailure(result.getCode(), result.getMsg());
                        } else {
                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
