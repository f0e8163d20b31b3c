/*
 * Runs liveness-library tasks one at a time on a single worker thread fed by an unbounded queue.
 * The library is created by reflection in the constructor. cancelLibrary queues the library's
 * cancel behind any pending tasks and then drops the reference.
 */
package com.sensetime.senseid.sdk.liveness.silent;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 单线程执行活体模块任务的线程池
 */
public final class LivenessLibraryExecutor<T extends AbstractLivenessLibrary> extends ThreadPoolExecutor {

    public T mLibrary;

    public LivenessLibraryExecutor(ThreadFactory threadFactory, Class<T> clazz)
            throws IllegalAccessException, InstantiationException {
        super(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>(), threadFactory);
        // Needs an accessible no-argument constructor; otherwise the declared exceptions propagate
        // to the caller.
        mLibrary = clazz.newInstance();
    }

    public final void cancelLibrary() {
        this.execute(new Runnable() {
            @Override
            public void run() {
                // Because this runs from the queue, getLibrary keeps returning the library until
                // earlier tasks finish, and returns null afterwards.
                mLibrary.cancel();
                mLibrary = null;
            }
        });
    }

    /**
     * 获取mLibrary
     * @return 活体模块
     */
    public final T getLibrary() {
        return mLibrary;
    }

}
