// Stand-in for AndroidImagePicker (com.pizidea.imagepicker): the picker's settings and its crop listeners.
// ImagesGridActivity reads the settings and hands the cropped picture to notifyImageCropComplete.
package com.pizidea.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.pizidea.imagepicker.ui.activity.ImagesGridActivity;

import java.util.ArrayList;
import java.util.List;

public class AndroidImagePicker {
    private static AndroidImagePicker instance;

    public boolean cropMode;
    public int cropSize = 120;
    private boolean shouldShowCamera = true;
    private Select_Mode selectMode = Select_Mode.MODE_MULTI;
    private final List<OnImageCropCompleteListener> cropListeners = new ArrayList<>();

    public enum Select_Mode {
        MODE_SINGLE,
        MODE_MULTI
    }

    public interface OnImageCropCompleteListener {
        void onImageCropComplete(Bitmap bmp, float ratio);
    }

    public static synchronized AndroidImagePicker getInstance() {
        if (instance == null) {
            instance = new AndroidImagePicker();
        }
        return instance;
    }

    public Select_Mode getSelectMode() {
        return selectMode;
    }

    public void setSelectMode(Select_Mode mode) {
        selectMode = mode;
    }

    public boolean isShouldShowCamera() {
        return shouldShowCamera;
    }

    public void setShouldShowCamera(boolean show) {
        shouldShowCamera = show;
    }

    public void addOnImageCropCompleteListener(OnImageCropCompleteListener l) {
        if (l != null && !cropListeners.contains(l)) {
            cropListeners.add(l);
        }
    }

    public void removeOnImageCropCompleteListener(OnImageCropCompleteListener l) {
        cropListeners.remove(l);
    }

    public void notifyImageCropComplete(Bitmap bmp, float ratio) {
        for (OnImageCropCompleteListener l : new ArrayList<>(cropListeners)) {
            l.onImageCropComplete(bmp, ratio);
        }
    }

    public void pickAndCrop(Activity activity, boolean showCamera, int cropSize, OnImageCropCompleteListener l) {
        addOnImageCropCompleteListener(l);
        cropMode = true;
        setSelectMode(Select_Mode.MODE_SINGLE);
        setShouldShowCamera(showCamera);
        this.cropSize = cropSize;
        activity.startActivity(new Intent(activity, ImagesGridActivity.class));
    }

    /** Drops the listeners. */
    public void onDestroy() {
        cropListeners.clear();
    }
}
