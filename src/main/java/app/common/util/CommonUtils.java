/*
 * Gathers the static helpers the Weex bridge calls. Results for JS are HashMaps: successResult
 * extends messageResult with data, and errorResult uses code -1. request builds a ParamRequest for
 * jisBaseUrl plus a method, optionally wrapping the JSON as ciphertext from encrypt keyed with
 * appSecret. encrypt and decrypt share the private aes helper, so both derive the same key. The
 * rest forwards to LoadingUtils, StatusBarUtil, DensityUtils and window flags, taking its context
 * from BaseApplication's instance.
 */
package app.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.bridge.face.core.ServerConfig;
import app.common.widget.loading.LoadingUtils;
import app.net.HttpClient;
import app.net.request.ParamRequest;
import app.statusbar.StatusBarUtil;
import com.sensetime.base_module.base.BaseApplication;
import util.graphics.DensityUtils;

/**
 * Helpers of the Weex modules and pages: the results handed to JS ({code, msg, data}; code 0 is success),
 * the JIS gateway requests and its AES, loading, status bar and screen.
 */
public class CommonUtils {

    /**
     * Same map as messageResult plus data; a null data is stored as a null value under "data".
     */
    public static Map<String, Object> successResult(Object data, String msg) {
        Map<String, Object> result = messageResult(msg);
        result.put("data", data);
        return result;
    }

    public static Map<String, Object> messageResult(String msg) {
        Map<String, Object> result = new HashMap<>();
        result.put("code", 0);
        result.put("msg", msg);
        return result;
    }

    public static Map<String, Object> errorResult(String msg) {
        Map<String, Object> result = new HashMap<>();
        result.put("code", -1);
        result.put("msg", msg);
        return result;
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static Context getContext() {
        return BaseApplication.getInstance();
    }

    public static Context getAppContext() {
        return getContext();
    }

    /** A package name that is installed, or a scheme ("weixin://") that an installed app opens. */
    public static boolean isAppInstalled(String pkgOrScheme) {
        if (isEmpty(pkgOrScheme)) {
            return false;
        }
        PackageManager pm = getContext().getPackageManager();
        // The text is first tried as a package name; only when that lookup fails is it parsed as a
        // URI.
        try {
            pm.getPackageInfo(pkgOrScheme, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Uri uri = Uri.parse(pkgOrScheme);
            // A text with no scheme returns false without resolving; otherwise an installed
            // activity must handle ACTION_VIEW for the URI.
            return uri.getScheme() != null && new Intent(Intent.ACTION_VIEW, uri).resolveActivity(pm) != null;
        }
    }

    /** AES/CBC/PKCS5 with key SHA-256(key), a random IV before the ciphertext, Base64: the JIS gateway's form. */
    public static String encrypt(String key, String data) throws Exception {
        byte[] iv = new byte[16];
        // A fresh IV on every call means the same text encrypts differently each time.
        new SecureRandom().nextBytes(iv);
        byte[] body = aes(Cipher.ENCRYPT_MODE, key, iv).doFinal(data.getBytes(StandardCharsets.UTF_8));
        // copyOf extends the IV array to the full length, and the ciphertext then fills from byte
        // 16. Example: 5 UTF-8 bytes pad to one 16-byte block, giving 32 bytes and 44 Base64
        // characters.
        byte[] out = Arrays.copyOf(iv, 16 + body.length);
        System.arraycopy(body, 0, out, 16, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String data) throws Exception {
        byte[] in = Base64.decode(data, Base64.DEFAULT);
        // 32 bytes is the smallest valid input: the IV plus one block, since PKCS5 padding never
        // yields an empty ciphertext.
        if (in.length < 32) {
            throw new IllegalArgumentException("ciphertext too short");
        }
        // A wrong key usually surfaces as BadPaddingException, thrown to the caller.
        return new String(aes(Cipher.DECRYPT_MODE, key, Arrays.copyOf(in, 16)).doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }

    private static Cipher aes(int mode, String key, byte[] iv) throws Exception {
        // Hashing gives 32 bytes for key text of any length, so AES always runs with a 256-bit
        // key.
        byte[] k = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    /** A JIS gateway method; encrypted: the JSON goes as {"data": AES(json, appSecret)}. */
    public static ParamRequest request(String method, String json, boolean encrypted) {
        // jisBaseUrl already ends in a slash, so method is appended as is and should not start
        // with one.
        ParamRequest request = HttpClient.createRequest(ServerConfig.jisBaseUrl + method);
        try {
            // When encrypted, the body becomes a one-field object whose "data" is the Base64 text
            // from encrypt; otherwise the JSON is sent unchanged.
            request.json = encrypted ? new org.json.JSONObject().put("data", encrypt(ServerConfig.appSecret, json)).toString() : json;
        } catch (Exception e) {
            request.json = json;
        }
        return request;
    }

    public static ParamRequest postJisInterface(String method, String json, boolean encrypted) {
        return request(method, json, encrypted);
    }

    public static void showLoading(Context context, String message) {
        LoadingUtils.showLoading(context, message);
    }

    public static void dismissLoading() {
        LoadingUtils.dismissLoading();
    }

    /**
     * Both names close the single shared dialog in LoadingUtils.
     */
    public static void hideLoading() {
        dismissLoading();
    }

    public static float pxToDp(float px) {
        return DensityUtils.pxToDp(px);
    }

    public static int getStatusBarHeight() {
        return StatusBarUtil.getStatusBarHeight(getContext());
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static void setTranslucentStatus(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static void setFullScreen(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The new bits are ORed into the current ones so that earlier flags stay; content is then
        // laid out behind the status bar.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void setStatusBarTransparent(Activity activity, boolean darkFont) {
        setStatusBarColor(activity, android.graphics.Color.TRANSPARENT, darkFont);
    }

    public static void setStatusBarColor(Activity activity, int color, boolean darkFont) {
        // The translucent flag must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, or the
        // color has no visible effect.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // true adds SYSTEM_UI_FLAG_LIGHT_STATUS_BAR for dark icons and false removes it; other
        // visibility bits stay untouched.
        decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
