/*
 * Hosts a Weex page inside a Fragment. onCreate builds a fresh WXSDKInstance, registers the
 * fragment as its render listener and installs a local broadcast receiver, and each lifecycle
 * callback is then forwarded to the instance when one exists. Rendering goes through renderPage,
 * which needs a subclass to set mContainer first and passes the URL plus server settings as
 * options; onViewCreated then swaps the rendered view into mContainer. Debug-refresh and
 * framework-reload broadcasts reach the refresh and reload listeners, whose defaults rebuild the
 * instance and reload url, and onDestroy unregisters the receiver and clears both listeners.
 */
package com.eldero.android.weexlib.intent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.common.util.CommonUtils;
import app.bridge.face.core.ServerConfig;
import config.AssertUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class AbsWeexFragment extends Fragment implements IWXRenderListener {
    public ViewGroup mContainer;
    public String tag = "AbsWeexActivity";
    public WXSDKInstance wxInstance;
    public BroadcastReceiver broadcastReceiver;
    public String url;
    public OnReloadListener reloadListener;
    public OnRefreshListener refreshListener;

    /**
     * Detaches this fragment as render listener before destroying, so the old instance stops
     * calling back into it; nulling the field makes every lifecycle forward below skip it until
     * createInstance runs again.
     */
    public void destroyInstance() {
        if (wxInstance != null) {
            wxInstance.registerRenderListener(null);
            wxInstance.destroy();
            wxInstance = null;
        }
    }

    public void beforeRender(){

    }

    public void afterRender(){

    }

    public String getPageTag() {
        return tag;
    }

    /**
     * Reloads whatever page url currently holds. beforeRender and afterRender are empty hooks for
     * subclasses; afterRender runs as soon as the render request has been issued, not when
     * onRenderSuccess arrives.
     */
    public void reload() {
        beforeRender();
        loadPage(url);
        afterRender();
    }

    /**
     * Needs getActivity() to be non-null because the receiver is unregistered from the application
     * context's LocalBroadcastManager. Clearing both listeners drops the default lambdas, which
     * hold a reference to this fragment.
     */
    public void release() {
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        setReloadListener(null);
        setRefreshListener(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (wxInstance != null) {
            wxInstance.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * createInstance must come before onActivityCreate because it is the only place wxInstance is
     * assigned. Passing null for receiver and filter makes registerReceiver install
     * DefaultBroadcastReceiver listening only for the two reload actions.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createInstance();
        wxInstance.onActivityCreate();
        registerReceiver(broadcastReceiver, null);
    }


    /**
     * The instance is told about the destroy first; release then unregisters the receiver and
     * clears the listeners while getActivity() is still usable.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wxInstance != null) {
            wxInstance.onActivityDestroy();
        }
        release();
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (wxInstance != null) {
            wxInstance.onActivityPause();
        }
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (wxInstance != null) {
            wxInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wxInstance != null) {
            wxInstance.onActivityResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (wxInstance != null) {
            wxInstance.onActivityStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (wxInstance != null) {
            wxInstance.onActivityStop();
        }
    }

    /**
     * Replaces whatever the container held with the instance's root view; if no container has been
     * set, the rendered view is simply not attached.
     */
    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.addView(view);
        }
    }
    public void loadPage(String url) {
        renderPage(url, null);
    }

    /**
     * Destroying any previous instance first means repeated calls, as the default listeners make,
     * never leave two instances registered to this fragment.
     */
    public void createInstance() {
        destroyInstance();
        wxInstance = new WXSDKInstance(getActivity());
        wxInstance.registerRenderListener(this);
    }

    /**
     * mContainer is checked through AssertUtil with a RuntimeException naming the null container
     * before anything is queued. The options map gives the Weex page the bundle URL, the status
     * bar height converted to dp, and ServerConfig values under the keys shown; jsonInitData may
     * be null, as loadPage passes.
     */
    public void renderPage(String url, String jsonInitData) {
        AssertUtil.throwIfNull(mContainer, new RuntimeException("Can't render page, container is null"));
        Map<String, Object> options = new HashMap<>();
        options.put("bundleUrl", url);
        options.put("statusBarHeight", CommonUtils.pxToDp(CommonUtils.getStatusBarHeight()));
        options.put("offlineUrl", ServerConfig.basePath);
        options.put("INTERFACE_GATEWAY", ServerConfig.jisBaseUrl);
        options.put("APP_MARK", ServerConfig.appId);
        options.put("APP_WORD", ServerConfig.appSecret);
        wxInstance.renderByUrl(getPageTag(), url, options, jsonInitData, WXRenderStrategy.APPEND_ASYNC);
    }


    public void setReloadListener(OnReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    /**
     * A null receiver or filter falls back to DefaultBroadcastReceiver or an empty filter; either
     * way the two reload actions are added, so a caller's own filter is modified. Default
     * listeners are installed only when none is set, so listeners set before onCreate are kept.
     */
    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        broadcastReceiver = receiver != null ? receiver : new DefaultBroadcastReceiver();
        IntentFilter intentFilter = filter != null ? filter : new IntentFilter();
        intentFilter.addAction(WXSDKInstance.ACTION_DEBUG_INSTANCE_REFRESH);
        intentFilter.addAction("js_framework_reload");
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(broadcastReceiver, intentFilter);

        if (reloadListener == null) {
            setReloadListener(() -> {
                createInstance();
                reload();
            });
        }

        if (refreshListener == null) {
            setRefreshListener(() -> {
                createInstance();
                reload();
            });
        }
    }

    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Static accessors used by DefaultBroadcastReceiver to read the current listeners of its outer
     * fragment.
     */
    public static OnRefreshListener getRefreshListener(AbsWeexFragment fragment){
        return fragment.refreshListener;
    }

    public static OnReloadListener getReloadListener(AbsWeexFragment fragment){
        return fragment.reloadListener;
    }

    /**
     * Listeners are read again at every broadcast, so listeners set after registration take
     * effect. Actions other than the two handled ones, and listeners that are null, are ignored.
     */
    public class DefaultBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (WXSDKInstance.ACTION_DEBUG_INSTANCE_REFRESH.equals(intent.getAction())) {
                if (getRefreshListener(AbsWeexFragment.this) != null) {
                    getRefreshListener(AbsWeexFragment.this).onRefresh();
                }
            } else if ("js_framework_reload".equals(intent.getAction())) {
                if(getReloadListener(AbsWeexFragment.this) != null) {
                    getReloadListener(AbsWeexFragment.this).onReload();
                }
            }
        }
    }

    public interface OnReloadListener {
        void onReload();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

}
