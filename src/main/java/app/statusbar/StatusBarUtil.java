/*
 * Colors the Android status bar in two ways. setTranslucent paints it a solid color darkened by a
 * fixed alpha of 112 through blendColor. setTranslucentView instead makes the bar transparent,
 * lays content out behind it, and puts a black overlay of the given alpha, as tall as the status
 * bar, at the top of the content root. The overlay is found again by translucentViewId, so
 * repeated calls restyle the one overlay instead of stacking new ones. An optional view is pushed
 * down by the status bar height once, and a view tag records that this was done.
 */
package app.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;

import com.jaeger.library.R;

/**
 * 状态栏工具
 */
public class StatusBarUtil {

    public static final int fakeStatusBarId = R.id.statusbarutil_fake_status_bar_view;
    /**
     * 新 View 的 id
     */
    public static final int translucentViewId = R.id.statusbarutil_translucent_view;

    /**
     * 设置状态栏颜色，颜色按 112 的 alpha 加深
     *
     * @param activity 需要设置的 activity
     * @param color    状态栏颜色
     */
    public static void setTranslucent(Activity activity, @ColorInt int color) {
        // The status bar color only takes effect when the window draws system bar backgrounds and
        // the translucent status flag is cleared.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(blendColor(color, 112));
    }

    /**
     * 使状态栏透明，并在顶部放一个半透明黑色的 view
     *
     * @param activity 需要设置的 activity
     * @param alpha    状态栏黑色透明度
     * @param view     需要设置的 view
     */
    public static void setTranslucentView(Activity activity, @IntRange(from = 0, to = 255) int alpha, View view) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);

        // 设置透明
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        ViewGroup root = activity.findViewById(android.R.id.content);
        View fakeStatusBarView = root.findViewById(translucentViewId);
        // Reusing the existing overlay keeps repeated calls from adding one overlay per call.
        if (fakeStatusBarView != null) {
            if (fakeStatusBarView.getVisibility() == View.GONE) {
                fakeStatusBarView.setVisibility(View.VISIBLE);
            }
            fakeStatusBarView.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
        } else {
            // 插入新增的 view
            View fakeView = new View(activity);
            int statusBarHeight = getStatusBarHeight(activity);
            // The overlay is exactly one status bar high and full width, so it covers only the
            // area under the bar.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    statusBarHeight
            );
            fakeView.setLayoutParams(params);
            fakeView.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
            fakeView.setId(translucentViewId);
            root.addView(fakeView);
        }

        if (view != null) {
            // 给指定的 view 增加状态栏高度的 topMargin，只加一次
            Object isSetMargin = view.getTag(-123);
            if (isSetMargin == null || !(Boolean) isSetMargin) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                lp.setMargins(
                        lp.leftMargin,
                        getStatusBarHeight(activity) + lp.topMargin,
                        lp.rightMargin,
                        lp.bottomMargin
                );
                view.setTag(-123, true);
            }
        }
    }

    /**
     * 获取状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // The height comes from the platform's own "status_bar_height" dimension resource, looked
        // up by name in the "android" package.
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height",
                "dimen", "android"
        );
        result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * 按 alpha 把颜色向黑色加深，结果不透明；alpha 为 0 时原样返回
     *
     * @param mainColor 主要颜色
     * @param alpha     透明度
     * @return 混合后的颜色
     */
    public static int blendColor(@ColorInt int mainColor, int alpha) {
        if (alpha == 0) {
            return mainColor;
        }
        // The factor is 1 minus alpha/255, so a higher alpha gives a darker color. Example: alpha
        // 112 gives about 0.561, and a channel of 128 becomes (int)(71.8 + 0.5) = 72.
        final float factor = 255 / 255.0F - alpha / 255.0F;
        int red = (mainColor >> 16) & 0xFF;
        int green = (mainColor >> 8) & 0xFF;
        int blue = mainColor & 0xFF;
        // Adding 0.5 before the cast rounds to the nearest value instead of truncating.
        red = (int) (red * factor + 0.5);
        green = (int) (green * factor + 0.5);
        blue = (int) (blue * factor + 0.5);
        // The input's own alpha is discarded and the result is always fully opaque.
        return 255 << 24 | red << 16 | green << 8 | blue;
    }

}
