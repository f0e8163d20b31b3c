/*
 * Receives the ViewState of an item when that item is dismissed.
 */
package widget.listener;

import widget.api.ViewState;

/**
 * View state callback.
 */
public interface ViewStateCallback {

  void onDismissed(ViewState viewState);
}
