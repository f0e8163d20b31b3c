/*
 * An item whose view VisibleItemTracker measures and then activates or deactivates.
 */
package ui.visibility;

import android.view.View;

public interface PlayingVideoHolder {
    View getView();

    void activate();

    void deactivate();
}
