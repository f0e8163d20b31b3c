/*
 * Recycler view holder that acts as a playing-video holder: deactivating it releases every JC
 * video player at once, not only this item's, and activating does nothing.
 */
package com.sensetime.aicity.ui.autoplay;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ui.visibility.PlayingVideoHolder;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

public class ViewHoldVideo extends BaseViewHolder implements PlayingVideoHolder {
    public ViewHoldVideo(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void deactivate() {
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public View getView() {
        return itemView;
    }

    @Override
    public void activate() {
    }
}
