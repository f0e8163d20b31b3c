/*
 * Adapts the sensetime base activity to a second naming scheme by forwarding its content-view and
 * view-setup hooks to getLayoutId and setupViews.
 */
package com.dallelix.base_module.base

import android.os.Handler

/**
 * The base_module screen under its other names: getLayoutId() is the content, setupViews() sets the views up.
 */
abstract class BaseActivity<P> : com.sensetime.base_module.base.BaseActivity<P>() {
    /**
     * Copies the parent's mHandler once, when this object is constructed.
     */
    @JvmField
    val handler: Handler = mHandler

    abstract fun getLayoutId(): Int

    override fun provideContentViewId(): Int = getLayoutId()

    override fun initView() = setupViews()

    /**
     * A subclass that overrides setupViews replaces the parent's initView work unless it calls
     * super.
     */
    open fun setupViews() = super.initView()
}
