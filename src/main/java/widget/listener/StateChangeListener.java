package widget.listener;

import widget.api.ViewState;
import widget.state.ViewProperty;

/**
 * Part of ExtendedItemCallback, so its implementers must handle state changes too.
 */
public interface StateChangeListener {

  /**
   * Invoked each time when the state changes.
   *
   * @param viewState {@link ViewState}.
   * @param oldState  previous view property
   * @param newState  new view property
   */
  void onStateChanged(ViewState viewState, ViewProperty oldState, ViewProperty newState);
}
