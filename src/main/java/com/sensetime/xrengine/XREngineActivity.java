/*
 * A Unity host activity that publishes its live instance in a static field and wraps the Unity
 * player's unload, back and quit handling.
 */
package com.sensetime.xrengine;

import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

public abstract class XREngineActivity extends UnityPlayerActivity {
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no such activity is alive.
     */
    public static XREngineActivity instance = null;

    /**
     * 显示新的原生页面
     *
     * @param activity 页面名称
     */
    public abstract void showNativeActivity(String activity);


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        instance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    public void onXREngineBack() {
        onUnityPlayerUnloaded();
    }

    public void onXREngineQuit() {
        onUnityPlayerQuitted();
    }

    /**
     * 卸载当前显示的Unity画面，即转变为显示原生态页面
     */
    public void onXREngineUnload() {
        mUnityPlayer.unload();
    }


}
