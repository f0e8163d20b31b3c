/*
 * Chooses one list item at a time from the visible range of a LinearLayoutManager. Only
 * PlayingVideoHolder items whose view shows at least minVisiblePercent of its height are
 * considered. In DEFAULT_MODE the first such item wins; in any other mode, the winner is the item
 * whose vertical centre lies closest to a line at screen height / 2.3. A change of winner
 * deactivates the previous item before the new one is stored. The winner is then activated and its
 * position returned, or -1 if there is none.
 */
package ui.visibility;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensetime.aicity.ui.common.MainActivity;

import java.util.LinkedHashMap;
import java.util.Map;

public class VisibleItemTracker {

    /**
     * Not final and never assigned here, so it holds 0; mode is compared against its current value
     * on each call.
     */
    public static int DEFAULT_MODE;

    /**
     * Kept across calls so that a change of winner can deactivate the previous item.
     */
    public PlayingVideoHolder activeItem;

    public int minVisiblePercent = 60;

    public int mode = DEFAULT_MODE;

    public VisibleItemTracker(int minVisiblePercent, int mode) {
        this.minVisiblePercent = minVisiblePercent;
        this.mode = mode;
    }

    public int findMostVisiblePosition(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = recyclerView.getLayoutManager() instanceof LinearLayoutManager
                ? (LinearLayoutManager) recyclerView.getLayoutManager()
                : null;
        if (layoutManager == null) {
            return -1;
        }

        PlayingVideoHolder suitable = null;
        int activeIndex = -1;

        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();

        // The LinkedHashMap keeps positions in ascending order, and the strict comparison below
        // means the earlier position wins when two gaps are equal.
        Map<Integer, PlayingVideoHolder> suitables = new LinkedHashMap<>();
        for (int i = first; i <= last; i++) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(i);
            if (!(viewHolder instanceof PlayingVideoHolder)) {
                continue;
            }

            PlayingVideoHolder item = (PlayingVideoHolder) viewHolder;
            View v = item.getView();
            if (v == null) {
                continue;
            }

            if (isVisibleEnough(v, minVisiblePercent)) {
                if (mode == DEFAULT_MODE) {
                    // 有资格的第一个就行了
                    suitable = item;
                    activeIndex = i;
                    break;
                } else {
                    suitables.put(i, item);
                }
            }
        }

        if (mode != DEFAULT_MODE) {
            int minimalGap = Integer.MAX_VALUE;// 与屏幕中线的间距
            for (Map.Entry<Integer, PlayingVideoHolder> entry : suitables.entrySet()) {
                View view = entry.getValue().getView();
                // For example, with a screen height of 2300 the line is at 1000; a view 400 tall
                // whose top is at 800 has a gap of |200 + 800 - 1000| = 0.
                int screenCenterY = (int) (MainActivity.sScreenHeight / 2.3);
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                int locationY = location[1];
                int gap = Math.abs(view.getHeight() / 2 + locationY - screenCenterY);
                if (gap < minimalGap) {
                    minimalGap = gap;
                    suitable = entry.getValue();
                    activeIndex = entry.getKey();
                }
            }
        }

        // activate() is called on every pass, even when the winner is unchanged, so it must
        // tolerate repeated calls.
        if (activeItem != suitable) {
            if (activeItem != null) {
                activeItem.deactivate();
            }
            activeItem = suitable;
        }

        if (activeItem != null) {
            activeItem.activate();
            return activeIndex;
        }
        // When nothing qualifies, the previous item has already been deactivated and cleared by
        // the block above.
        return -1;
    }

    /**
     * getLocalVisibleRect returns false when the view is fully clipped. The percentage uses
     * integer division, so 299 px visible of 500 gives 59 and fails a threshold of 60. A measured
     * height of 0 leaves -1, which fails any non-negative threshold.
     */
    public final boolean isVisibleEnough(View view, int minPercent) {
        if (!view.getLocalVisibleRect(new Rect())) {
            return false;
        }
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }

        Rect rect = new Rect();
        int visibleHeight = -1;
        if (view.getLocalVisibleRect(rect) && view.getMeasuredHeight() > 0) {
            visibleHeight = rect.height() * 100 / view.getMeasuredHeight();
        }
        return visibleHeight >= minPercent;
    }
}
