/*
 * Shows a text toast when run, replacing any toast still showing and styling it from the static
 * settings in ToastUtils. ToastUtils.show posts it to the main thread, so it reads those settings
 * when it runs, not when show was called. Each style is applied only when its field differs from
 * its default marker.
 */
package app.util;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public final class ToastRunnable implements Runnable {

    public final int duration;
    public final CharSequence text;

    public ToastRunnable(int duration, CharSequence text) {
        this.duration = duration;
        this.text = text;
    }

    @Override
    public void run() {
        // 取消上一个 Toast
        if (ToastUtils.toast != null) {
            ToastUtils.toast.cancel();
            ToastUtils.toast = null;
        }
        // Stored back in ToastUtils.toast so the next run can cancel it.
        ToastUtils.toast = Toast.makeText(Utils.getApp(), null, duration);
        ToastUtils.toast.setText(text);
        // From API 30 a text toast has no view to style.
        if (ToastUtils.toast.getView() == null) { ToastUtils.toast.show(); return; }

        TextView messageView = ToastUtils.toast.getView().findViewById(android.R.id.message);

        if (ToastUtils.textColor != ToastUtils.COLOR_DEFAULT) {
            messageView.setTextColor(ToastUtils.textColor);
        }

        if (ToastUtils.textSize != ToastUtils.SIZE_DEFAULT) {
            messageView.setTextSize(ToastUtils.textSize);
        }

        // Any one changed value triggers setGravity with all three, so setting only gravity passes
        // -1 for both offsets.
        if (ToastUtils.gravity != ToastUtils.GRAVITY_DEFAULT || ToastUtils.xOffset != ToastUtils.OFFSET_DEFAULT || ToastUtils.yOffset != ToastUtils.OFFSET_DEFAULT) {

            ToastUtils.toast.setGravity(ToastUtils.gravity, ToastUtils.xOffset, ToastUtils.yOffset);
        }
        // A background resource takes priority over a background color. The message view is made
        // transparent so its own background does not cover the new one.
        if (ToastUtils.backgroundRes != ToastUtils.BACKGROUND_DEFAULT) {

            ToastUtils.toast.getView().setBackgroundResource(ToastUtils.backgroundRes);

            messageView.setBackgroundColor(Color.TRANSPARENT);
        } else if (ToastUtils.backgroundColor != ToastUtils.COLOR_DEFAULT) {


            View toastView = ToastUtils.toast.getView();

            Drawable toastDrawable = toastView.getBackground();

            Drawable messageDrawable = messageView.getBackground();

            // The color tints whichever background drawables exist with SRC_IN, keeping their
            // shape; with neither present, the view gets a plain color fill.
            if (toastDrawable != null && messageDrawable != null) {

                toastDrawable.setColorFilter(new PorterDuffColorFilter(ToastUtils.backgroundColor, PorterDuff.Mode.SRC_IN));
                messageView.setBackgroundColor(Color.TRANSPARENT);
            } else if (toastDrawable != null) {
                toastDrawable.setColorFilter(new PorterDuffColorFilter(ToastUtils.backgroundColor, PorterDuff.Mode.SRC_IN));
            } else if (messageDrawable != null) {
                messageDrawable.setColorFilter(new PorterDuffColorFilter(ToastUtils.backgroundColor, PorterDuff.Mode.SRC_IN));
            } else {
                toastView.setBackgroundColor(ToastUtils.backgroundColor);
            }
        }
        ToastUtils.toast.show();
    }
}
