/*
 * Closes the given CaptchaDialog when the clicked view is tapped, through the plain
 * Dialog.dismiss.
 */
package app.picker.dialog;

import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
	private final CaptchaDialog dialog;

	public DialogDismissListener(CaptchaDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		dialog.dismiss();
	}

}
