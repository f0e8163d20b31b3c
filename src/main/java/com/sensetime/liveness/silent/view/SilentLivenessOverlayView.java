/*
 * Supplies a circular mask path to the base overlay view and reports a separate rectangle as the
 * mask bounds. getMaskBounds rounds the rectangle last stored by buildPath, so it is empty before
 * any build.
 */
package com.sensetime.liveness.silent.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SilentLivenessOverlayView extends AbstractOverlayView {

    public RectF mRectF = new RectF();

    public SilentLivenessOverlayView(Context context) {
        super(context);
    }

    public SilentLivenessOverlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SilentLivenessOverlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void buildPath(@NonNull Path path, int width, int height) {
        // For a width of 1000 and a height of 2000 this stores the rectangle (150, 500, 850,
        // 1500).
        mRectF.set(width * 0.15f, height * 0.25f, width * 0.85f, height * 0.75f);
        // The radius is 35% of the width, centered on the view. A width of 1000 gives radius 350;
        // the halves use integer division.
        path.addCircle(width / 2, height / 2, width / 2 * 0.7f, Path.Direction.CCW);
        setBackgroundColor(0xb0ffffff);
    }

    @Override
    public Rect getMaskBounds() {
        final Rect rect = new Rect();
        mRectF.round(rect);
        return rect;
    }
}
