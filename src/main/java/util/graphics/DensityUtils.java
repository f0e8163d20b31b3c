/*
 * Converts between dp and px using the system display density. dpToPx rounds half up for positive
 * input: 10 dp at a density of 2.625 gives 26.25 + 0.5, which truncates to 26.
 */
package util.graphics;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DensityUtils {

    public static int dpToPx(float dpValue) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return (int) (dpValue * dm.density + 0.5f);
    }

    public static float pxToDp(float pxValue) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return pxValue / dm.density;
    }
}
