/*
 * A base activity that hosts one WXSDKInstance. onCreate creates the instance, loadUrl or
 * renderPage asks it to render the bundle at mUri, and onViewCreated places the rendered root into
 * mContainer. Every lifecycle, activity-result and permission callback is forwarded to the
 * instance, guarded against a null instance. Subclasses set mContainer before the view arrives and
 * mUri before renderPage runs. They may also override preRenderPage and the empty render
 * callbacks.
 */
package com.eldero.android.weexlib.intent;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

import app.bridge.face.core.ServerConfig;
import app.common.util.CommonUtils;

/**
 * Activity twin of AbsWeexFragment: one Weex instance renders mUri into mContainer and gets the
 * activity's lifecycle; subclasses show the render results.
 */
public abstract class AbsWeexActivity extends AppCompatActivity implements IWXRenderListener {
    /**
     * Receives the rendered view; while it is null, rendered views are not shown.
     */
    public ViewGroup mContainer;
    /**
     * The source of the bundle URL; it must be non-null when renderPage runs.
     */
    public Uri mUri;
    public WXSDKInstance mInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance must exist before onActivityCreate is sent.
        createWeexInstance();
        mInstance.onActivityCreate();
    }

    public void createWeexInstance() {
        // Destroying first means a repeated call replaces the previous instance instead of leaving
        // two.
        destroyWeexInstance();
        mInstance = new WXSDKInstance(this);
        mInstance.registerRenderListener(this);
    }

    public void destroyWeexInstance() {
        if (mInstance != null) {
            // The listener is unregistered before destroy, so the dying instance sends no more
            // render callbacks to this activity.
            mInstance.registerRenderListener(null);
            mInstance.destroy();
            mInstance = null;
        }
    }

    public void loadUrl(String url) {
        // The URL is kept, so renderPage can be called again later to reload the same page.
        mUri = Uri.parse(url);
        renderPage();
    }

    public void renderPage() {
        // The hook runs before the URL is read, so it may still change mUri.
        preRenderPage();
        String url = mUri.toString();
        Map<String, Object> options = new HashMap<>();
        // The options the page receives: the bundle URL, the status bar height converted from px
        // to dp, and the server and app identity values taken from ServerConfig.
        options.put("bundleUrl", url);
        options.put("statusBarHeight", CommonUtils.pxToDp(CommonUtils.getStatusBarHeight()));
        options.put("offlineUrl", ServerConfig.basePath);
        options.put("INTERFACE_GATEWAY", ServerConfig.jisBaseUrl);
        options.put("APP_MARK", ServerConfig.appId);
        options.put("APP_WORD", ServerConfig.appSecret);
        // The page name is the runtime subclass's simple name; APPEND_ASYNC is the render strategy
        // handed to Weex.
        mInstance.renderByUrl(getClass().getSimpleName(), url, options, null, WXRenderStrategy.APPEND_ASYNC);
    }

    /** Called before each render. */
    public void preRenderPage() {
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // Each new root replaces any earlier content, so re-rendering never stacks pages.
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.addView(view);
        }
    }

    /**
     * The base class does nothing on render success, refresh or exception; subclasses override the
     * ones they need.
     */
    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The null check covers the gap after destroyWeexInstance, when no instance exists.
        if (mInstance != null) {
            mInstance.onActivityStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mInstance != null) {
            mInstance.onActivityResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mInstance != null) {
            mInstance.onActivityPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mInstance != null) {
            mInstance.onActivityStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mInstance != null) {
            mInstance.onActivityDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the instance after the activity's own handling.
        if (mInstance != null) {
            mInstance.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results likewise reach the instance only after the activity has handled them.
        if (mInstance != null) {
            mInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
