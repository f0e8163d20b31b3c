// Stand-in for the Weex SDK's WXSDKInstance: one page. render/renderByUrl run no JavaScript; they hand the
// render listener a plain empty view and report success, on the main thread. Activity events go to the
// modules made for this instance.
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.ui.component.NestedContainer;

import java.util.LinkedHashMap;
import java.util.Map;

public class WXSDKInstance {
    public static final String ACTION_DEBUG_INSTANCE_REFRESH = "DEBUG_INSTANCE_REFRESH";

    final Map<String, WXModule> modules = new LinkedHashMap<>();
    private Context mContext;
    private IWXRenderListener mRenderListener;
    private NestedInstanceInterceptor mNestedInstanceInterceptor;
    private boolean destroyed;

    public interface NestedInstanceInterceptor {
        void onCreateNestInstance(WXSDKInstance instance, NestedContainer container);
    }

    public WXSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        mRenderListener = listener;
    }

    /**
     * Stored but never called here; the real Weex calls it when a nested instance is created.
     */
    public void setNestedInstanceInterceptor(NestedInstanceInterceptor interceptor) {
        mNestedInstanceInterceptor = interceptor;
    }

    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
                       WXRenderStrategy flag) {
        // Template, options, init data and strategy are ignored: each render gives an empty view
        // sized to the screen, and onException is never called.
        new Handler(Looper.getMainLooper()).post(() -> {
            IWXRenderListener listener = mRenderListener;
            if (destroyed || listener == null) {
                return;
            }
            View view = new FrameLayout(mContext);
            listener.onViewCreated(this, view);
            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            listener.onRenderSuccess(this, metrics.widthPixels, metrics.heightPixels);
        });
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData,
                            WXRenderStrategy flag) {
        // The URL is not fetched; it goes in as the template, which render ignores.
        render(pageName, url, options, jsonInitData, flag);
    }

    public void onActivityCreate() {
        for (WXModule m : modules.values()) m.onActivityCreate();
    }

    public void onActivityStart() {
        for (WXModule m : modules.values()) m.onActivityStart();
    }

    public void onActivityResume() {
        for (WXModule m : modules.values()) m.onActivityResume();
    }

    public void onActivityPause() {
        for (WXModule m : modules.values()) m.onActivityPause();
    }

    public void onActivityStop() {
        for (WXModule m : modules.values()) m.onActivityStop();
    }

    public void onActivityDestroy() {
        for (WXModule m : modules.values()) m.onActivityDestroy();
        destroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WXModule m : modules.values()) m.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (WXModule m : modules.values()) m.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void destroy() {
        destroyed = true;
        modules.clear();
        mRenderListener = null;
        mNestedInstanceInterceptor = null;
    }
}
