/*
 * Base for views drawn over the camera preview. On each size change the subclass fills a path
 * through buildPath. draw clips that path out, so whatever the view paints shows everywhere except
 * inside the window, and the preview shows through the window. getMaskBounds gives the window's
 * rectangle to callers.
 */
package com.sensetime.liveness.silent.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A view over the camera preview that draws its background everywhere but the window buildPath cuts.
 */
public abstract class AbstractOverlayView extends View {
    private final Path mPath = new Path();

    public AbstractOverlayView(Context context) {
        super(context);
    }

    public AbstractOverlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractOverlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void buildPath(@NonNull Path path, int width, int height);

    /** The window, in this view's coordinates. */
    public abstract Rect getMaskBounds();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reset first so the path holds only the window for the new size, not the old one as well.
        mPath.reset();
        buildPath(mPath, w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // DIFFERENCE removes the path from the drawable area; save and restore keep that clip from
        // affecting later drawing on the same canvas.
        canvas.clipPath(mPath, Region.Op.DIFFERENCE);
        super.draw(canvas);
        canvas.restore();
    }
}
