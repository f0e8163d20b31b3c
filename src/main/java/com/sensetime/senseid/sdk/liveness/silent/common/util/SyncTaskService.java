/*
 * A restartable single-thread executor that keeps each queued id in mTasks until its task ends, so
 * hasTasks tells whether that id is still pending.
 */
package com.sensetime.senseid.sdk.liveness.silent.common.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs numbered tasks one at a time, in order, on one worker thread; mTasks holds the ids not yet done.
 */
public class SyncTaskService {
    public final List<Integer> mTasks = Collections.synchronizedList(new ArrayList<>());
    private ExecutorService mExecutor;

    public synchronized void start() {
        if (mExecutor == null || mExecutor.isShutdown()) {
            mExecutor = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * Tasks already queued still run after shutdown, but mTasks is cleared at once, so hasTasks
     * reports false for them.
     */
    public synchronized void shutdown() {
        if (mExecutor != null) {
            mExecutor.shutdown();
        }
        mTasks.clear();
    }

    public boolean hasTasks(int taskId) {
        return mTasks.contains(taskId);
    }

    /**
     * Ignored before start or after shutdown. The id is added before queuing, and the finally
     * block removes it even when the task throws.
     */
    public synchronized void execute(final int taskId, final Runnable task) {
        if (mExecutor == null || mExecutor.isShutdown()) {
            return;
        }
        mTasks.add(taskId);
        mExecutor.execute(() -> {
            try {
                task.run();
            } finally {
                onPostExecute(taskId);
            }
        });
    }

    public void onPostExecute(int taskId) {
        // Integer.valueOf makes remove match by value rather than by index, and it drops one copy
        // only, so an id queued twice stays until both tasks end.
        mTasks.remove(Integer.valueOf(taskId));
    }
}
