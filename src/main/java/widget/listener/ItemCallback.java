package widget.listener;

import widget.api.ViewState;

/**
 * Item view callback.
 */
public interface ItemCallback {

  /**
   * Receives the ViewState of the item that was selected.
   */
  void onSelected(ViewState viewState);
}
