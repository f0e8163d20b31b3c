/*
 * Holds the current toast and its style settings, which ToastRunnable reads. show posts a short
 * toast to the main looper, so it can be called from any thread.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;

public class ToastUtils {

    /**
     * Marker values meaning a style setting is unset; ToastRunnable compares against them.
     */
    static final int BACKGROUND_DEFAULT = -1;

    static final int COLOR_DEFAULT = 0xFEFFFFFF;

    static final int SIZE_DEFAULT = -1;

    static final int GRAVITY_DEFAULT = -1;

    static final int OFFSET_DEFAULT = -1;

    public static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The toast shown last, kept so the next one can cancel it.
     */
    public static Toast toast;

    public static int gravity = GRAVITY_DEFAULT;
    public static int xOffset = OFFSET_DEFAULT;
    public static int yOffset = OFFSET_DEFAULT;

    public static int backgroundColor = COLOR_DEFAULT;
    public static int backgroundRes = BACKGROUND_DEFAULT;

    public static int textColor = COLOR_DEFAULT;
    public static int textSize = SIZE_DEFAULT;

    public static void show(@NonNull CharSequence text) {
        handler.post(new ToastRunnable(Toast.LENGTH_SHORT, text));
    }
}
