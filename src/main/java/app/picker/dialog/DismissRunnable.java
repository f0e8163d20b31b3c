/*
 * Runs the direct, unanimated dismissal of the sheet tied to the given AnimationEndListener, once
 * posted after the exit animation.
 */
package app.picker.dialog;

public class DismissRunnable implements Runnable {
	public final AnimationEndListener listener;

	public DismissRunnable(AnimationEndListener listener) {
		this.listener = listener;
	}

	@Override public void run() {
		try {
			BottomSheetDialog.dismissDirect(listener.sheet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
