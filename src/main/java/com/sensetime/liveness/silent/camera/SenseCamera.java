/*
 * Opens the first front-facing camera with the Camera1 API, asks for a 640×480 NV21 preview and
 * streams frames to a PreviewCallback. It reads back the size the driver actually set and works
 * out the rotation between sensor and display. stop detaches the callback and releases the camera,
 * and does nothing when no camera is open.
 */
package com.sensetime.liveness.silent.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

import java.io.IOException;

/**
 * The front camera (Camera1): NV21 preview frames to a callback.
 */
public class SenseCamera {
    private Camera mCamera;
    private Size mPreviewSize = new Size(640, 480);
    private int mRotationDegrees;

    /** Opens the front camera and starts its preview; false if there is none. */
    public boolean start(SurfaceTexture texture, int displayRotation, Camera.PreviewCallback callback) {
        // Stays -1 when no camera faces the front, and start then returns false.
        int id = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                id = i;
                break;
            }
        }
        if (id < 0) {
            return false;
        }
        try {
            mCamera = Camera.open(id);
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setPreviewSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            parameters.setPreviewFormat(android.graphics.ImageFormat.NV21);
            mCamera.setParameters(parameters);
            // The camera can set a different supported size, so the actual size is read back; if
            // none comes back, the last recorded size stays.
            Camera.Size size = mCamera.getParameters().getPreviewSize();
            if (size != null) {
                mPreviewSize = new Size(size.width, size.height);
            }
            // Example: a sensor orientation of 270 with display rotation 90 gives 0. With display
            // rotation 0 it gives 270, and the display orientation becomes (360 − 270) % 360 = 90.
            mRotationDegrees = (info.orientation + displayRotation) % 360;
            mCamera.setDisplayOrientation((360 - mRotationDegrees) % 360);
            if (texture != null) {
                mCamera.setPreviewTexture(texture);
            }
            mCamera.setPreviewCallback(callback);
            mCamera.startPreview();
            return true;
        } catch (IOException | RuntimeException e) {
            // Any failure releases a partly opened camera before false is returned.
            stop();
            return false;
        }
    }

    public void stop() {
        if (mCamera != null) {
            // The callback is removed first so that no frame arrives while the camera is torn
            // down.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public Size getPreviewSize() {
        return mPreviewSize;
    }

    public int getRotationDegrees() {
        return mRotationDegrees;
    }
}
