/*
 * Callback combining selection, dismissal and state-change notifications with scrolling, expanding
 * and pinning of items.
 */
package widget.listener;

import widget.api.ExpandableItem;
import widget.api.PinnableItem;

/**
 * Extended Item View Callback.
 */
public interface ExtendedItemCallback extends ItemCallbackSet, StateChangeListener {

  void onScrolledTo(ExpandableItem item, int offset, int itemPosition);

  void setExpanded(ExpandableItem item, boolean expanded);

  void setPinned(PinnableItem item, boolean pinned);
}
