/*
 * A base screen with a presenter that renames the parent's content-view hook to layoutId and
 * exposes mPresenter read-only.
 */
package com.dallelix.base_module.base

import com.sensetime.base_module.base.BaseActivity

/**
 * A screen with a presenter, its layout given by layoutId(); onRetry() reloads after a failure.
 */
abstract class BaseMvpActivity<P> : BaseActivity<P>() {
    val presenter: P?
        get() = mPresenter

    abstract fun layoutId(): Int

    override fun provideContentViewId(): Int = layoutId()

    /**
     * Does nothing unless overridden.
     */
    open fun onRetry() {}
}
