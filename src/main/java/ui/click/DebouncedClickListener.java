/*
 * Click listener that calls onDebouncedClick only after clickThreshold clicks, each within
 * intervalMillis of the previous click on the same view. Last-click times are kept per view in a
 * weak map. clickCount is a single counter shared across views.
 */
package ui.click;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public int clickThreshold;
    public final long intervalMillis;
    public int clickCount = 0;
    public Map<View, Long> lastClickTimes;

    public DebouncedClickListener(int clickThreshold, long intervalMillis) {
        this.clickThreshold = clickThreshold;
        this.intervalMillis = intervalMillis;
        this.lastClickTimes = new WeakHashMap<>();
    }

    @Override
    public void onClick(View view) {
        Long lastClickedTime = lastClickTimes.get(view);
        long nowTime = SystemClock.uptimeMillis();
        // The new time is stored before the checks, so each interval is measured from the
        // immediately preceding click. For example, with a threshold of 3 and 500 ms, clicks at 0,
        // 300 and 600 ms give counts 1, 2 and 3 and fire.
        lastClickTimes.put(view, nowTime);

        if (lastClickedTime == null) {
            // 之前没点过的话，就标记为被点了一次
            clickCount = 1;
        } else if (nowTime - lastClickedTime < intervalMillis) {
            // 之前点过，但时间很短，则标记为又被点了一次
            clickCount++;
            if (clickCount >= clickThreshold) {
                // 执行一次之后，把次数清零
                clickCount = 0;
                // Clearing the stored times makes the next click on any view count as the first
                // again.
                lastClickTimes.clear();
                onDebouncedClick(view);
            }
        } else {
            // 之前点过，但时间很长，则作为第一次点击
            clickCount = 1;
        }
    }

    public abstract void onDebouncedClick(View view);
}
