/*
 * Runs the liveness screen's lifecycle. onCreate binds the views, points FILES_PATH at a folder
 * under the app's files and copies the license and models there once. onResume starts the front
 * camera as soon as the preview texture exists, onPause stops it, and onDestroy releases the SDK.
 * Subclasses get each frame through Camera.PreviewCallback and use mStartInputData,
 * getErrorNotice, showError and reBegin to run and restart detection. FILES_PATH and
 * FILE_POTOBUF_RESULT are static, so they are empty before the first onCreate and then hold the
 * latest activity's paths.
 */
package com.sensetime.liveness.silent;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sensetime.aicity.R;
import com.sensetime.liveness.silent.camera.CameraPreviewView;
import com.sensetime.liveness.silent.camera.SenseCamera;
import com.sensetime.liveness.silent.view.SilentLivenessOverlayView;
import com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base of the silent liveness screen: the front camera preview under an overlay with a round window,
 * the tips line and the loading view. It copies the license and model files from the assets to
 * FILES_PATH, hands each preview frame to onPreviewFrame and releases the SDK when it closes.
 */
public abstract class AbstractSilentLivenessActivity extends Activity implements Camera.PreviewCallback {
    /**
     * Asset names copied into FILES_PATH; each is copied only when absent, so a changed asset is
     * not copied over an existing file of the same name.
     */
    public static final String[] FILES = {"SenseID_Liveness_Silent.lic", "M_Detect_Hunter_SmallFace.model",
            "M_Align_occlusion.model", "M_Liveness_Cnn_half.model", "M_Liveness_Antispoofing.model"};

    /** Folder of the license and models, ending in "/". */
    public static String FILES_PATH = "";
    /** File of the last detection's protobuf result. */
    public static String FILE_POTOBUF_RESULT = "";

    public TextView mTipsView;
    public View mLoadingView;
    public SilentLivenessOverlayView mOverlayView;
    public CameraPreviewView mCameraPreviewView;
    public SenseCamera mSenseCamera = new SenseCamera();
    /**
     * Set to true by reBegin once detection has been restarted.
     */
    public boolean mStartInputData = false;
    public boolean mIsCanceled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_silent_liveness);
        mTipsView = findViewById(R.id.tv_tips);
        mLoadingView = findViewById(R.id.img_loading);
        mOverlayView = findViewById(R.id.overlay_silent);
        mCameraPreviewView = findViewById(R.id.camera_preview);
        // Must be set before copyAssets, which writes into this folder, and before
        // FILE_POTOBUF_RESULT, which is built from it.
        FILES_PATH = getFilesDir().getAbsolutePath() + "/senseid/";
        FILE_POTOBUF_RESULT = FILES_PATH + "silentLivenessResult";
        copyAssets();
    }

    private void copyAssets() {
        File dir = new File(FILES_PATH);
        // If the folder neither exists nor can be made, nothing is copied.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        for (String name : FILES) {
            File file = new File(dir, name);
            // Existing files are kept, so the copy runs once while the files remain.
            if (file.exists()) {
                continue;
            }
            try (InputStream in = getAssets().open(name); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the asset.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // A partly written file is deleted so that the exists check above does not skip it
                // on the next run.
                file.delete();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The texture may already exist, for example when the screen returns from a pause;
        // otherwise the camera starts when the listener reports the texture.
        if (mCameraPreviewView.isAvailable()) {
            startCamera(mCameraPreviewView.getSurfaceTexture());
        } else {
            mCameraPreviewView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    startCamera(surface);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Returning true lets the TextureView release the SurfaceTexture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
        }
    }

    private void startCamera(SurfaceTexture texture) {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        // Turns the display rotation constant into degrees, for example ROTATION_270 into 270, for
        // the orientation math in SenseCamera.start.
        int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180
                : rotation == Surface.ROTATION_270 ? 270 : 0;
        if (mSenseCamera.start(texture, degrees, this)) {
            // Passes the preview size the camera chose and its rotation, so the preview view can
            // map rectangles into picture pixels.
            mCameraPreviewView.setPicture(mSenseCamera.getPreviewSize(), mSenseCamera.getRotationDegrees());
        } else {
            showError(getString(R.string.error_camera));
        }
    }

    @Override
    protected void onPause() {
        // Releases the camera before pausing so that it is free while the screen is in the
        // background; onResume opens it again.
        mSenseCamera.stop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The SDK is released once, when the screen is destroyed, not on every pause.
        SilentLivenessApi.release();
        super.onDestroy();
    }

    public String getErrorNotice(ResultCode resultCode) {
        // Groups SDK result codes into license, model, platform and detection messages; any other
        // code is shown with its enum name filled into the generic failure text.
        switch (resultCode) {
            case STID_E_LICENSE_INVALID:
            case STID_E_LICENSE_FILE_NOT_FOUND:
                return getString(R.string.error_license_invalid);
            case STID_E_LICENSE_EXPIRE:
                return getString(R.string.error_license_expire);
            case STID_E_MODEL_FILE_NOT_FOUND:
            case STID_E_FILE_NOT_FOUND:
            case STID_E_INVALID_FILE_FORMAT:
            case STID_E_MODEL_EXPIRE:
                return getString(R.string.error_model_invalid);
            case STID_E_PLATFORM_NOT_SUPPORTED:
                return getString(R.string.error_platform_not_supported);
            case STID_E_DETECT_FAIL:
                return getString(R.string.error_detect_fail);
            default:
                return getString(R.string.error_liveness_failed, resultCode.name());
        }
    }

    public void showError(String detail) {
        Toast.makeText(this, detail, Toast.LENGTH_LONG).show();
    }

    /** Starts detection again. */
    public void reBegin(ResultCode resultCode) {
        // Stops the running detection before starting a new one, then lets frames go to the SDK
        // again.
        SilentLivenessApi.stop();
        SilentLivenessApi.start();
        mStartInputData = true;
    }
}
