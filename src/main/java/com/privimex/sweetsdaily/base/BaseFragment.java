/*
 * Ties presenter, view binding and EventBus registration to the fragment's view rather than the
 * fragment: all are set up in onCreateView and released in onDestroyView. Each time the view is
 * created again, for example when a pager re-adds the page, the whole setup repeats, including a
 * new presenter and another loadData.
 */
package com.privimex.sweetsdaily.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the tab pages: inflates getLayoutId(), binds the views, creates the presenter,
 * registers with EventBus when the page subscribes and runs initView; loadData runs once the
 * view is created.
 */
public abstract class BaseFragment<P extends BaseContract.Presenter> extends Fragment
        implements BaseContract.LifecycleView {

    protected P presenter;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        presenter = createPresenter();
        // Reuses BaseActivity's check, so pages without @Subscribe methods are not registered.
        if (BaseActivity.hasSubscriber(this) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so initView has already prepared the views that
        // the loaded data fills.
        loadData();
    }

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    public abstract void loadData();

    @Override
    public void onDestroyView() {
        // Matches the registration in onCreateView, so a page whose view is gone receives no
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
        super.onDestroyView();
    }
}
