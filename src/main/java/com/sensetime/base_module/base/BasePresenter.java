/*
 * Base presenter that stores a view of type V and observes a Lifecycle; its create and destroy
 * hooks do nothing until a subclass overrides them.
 */
package com.sensetime.base_module.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * desc   :Presenter的基类，同时作为生命周期的观察者。
 */

public abstract class BasePresenter<V> implements LifecycleObserver {
    public V view;

    /**
     * Goes through setView, so a subclass that overrides setView also runs for the first view.
     */
    public BasePresenter(V view) {
        setView(view);
    }

    public void setView(V view) {
        this.view = view;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        //默认的方法，在创建的时候什么都不干
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        //默认的方法，在onDestroy的时候什么都不干
    }
}
