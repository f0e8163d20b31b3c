package app.bridge.login;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.eldero.android.weexlib.login.LoginModule;
import com.taobao.weex.bridge.JSCallback;

import app.bridge.base.ResultCallback;
import app.util.ToastUtils;

/**
 * 请求票据的 HTTP 请求回调
 */
public class LoginCallback
        extends ResultCallback<String> {

    public final LoginModule module;
    public final JSCallback callback;

    public LoginCallback(LoginModule module, JSCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String json) {
        JSONObject bean;
        try {
            bean = JSON.parseObject(json);
        } catch (JSONException e) {
            // A body that is not JSON fails like a request that could not be parsed
            onError(1001, "数据解析错误");
            return;
        }
        module.success(bean, "请求票据接口成功！", callback);
    }

    @Override
    public void onError(int code, String message) {
        ToastUtils.show("请求票据接口失败");
        // The page hears of the failure as LoginModule's own errors answer it
        module.error("请求票据接口失败", callback);
    }
}
