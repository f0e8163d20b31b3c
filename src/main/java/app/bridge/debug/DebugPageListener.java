/*
 * Connects hot-reload events to a Weex page activity: each event shows a short toast, builds a new
 * Weex instance, and then either re-renders the current page or loads the URL it was given.
 */
package app.bridge.debug;

import android.widget.Toast;

import com.eldero.android.weexlib.intent.WXPageActivity;

import hotreload.HotReloadManager;

/**
 * 调试页面的监听器
 */
public class DebugPageListener implements HotReloadManager.ReloadListener {

    public final WXPageActivity activity;

    public DebugPageListener(WXPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHotReload() {
        Toast.makeText(activity, "Hot reload", Toast.LENGTH_SHORT).show();
        // A fresh instance is created before rendering so the reload does not draw into the old
        // one.
        activity.createWeexInstance();
        activity.renderPage();
    }

    @Override
    public void onRender(String url) {
        Toast.makeText(activity, "Render: " + url, Toast.LENGTH_SHORT).show();
        activity.createWeexInstance();
        activity.loadUrl(url);
    }
}
