package widget.listener;

/**
 * Combination of {@link ItemCallback} and {@link ViewStateCallback}.
 */
public interface ItemCallbackSet extends ItemCallback, ViewStateCallback {
}
