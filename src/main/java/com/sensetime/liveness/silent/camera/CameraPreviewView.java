/*
 * TextureView that knows the size and rotation of the camera picture it shows, and scales
 * rectangles from view coordinates to picture pixels. setPicture sets them once the camera starts;
 * until then the view assumes 640×480 with no rotation.
 */
package com.sensetime.liveness.silent.camera;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TextureView;

import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

/**
 * Shows the camera preview and maps a rectangle of this view to the picture's pixels.
 */
public class CameraPreviewView extends TextureView {
    private Size mPictureSize = new Size(640, 480);
    private int mRotationDegrees;

    public CameraPreviewView(Context context) {
        super(context);
    }

    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPicture(Size size, int rotationDegrees) {
        mPictureSize = size;
        mRotationDegrees = rotationDegrees;
    }

    /** The picture is shown upright and scaled to this view; the rectangle comes back in upright picture pixels. */
    public Rect convertViewRectToPicture(Rect rect) {
        // At 90 or 270 degrees width and height swap: a 640×480 picture shown on a 1080×1440 view
        // gives sx = 480/1080 and sy = 640/1440, both about 0.444.
        boolean turned = mRotationDegrees % 180 != 0;
        int pictureWidth = turned ? mPictureSize.getHeight() : mPictureSize.getWidth();
        int pictureHeight = turned ? mPictureSize.getWidth() : mPictureSize.getHeight();
        // A view not yet laid out, with a size of 0, leaves the coordinates unscaled instead of
        // dividing by zero.
        float sx = getWidth() > 0 ? pictureWidth / (float) getWidth() : 1f;
        float sy = getHeight() > 0 ? pictureHeight / (float) getHeight() : 1f;
        return new Rect(Math.round(rect.left * sx), Math.round(rect.top * sy), Math.round(rect.right * sx),
                Math.round(rect.bottom * sy));
    }
}
