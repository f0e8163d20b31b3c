/*
 * Shows a long-duration toast centered on screen, built from a custom layout whose message view is
 * filled with the given text.
 */
package com.sensetime.liveness.silent.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sensetime.sample.common.R;

public class ToastUtil {

    public static void show(final Context context, final String hint) {
        final Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // The layout is inflated with a null parent, so no container supplies layout params for
        // its root.
        final View view = LayoutInflater.from(context).inflate(R.layout.common_silent_toast_view, null);
        final TextView messageView = view.findViewById(R.id.txt_toast_message);
        messageView.setText(hint);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
