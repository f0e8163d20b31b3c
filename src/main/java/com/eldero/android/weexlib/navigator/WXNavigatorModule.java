/*
 * Handles page navigation for Weex scripts. push opens a Weex page for bundle URLs and a web view
 * activity for anything else. pop and popAll finish activities through the shared ActivityStack
 * singleton, whose entries peek gives the top page. close finishes only the hosting activity, and
 * setNavBarTitle retitles it. Every method replies with an empty message result on success, or an
 * error result when the URL is empty or the context is not an Activity. Arguments must be JSON
 * object strings: a parse failure propagates as JSONException and is not reported to the callback.
 */
package com.eldero.android.weexlib.navigator;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.eldero.android.weexlib.intent.WXPageActivity;
import com.eldero.android.weexlib.intent.WebviewActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import app.common.util.CommonUtils;
import app.bridge.activity.ActivityStack;

import org.json.JSONException;
import org.json.JSONObject;

public class WXNavigatorModule extends WXModule {

    /**
     * Keys read from the JSON argument objects.
     */
    public static final String URL = "url";
    public static final String TITLE = "title";

    @JSMethod
    public void push(String args, JSCallback callback) throws JSONException {

        JSONObject param = new JSONObject(args);
        String url = param.optString(URL);
        String title = param.optString(TITLE);

        if (!TextUtils.isEmpty(url)) {

            if (url.contains(".js") || url.contains(".bundle.wx")) {
                WXPageActivity.intentActivity(mWXSDKInstance.getContext(), url, title);
            } else {
                // Only this branch casts the context to Activity; the Weex page branch passes the
                // plain context.
                Activity context = (Activity) mWXSDKInstance.getContext();
                Intent intent = new Intent();
                intent.setClass(context, WebviewActivity.class);
                intent.putExtra("URL", url);
                intent.putExtra("TITLE", title);
                // The remaining extras are fixed empty or false values, under the key names
                // WebviewActivity reads as they stand, including "TOP_TYOE".
                intent.putExtra("ISGOBACK", "");
                intent.putExtra("TOP_TYOE", "");
                intent.putExtra("HAS_SHARE", false);
                intent.putExtra("SHARE_TITLE", "");
                intent.putExtra("SHARE_TEXT", "");
                intent.putExtra("SHARE_URL", "");
                intent.putExtra("IMAGE_PATH", "");
                intent.putExtra("IMAGE_URL", "");
                context.startActivity(intent);
            }


            // Success means only that the start was requested; the page is not awaited.
            if (callback != null) {
                callback.invoke(CommonUtils.messageResult(""));
            }
        } else {
            if (callback != null) {
                callback.invoke(CommonUtils.errorResult("Open page failed."));
            }
        }

    }

    @JSMethod
    public void pop(String args, JSCallback callback) throws JSONException {
        JSONObject param = new JSONObject(args);
        if (mWXSDKInstance.getContext() instanceof Activity) {
            String url = param.optString(URL);
            if (!TextUtils.isEmpty(url)) {
                ActivityStack stack = ActivityStack.getInstance();
                // Finishes pages from the top until the top entry's name contains the URL, and
                // that matching page stays open. For example, with entries A, B, C (C on top) and
                // a URL matching A, C and B are finished. If nothing matches, the whole stack is
                // emptied.
                while (stack.entries.size() > 0 && !stack.entries.peek().getName().contains(url)) {
                    stack.finishTop();
                }
            } else {
                // Without a URL, only the top page closes.
                ActivityStack.getInstance().finishTop();
            }
            if (callback != null) {
                callback.invoke(CommonUtils.messageResult(""));
            }
        } else {
            if (callback != null) {
                callback.invoke(CommonUtils.errorResult("Close page failed."));
            }
        }
    }

    @JSMethod
    public void close(String args, JSCallback callback) {

        if (mWXSDKInstance.getContext() instanceof Activity) {
            ((Activity) mWXSDKInstance.getContext()).finish();
            if (callback != null) {
                callback.invoke(CommonUtils.messageResult(""));
            }
        } else {
            if (callback != null) {
                callback.invoke(CommonUtils.errorResult("Close page failed."));
            }
        }
    }

    @JSMethod
    public void popAll(String args, JSCallback callback) throws JSONException {
        // The parse still runs, so args must be valid JSON even though no key is read.
        JSONObject param = new JSONObject(args);
        if (mWXSDKInstance.getContext() instanceof Activity) {
            ActivityStack stack = ActivityStack.getInstance();
            // If the top page is the login bundle, only that page is finished; otherwise every
            // entry is finished until the stack is empty.
            if (stack.entries.peek().getName().contains("dist/views/login/index.js")) {
                stack.finishTop();
            } else {
                while (stack.entries.size() > 0) {
                    stack.finishTop();
                }
            }
            if (callback != null) {
                callback.invoke(CommonUtils.messageResult(""));
            }
        } else {
            if (callback != null) {
                callback.invoke(CommonUtils.errorResult("Close page failed."));
            }
        }
    }

    @JSMethod
    public void setNavBarTitle(String args, JSCallback callback) throws JSONException {
        JSONObject param = new JSONObject(args);
        if (mWXSDKInstance.getContext() instanceof Activity) {
            Activity activity = (Activity) mWXSDKInstance.getContext();
            // getString throws JSONException when "title" is absent, unlike the optString reads
            // elsewhere.
            activity.setTitle(param.getString("title"));
            if (callback != null) {
                callback.invoke(CommonUtils.messageResult(""));
            }
        } else {
            if (callback != null) {
                callback.invoke(CommonUtils.errorResult("set title failed."));
            }
        }
    }
}
