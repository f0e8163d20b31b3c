/*
 * Draws the image as a center-cropped circle with an optional ring border. Every image setter
 * turns its input into a bitmap and calls updateShader, which builds a BitmapShader, scales and
 * centres it into the area inside the border, and caches the two radii that onDraw uses. Calls
 * made before the constructor has read its attributes are deferred through updatePending. Size and
 * border-width changes rebuild the shader, while a colour change only repaints.
 */
package com.dallelix.base_module.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dallelix.base_module.R;

public class CircleImageView extends AppCompatImageView {
    /**
     * Only center crop is allowed: setScaleType throws for any other value, and getScaleType
     * always reports this one.
     */
    public static final ScaleType SCALE_TYPE = ScaleType.CENTER_CROP;
    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    public final RectF imageRect = new RectF();
    public final RectF viewRect = new RectF();
    public final Matrix shaderMatrix = new Matrix();
    public final Paint imagePaint = new Paint();
    public final Paint borderPaint = new Paint();
    public int borderColor = Color.BLACK;
    public int borderWidth = 0;

    public float borderRadius;
    public float radius;

    /**
     * 构造完成前请求的更新，等构造完成后再执行
     */
    public boolean updatePending;
    /**
     * Has no initializer, so it is false while the superclass constructor runs, which can already
     * call the image setters; updateShader checks it and defers the work until the end of this
     * class's constructor.
     */
    public boolean initialized;

    public BitmapShader shader;
    public Bitmap bitmap;
    public int bitmapWidth;
    public int bitmapHeight;

    /**
     * Reuses a BitmapDrawable's own bitmap. Other drawables are drawn onto a new bitmap at their
     * intrinsic size, falling back to the dp_50 dimension when a size is not positive, and a
     * ColorDrawable gets a 1x1 bitmap that the clamped shader spreads over the circle. Returns
     * null for null input or when allocation runs out of memory.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getResources().getDimensionPixelSize(R.dimen.dp_50), drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getResources().getDimensionPixelSize(R.dimen.dp_50), BITMAP_CONFIG);
            }
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    @Override
    public ScaleType getScaleType() {
        return SCALE_TYPE;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }

        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, imagePaint);
        if (borderWidth != 0) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The shader and radii depend on the view size, so they are rebuilt here; before the first
        // layout the width is 0 and the radii come out zero or negative.
        updateShader();
    }

    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        // The width changes the inset and both radii, so the full rebuild runs rather than just a
        // repaint.
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = drawableToBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType != SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context) {
        this(context, null, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setScaleType(SCALE_TYPE);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0);
        borderWidth = array.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
        borderColor = array.getColor(R.styleable.CircleImageView_border_color, Color.BLACK);
        array.recycle();

        initialized = true;
        if (updatePending) {
            updateShader();
            updatePending = false;
        }
    }


    /**
     * 设置圆形图片
     */
    public final void updateShader() {
        if (!initialized) {
            updatePending = true;
            return;
        }
        if (bitmap == null) {
            return;
        }

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        viewRect.set(0, 0, getWidth(), getHeight());

        // Example: a 100x80 view with a 4 px border gives borderRadius min(38, 48) = 38, so the
        // stroke centred on that circle reaches the edge. imageRect becomes 4..96 by 4..76, which
        // is 92x72, and radius is 36.
        borderRadius = Math.min((viewRect.height() - borderWidth) / 2, (viewRect.width() - borderWidth) / 2);
        imageRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth, viewRect.height() - borderWidth);
        radius = Math.min(imageRect.height() / 2, imageRect.width() / 2);

        // Resets to identity so that scales from earlier calls do not accumulate.
        shaderMatrix.set(null);
        float scale;
        float dx = 0;
        float dy = 0;

        // Compares aspect ratios by cross-multiplying. A bitmap relatively wider than imageRect is
        // scaled to its height and centred horizontally; otherwise it is scaled to its width and
        // centred vertically, so the circle is always covered. Example: a 200x100 bitmap in 92x72
        // gives 14400 > 9200, so scale is 0.72 and dx is (92 - 144) / 2 = -26.
        if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
            scale = imageRect.height() / (float) bitmapHeight;
            dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = imageRect.width() / (float) bitmapWidth;
            dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // The cast truncates toward zero, so dx -26 becomes (int)(-25.5) = -25, and adding a 4 px
        // border gives a translate of -21; the border shift places the image inside the ring.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);
        shader.setLocalMatrix(shaderMatrix);

        invalidate();
    }
}
