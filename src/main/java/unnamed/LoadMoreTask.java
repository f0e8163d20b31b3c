/*
 * Runs a check against the RecyclerView layout manager held in argument and, when the check
 * passes, sets the target's b field to true; b is never set back to false here.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import f.f.a.a.a.e.d_2;

public final class LoadMoreTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public LoadMoreTask(int n, Object target, Object argument) {
        this.kind = n;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // kind 0 checks a LinearLayoutManager, kind 1 a StaggeredGridLayoutManager;
        // either may set the target's flag
        switch (this.kind) {
            default: {
                throw null;
            }
            case 1: {
                // The array has one slot per span, because findLastCompletelyVisibleItemPositions
                // writes one position for each span.
                int[] positions = new int[((StaggeredGridLayoutManager)((RecyclerView.LayoutManager)this.argument)).getSpanCount()];
                ((StaggeredGridLayoutManager)((RecyclerView.LayoutManager)this.argument)).findLastCompletelyVisibleItemPositions(positions);
                // b is set when one more than a's result differs from k's item count: a result of
                // 8 with 10 items sets it, while 9 with 10 does not.
                if (((d_2)this.target).a(positions) + 1 != ((d_2)this.target).k.getItemCount()) {
                    ((d_2)this.target).b = true;
                    return;
                }
                return;
            }
            case 0: 
        }
        // For kind 0, a's boolean result for the linear manager alone decides.
        if (((d_2)this.target).a((LinearLayoutManager)((RecyclerView.LayoutManager)this.argument))) {
            ((d_2)this.target).b = true;
        }
    }
}
