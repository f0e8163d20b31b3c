/*
 * Closes the given TargetDialog by calling its dismiss when the clicked view is tapped.
 */
package app.picker.dialog;

import android.view.View;

public final class TargetDismissListener implements View.OnClickListener {
	private final TargetDialog dialog;

	public TargetDismissListener(TargetDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		dialog.dismiss();
	}

}
