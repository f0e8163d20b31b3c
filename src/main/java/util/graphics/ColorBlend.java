/*
 * Composites one ARGB color over another using source-over rules, weighting each channel by both
 * alphas. withAlpha replaces only a color's alpha byte.
 */
package util.graphics;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;

public final class ColorBlend {
    public static int blend(@ColorInt int color1, @ColorInt int color2) {
        int topAlpha = Color.alpha(color2);
        int bottomAlpha = Color.alpha(color1);
        // This is the union of the two coverages. For example, two alphas of 128 give 255 - 127 *
        // 127 / 255 = 255 - 63 = 192.
        int resultAlpha = 255 - (255 - bottomAlpha) * (255 - topAlpha) / 255;
        return Color.argb(resultAlpha,
                blendChannel(Color.red(color1), bottomAlpha, Color.red(color2), topAlpha, resultAlpha),
                blendChannel(Color.green(color1), bottomAlpha, Color.green(color2), topAlpha, resultAlpha),
                blendChannel(Color.blue(color1), bottomAlpha, Color.blue(color2), topAlpha, resultAlpha));
    }

    /**
     * Blends a single color channel weighted by the given alpha values.
     */
    public static int blendChannel(int bottomChannel, int bottomAlpha,
                                   int topChannel, int topAlpha,
                                   int resultAlpha) {
        // resultAlpha is 0 only when both inputs are fully transparent; returning 0 then avoids
        // dividing by zero. The largest numerator, about 33 million, fits in an int.
        return resultAlpha == 0
                ? 0
                : (topChannel * 255 * topAlpha
                    + bottomChannel * bottomAlpha * (255 - topAlpha))
                        / (resultAlpha * 255);
    }

    @ColorInt
    public static int withAlpha(@ColorInt int color, @IntRange(from = 0, to = 255) int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // & binds tighter than |, so the old alpha byte is cleared before the new one is shifted
        // into the top 8 bits.
        return color & 0x00ffffff | (alpha << 24);
    }
}
