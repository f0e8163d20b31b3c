/*
 * A condition that passes once at least interval milliseconds have gone by since the last success.
 * The time is persisted under key, so the wait survives restarts. It is loaded from storage on the
 * first check while lastTime is 0, and written back whenever a true flag is notified.
 */
package app.storage;

import android.content.Context;
import android.text.TextUtils;

/**
 * 时间间隔条件
 */
public final class TimedCondition
        extends Condition {

    /**
     * Zero means not yet loaded or never run, and it triggers a read from storage.
     */
    public long lastTime;
    public int interval;
    public String key;
    public Context context;

    public TimedCondition(Context context, int interval, String key, Condition parent) {
        super(parent);
        this.interval = interval;
        this.key = key;
        this.context = context;
    }

    public void notifyFlag(boolean flag) {
        // The parent is notified first, so the whole chain hears the flag before this time is
        // saved.
        super.notifyFlag(flag);
        if (flag) {
            // 记录并保存本次时间
            lastTime = System.currentTimeMillis();
            String back = String.valueOf(lastTime);
            StorageUtil.put(context, key, back);
        }
    }

    @Override
    public boolean isSatisfied() {
        if (lastTime == 0) {
            String back = StorageUtil.get(context, key);
            if (!TextUtils.isEmpty(back)) {
                // A stored value that is not a number throws NumberFormatException here.
                lastTime = Long.parseLong(back);
            }
        }
        long now = System.currentTimeMillis();
        // With nothing stored, lastTime stays 0 and the check passes. Example: with an interval of
        // 60000 and a success 30000 ms ago, 30000 < 60000 gives false.
        return now - lastTime >= interval;
    }
}
