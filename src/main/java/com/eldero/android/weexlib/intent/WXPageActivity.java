/*
 * Weex page activity started through an intent whose data URI is a JSON object holding the bundle
 * URL, title and hide-bar flag. onCreate parses that JSON, falls back to a configured launch URL,
 * prepares the toolbar and status bar, then calls the inherited loadUrl and pushes itself onto
 * ActivityStack; onDestroy removes it again and closes any hot-reload socket. Render callbacks
 * toggle the error view and the loading dialog, and permission results are rebroadcast locally so
 * other components can react to them.
 */
package com.eldero.android.weexlib.intent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.eldero.android.expection.LimitExpection;
import com.eldero.android.weexlib.R;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.NestedContainer;
import com.taobao.weex.utils.WXLogUtils;
import com.taobao.weex.utils.WXSoInstallMgrSdk;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.common.util.CommonUtils;
import app.util.ToastUtils;
import app.bridge.activity.ActivityStack;
import app.bridge.debug.DebugPageListener;
import config.GlobalConfig;
import hotreload.HotReloadManager;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPageActivity extends AbsWeexActivity implements WXSDKInstance.NestedInstanceInterceptor {

    public LimitExpection expectionView;
    public TextView titleView;
    public HotReloadManager hotReloadClient;
    public String title;
    public boolean hideBar;

    /**
     * 用于本地程序Activity跳转至WeexPage的api
     *
     * @param activity    当前activity
     * @param bundleUrl   启动的bundle地址，可以是本地的也可以是线上的
     * @param title       设置WXActivity的title
     */
    public static void intentActivity(Context activity,
                                      String bundleUrl,
                                      String title) {
        // Delegates with hideBar false, so the title toolbar is shown.
        WXPageActivity.intentActivity(activity, bundleUrl, title, false);
    }

    /**
     * 用于本地程序Activity跳转至WeexPage的api
     *
     * @param activity    当前activity
     * @param bundleUrl   启动的bundle地址，可以是本地的也可以是线上的
     * @param title       设置WXActivity的title
     */
    public static void intentActivityForResult(Activity activity,
                                               String bundleUrl,
                                               String title,int requestCode) {
        // Delegates with hideBar false, so the title toolbar is shown.
        WXPageActivity.intentActivityForResult(activity, bundleUrl, title, false,requestCode);
    }

    /**
     * 用于本地程序Activity跳转至WeexPage的api
     *
     * @param activity    当前activity
     * @param bundleUrl   启动的bundle地址，可以是本地的也可以是线上的
     * @param title       设置WXActivity的title
     * @param hideBar     设置WXActivity是否隐藏title
     */
    public static void intentActivity(Context activity,
                                      String bundleUrl,
                                      String title, Boolean hideBar) {
        // The parameters travel as JSON text set as the intent's data URI rather than as extras,
        // and onCreate reads them back with new JSONObject(uri.toString()). FLAG_ACTIVITY_NEW_TASK
        // lets a non-activity Context start the page; a JSONException is only printed and no
        // activity starts.
        try {
            JSONObject pageParams = new JSONObject();
            pageParams.put("WeexBundle", Uri.parse(bundleUrl).toString());
            pageParams.put("WeexTitle", title);
            pageParams.put("WeexHideBar", hideBar);
            Intent intent = new Intent(activity, WXPageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(pageParams.toString()));
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用于本地程序Activity跳转至WeexPage的api
     *
     * @param activity    当前activity
     * @param bundleUrl   启动的bundle地址，可以是本地的也可以是线上的
     * @param title       设置WXActivity的title
     * @param hideBar     设置WXActivity是否隐藏标题
     */
    public static void intentActivityForResult(Activity activity,
                                               String bundleUrl,
                                               String title,
                                               Boolean hideBar,int requestCode) {
        // Uses the same JSON encoding as intentActivity but leaves out FLAG_ACTIVITY_NEW_TASK and
        // requires an Activity, so the result comes back to the caller with requestCode.
        try {
            JSONObject pageParams = new JSONObject();
            pageParams.put("WeexBundle", Uri.parse(bundleUrl).toString());
            pageParams.put("WeexTitle", title);
            pageParams.put("WeexHideBar", hideBar);
            Intent intent = new Intent(activity, WXPageActivity.class);
            intent.setData(Uri.parse(pageParams.toString()));
            activity.startActivityForResult(intent,requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
         super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back closes the top ActivityStack entry instead of calling the default finish.
     */
    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishTop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpage);
        // mContainer is the inherited field the rendered Weex view goes into; it is assigned here
        // before loadUrl runs further down.
        mContainer = findViewById(R.id.container);
        expectionView = findViewById(R.id.expection_limit);
        RelativeLayout toolbar = findViewById(R.id.toolbar);
        ImageView backView = findViewById(R.id.top_back_iv);
        titleView = findViewById(R.id.weex_title);
        Fresco.initialize(getApplicationContext());

        Uri uri = getIntent().getData();
        // A missing data URI becomes an empty JSON object, so parsing yields no bundle URL and the
        // configured default below is used.
        if (uri == null) {
            uri = Uri.parse("{}");
        }
        if (uri != null) {
            //解析intent中携带的页面参数
            try {
                // optString with a null fallback gives null only for an absent key, so title and
                // mUri stay unchanged then. A non-empty Ws value starts a HotReloadManager
                // reporting to DebugPageListener. Malformed JSON is only printed and every field
                // keeps its default.
                JSONObject object = new JSONObject(uri.toString());
                String bundleUrl = object.optString("WeexBundle", null);
                String title = object.optString("WeexTitle", null);
                boolean hideBar = object.optBoolean("WeexHideBar", false);
                if (bundleUrl != null) {
                    mUri = Uri.parse(bundleUrl);
                }
                if (title != null) {
                    this.title = title;
                }
                this.hideBar = hideBar;
                String wsAddress = object.optString("Ws", null);
                if (!TextUtils.isEmpty(wsAddress)) {
                    hotReloadClient = new HotReloadManager(wsAddress,new DebugPageListener(this));
                } else {
                    WXLogUtils.w("Weex", "can not get hot reload config");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //如果没有收到打开页面指令则启动默认入口
        if (mUri == null) {
            // Uses local_url when launch_locally is true and launch_url otherwise, each with its
            // own built-in default.
            mUri = GlobalConfig.settings.getBoolean("launch_locally", false) ? Uri.parse(GlobalConfig.settings.getString("local_url", "file://assets/index.js")) : Uri.parse(GlobalConfig.settings.getString("launch_url", "http://127.0.0.1:8080/dist/index.js"));
        }

        // On an unsupported CPU only a toast is shown and onCreate returns early, so no page loads
        // and the activity is never pushed onto ActivityStack.
        if (!WXSoInstallMgrSdk.isCPUSupport()) {//判断是不是CPU支持。
            ToastUtils.show("只支持arm架构设备!");
            return;
        }

        //设置隐藏标题则隐藏顶部标题布局
        if (this.hideBar) {
            toolbar.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                CommonUtils.setTranslucentStatus(this);
                //获取content并从顶部margin中去掉状态栏高度
                ViewGroup view = findViewById(android.R.id.content);
                View content = view.getChildAt(0);
                // When the content view's tag under -123 is true, its top margin is reduced by the
                // status bar height and the tag is reset to false, so the margin is never reduced
                // twice. For example, a 72px top margin with a 72px status bar becomes 0.
                Object fitSystemWindowsTag = content.getTag(-123);
                if (fitSystemWindowsTag != null && (boolean) fitSystemWindowsTag) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
                    params.setMargins(params.leftMargin, params.topMargin - CommonUtils.getStatusBarHeight(), params.rightMargin, params.bottomMargin);
                    content.setTag(-123, false);
                }
            }
            CommonUtils.setFullScreen(this);
            //修改状态栏为全透明
            CommonUtils.setStatusBarTransparent(this, true);
        } else {
            CommonUtils.setStatusBarColor(this, Color.WHITE, true);
        }

        // The toolbar back button and the hardware back key both close the page through
        // ActivityStack.finishTop.
        backView.setOnClickListener(v -> ActivityStack.getInstance().finishTop());
        // Retrying from the error view rebuilds the Weex instance and renders the page again.
        expectionView.setOnRefreshListener(() -> {
            createWeexInstance();
            renderPage();
        });

        // 初始化headview顶部标题
        Uri wUri = this.mUri;
        String pageTitle = this.title;
        String pageUrl = wUri.toString();
        // Without a passed title the toolbar shows the full bundle URL.
        if (pageTitle != null) {
            titleView.setText(pageTitle);
        } else {
            titleView.setText(pageUrl);
        }

        // When using the http protocol, the page will use the _wx_tpl query string
        // as the address of the weex js bundle
        String scheme = wUri.getScheme();
        if (wUri.isHierarchical() &&
                (TextUtils.equals(scheme, "http")
                        || TextUtils.equals(scheme, "https"))) {
            String wxTpl = wUri.getQueryParameter("_wx_tpl");
            if(!TextUtils.isEmpty(wxTpl)) {
                pageUrl = wxTpl;
            }
        }
        loadUrl(pageUrl);

        // The page path names this entry in ActivityStack; in the example above it is /a.js.
        String pageName = Uri.parse(pageUrl).getPath();
        ActivityStack.getInstance().push(this, pageName);
    }

    @Override
    public void onDestroy() {
        CommonUtils.dismissLoading();
        // Removes every ActivityStack entry pointing to this activity, so the stack keeps no
        // destroyed activity whichever way it was closed.
        ActivityStack.getInstance().entries.removeIf(entry -> entry.activity == this);
        if (hotReloadClient != null && hotReloadClient.webSocket != null) {
            try {
                // 1001 is the WebSocket going-away close code; an IOException while closing is
                // only printed, and super.onDestroy still runs afterwards.
                hotReloadClient.webSocket.close(1001, "GOING_AWAY");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        // Any render error shows the error view, whose refresh callback retries, and dismisses the
        // loading dialog.
        expectionView.setVisibility(View.VISIBLE);
        CommonUtils.dismissLoading();
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        expectionView.setVisibility(View.GONE);
        CommonUtils.dismissLoading();
    }

    /**
     * Call this method in activity
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result is re-sent as a local requestPermission broadcast carrying the request code,
        // permissions and grant results as extras.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Intent intent = new Intent("requestPermission");
        intent.putExtra("REQUEST_PERMISSION_CODE", requestCode);
        intent.putExtra("permissions", permissions);
        intent.putExtra("grantResults", grantResults);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void preRenderPage() {
        // Shows the loading dialog; onRenderSuccess, onException and onDestroy each dismiss it.
        CommonUtils.showLoading(this, "加载中");
    }

    @Override
    public void onCreateNestInstance(WXSDKInstance wxsdkInstance, NestedContainer nestedContainer) {

    }
}
