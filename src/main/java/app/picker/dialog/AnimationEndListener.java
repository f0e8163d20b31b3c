/*
 * Tracks a bottom sheet's dismiss animation, raising the sheet's animating flag while it runs and
 * closing the sheet once it ends.
 */
package app.picker.dialog;

import android.view.animation.Animation;

public class AnimationEndListener implements Animation.AnimationListener {
	public final BottomSheetDialog sheet;

	public AnimationEndListener(BottomSheetDialog sheet) {
		this.sheet = sheet;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// While set, BottomSheetDialog.dismiss ignores further calls.
		sheet.animating = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		sheet.animating = false;
		// The real dismissal is posted to the view's queue, so it runs after this animation
		// callback has returned.
		sheet.contentView.post(new DismissRunnable(this));
	}
}
