/*
 * A Runnable that runs its wrapped task at most once, then drops the reference. delayMillis is
 * stored for callers and is not read here.
 */
package util.graphics;

public class DelayedRunnable implements Runnable {
    public long delayMillis;
    public Runnable task = null;

    public DelayedRunnable(Runnable task) {
        this.task = task;
    }

    public DelayedRunnable(Runnable task, long delayMillis) {
        this.task = task;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        if (task != null) {
            task.run();
            task = null;
        }
    }
}
