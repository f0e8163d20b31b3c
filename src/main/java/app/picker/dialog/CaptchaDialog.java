/*
 * Shows a centered dialog, 80 percent of the screen wide, for checking a typed image code.
 * CaptchaDialogBuilder holds the current code image and the confirm listener. loadImage draws a
 * fresh image from the generator, and verifyInput compares the typed text with the generator's
 * code, calling the listener and closing the dialog only on a match.
 */
package app.picker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.eldero.android.complat.R;

import app.util.CaptchaGenerator;
import app.util.ToastUtils;

import app.common.util.CommonUtils;

/**
 * 验证码对话框
 */
public class CaptchaDialog extends Dialog {
	public View contentView;

	public CaptchaDialog(@NonNull Context context) {
		super(context, R.style.BottomSheet);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		if (window != null){
			WindowManager.LayoutParams lp = window.getAttributes();
			// For a 1080 pixel wide screen this gives 864 pixels.
			lp.width = (int) (CommonUtils.getScreenWidth() * 0.8);
			lp.gravity = Gravity.CENTER;
			window.setAttributes(lp);
		}

		setCanceledOnTouchOutside(true);

	}

	@Override
	public void setContentView(int layoutResID) {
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

	public static class CaptchaDialogBuilder {
		public Context context;
		public ConfirmListener listener;
		public Bitmap image;

		public CaptchaDialogBuilder(Context context) {
			this.context = context;
		}

		public void loadImage(CaptchaGenerator captchaGenerator, ImageView ivCaptcha, View vCaptchaClick) {
			// The previous image's memory is released before a new one is drawn, so repeated
			// refreshes don't pile up bitmaps.
			if (image != null) {
				image.recycle();
				image = null;
			}

			image = captchaGenerator.drawCaptcha();

			ivCaptcha.setImageBitmap(image);
		}

		public void verifyInput(EditText etCaptcha, CaptchaGenerator captchaGenerator, CaptchaDialog dialog, View v) {
			// Surrounding spaces are dropped, so " aB3 " is checked as "aB3".
			String captcha = etCaptcha.getText().toString().trim();
			if (CommonUtils.isEmpty(captcha)) {
				ToastUtils.show("");
				return;
			}

			// The match is case sensitive; for code "aB3", "ab3" fails. On failure the dialog
			// stays open.
			if (!captcha.equals(captchaGenerator.code)) {
				ToastUtils.show("");
				return;
			}

			if (listener != null) {
				listener.onConfirm();
			}
			// Closes only after the listener has run.
			dialog.dismiss();
		}


		public interface ConfirmListener {
			void onConfirm();
		}
	}

}
