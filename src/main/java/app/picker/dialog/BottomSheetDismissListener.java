/*
 * Closes a BottomSheetDialog on click through its animated dismiss, which does nothing while the
 * exit animation is already running.
 */
package app.picker.dialog;

import android.view.View;

public final class BottomSheetDismissListener implements View.OnClickListener {

	private final BottomSheetDialog sheet;

	public BottomSheetDismissListener(final BottomSheetDialog sheet) {
		this.sheet = sheet;
	}

	@Override
	public final void onClick(final View v) {
		sheet.dismiss();
	}

}
