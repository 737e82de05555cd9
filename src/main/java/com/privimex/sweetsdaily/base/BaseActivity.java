/*
 * Ties each screen's resources to onCreate and onDestroy: view binding, the system bar helper,
 * EventBus registration and a destroy signal for Rx streams. What onCreate sets up, onDestroy
 * releases. Subclasses supply the layout and the presenter, and get initView then initData once
 * the views are bound.
 */
package com.privimex.sweetsdaily.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.privimex.sweetsdaily.util.ToastUtil;

import java.lang.reflect.Method;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the screens: inflates getLayoutId(), binds the views, sets the system bars, creates the
 * presenter, registers with EventBus when the screen subscribes, then runs initView and initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected BaseContract.Presenter presenter;
    protected ImmersionBar immersionBar;

    private Unbinder unbinder;
    /**
     * Emits once, in onDestroy, and streams composed with bindLifecycle complete at that moment. A
     * PublishSubject does not replay, so a stream bound after onDestroy is never ended by it.
     */
    private final PublishSubject<Object> destroyed = PublishSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initImmersionBar();
        presenter = createPresenter();
        // Only screens that subscribe are registered, and isRegistered prevents a second
        // registration of the same screen.
        if (hasSubscriber(this) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // These run last, so both can use the bound views and the presenter.
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract BaseContract.Presenter createPresenter();

    protected abstract void initView();

    protected abstract void initData();

    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
    }

    /**
     * Ends the stream when this screen is destroyed.
     */
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return upstream -> upstream.takeUntil(destroyed);
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void showToast(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        // The destroy signal fires first, so bound streams stop before the views are unbound
        // below.
        destroyed.onNext(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * EventBus refuses a subscriber without any @Subscribe method.
     */
    static boolean hasSubscriber(Object subscriber) {
        // getMethods returns only public methods, inherited ones included, so a @Subscribe method
        // that is not public is not found.
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }
}
