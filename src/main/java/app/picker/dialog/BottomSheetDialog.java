/*
 * Shows a dialog pinned full-width to the bottom of the screen whose content slides up on show and
 * slides down on dismiss. Each setContentView override records the content view so show and
 * dismiss can animate it. dismiss only starts the exit animation; AnimationEndListener and
 * DismissRunnable then call dismissDirect, which reaches Dialog.dismiss. BottomSheetBuilder
 * assembles a titled list of text items whose clicks report to a listener and then dismiss.
 */
package app.picker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldero.android.complat.R;
import com.eldero.android.complat.widget.roundwidget.JmRoundButton;
import com.eldero.android.complat.widget.roundwidget.JmRoundTextView;

import app.common.util.CommonUtils;

import java.util.Arrays;

/**
 * 底部对话框
 */
public class BottomSheetDialog extends Dialog {
	/**
	 * The view that show and dismiss animate; without it no animation runs.
	 */
	public View contentView;
	/**
	 * Raised only by the dismiss animation's listener, so a dismiss during the show animation
	 * still proceeds.
	 */
	public boolean animating = false;

	public BottomSheetDialog(@NonNull Context context) {
		super(context, R.style.BottomSheet);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		if (window != null){
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			// Full width and bottom gravity keep the sheet along the screen's lower edge.
			lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
			window.setAttributes(lp);
		}

		setCanceledOnTouchOutside(true);

	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflated with no parent so the same view can be handed to the window and kept for
		// animation.
		contentView = LayoutInflater.from(getContext()).inflate(layoutResID, null);
		super.setContentView(contentView);
	}

	@Override
	public void setContentView(@NonNull View view, ViewGroup.LayoutParams params) {
		contentView = view;
		super.setContentView(view, params);
	}

	@Override
	public void setContentView(@NonNull View view) {
		contentView = view;
		super.setContentView(view);
	}

	@Override
	public void show() {
		super.show();
		if (contentView != null) {
			// Starts one full own height below its place and moves up while fading in over 200 ms;
			// fillAfter keeps the end state.
			TranslateAnimation slide = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
				0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
				1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
			AlphaAnimation fade = new AlphaAnimation(0.0f, 1.0f);

			AnimationSet animationSet = new AnimationSet(true);
			animationSet.addAnimation(slide);
			animationSet.addAnimation(fade);

			animationSet.setInterpolator(new DecelerateInterpolator());
			animationSet.setDuration(200);
			animationSet.setFillAfter(true);

			contentView.startAnimation(animationSet);
		}
	}


	@Override
	public void dismiss() {
		// A second dismiss while the exit animation runs is dropped, so it can't start another
		// animation.
		if (animating) {
			return;
		}
		// With no content view no animation starts and the dialog stays open.
		if (contentView != null) {
			TranslateAnimation slide = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
				0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
				0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
			AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);

			AnimationSet animationSet = new AnimationSet(true);
			animationSet.addAnimation(slide);
			animationSet.addAnimation(fade);

			animationSet.setInterpolator(new DecelerateInterpolator());
			animationSet.setDuration(200);
			animationSet.setFillAfter(true);

			// The listener closes the window only after the animation ends, through
			// DismissRunnable.
			animationSet.setAnimationListener(new AnimationEndListener(this));

			contentView.startAnimation(animationSet);
		}
	}

	/**
	 * Static entry that bypasses the animated dismiss by going straight to Dialog.dismiss.
	 */
	public static void dismissDirect(BottomSheetDialog sheet) {
		sheet.superDismiss();
	}

	private void superDismiss() {
		super.dismiss();
	}


	public static class BottomSheetBuilder {
		public Context context;
		public CharSequence title;
		public String[] items;
		public ItemClickListener listener;

		public BottomSheetBuilder(Context context) {
			this.context = context;
		}

		/**
		 * items must be set before create, since Arrays.asList needs the array.
		 */
		public BottomSheetDialog create() {
			BottomSheetDialog dialog = new BottomSheetDialog(context);
			dialog.setContentView(R.layout.jm_bottom_sheet_dialog);

			JmRoundTextView tvTitle = dialog.findViewById(R.id.dialog_tilte_tv);
			JmRoundButton btnCancel = dialog.findViewById(R.id.dialog_cancel_btn);
			RecyclerView rvValue = dialog.findViewById(R.id.dialog_list_rv);
			View lineView = dialog.findViewById(R.id.dialog_line_view);

			// An empty title hides both the title and the divider line below it.
			tvTitle.setVisibility(CommonUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
			lineView.setVisibility((!CommonUtils.isEmpty(title)) ? View.VISIBLE : View.GONE);
			tvTitle.setText(title);

			btnCancel.setOnClickListener(new BottomSheetDismissListener(dialog));

			rvValue.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

			// The adapter is told whether a title exists, which changes how it picks row view
			// types.
			SheetItemAdapter adapter = new SheetItemAdapter(Arrays.asList(items), CommonUtils.isEmpty(title));

			rvValue.setAdapter(adapter);

			// The caller's listener, if any, gets the item text and position first; the sheet then
			// closes with its exit animation.
			adapter.listener = (item, position) -> {
				if (listener != null) {
					listener.onItemClick((String) item, position);
				}
				dialog.dismiss();
			};

			return dialog;
		}

		public interface ItemClickListener {
			void onItemClick(String item, int position);
		}
	}

}
