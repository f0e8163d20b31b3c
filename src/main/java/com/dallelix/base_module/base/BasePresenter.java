/*
 * Holds the view a presenter drives and, as a LifecycleObserver, offers empty create and destroy
 * hooks for subclasses to override; the hooks fire only once the instance is registered with a
 * Lifecycle.
 */
package com.dallelix.base_module.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * <p>通用Presenter基类 提供MvpPresenter所需的方法</p>
 *
 */
public abstract class BasePresenter<V> implements LifecycleObserver {

    public V view;

    /**
     * MvpPresenter构造方法
     *
     * @param view 绑定该presenter的View
     */
    public BasePresenter(V view) {
        setView(view);
    }

    /**
     * 设置MvpPresenter的回调
     *
     * @param view V
     */
    public void setView(V view) {
        this.view = view;
    }

    /**
     * Presenter销毁时调用
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {

    }

    /**
     * Presenter创建时调用
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {

    }
}
