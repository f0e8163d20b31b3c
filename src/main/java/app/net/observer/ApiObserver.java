/*
 * Observer that forwards each emitted value to a ResultCallback's onSuccess and turns any stream
 * error into a numeric code and message for its onError. ParamRequest subscribes one to each
 * request, so a caller sees only these two callbacks; subscription and completion events are
 * ignored.
 */
package app.net.observer;

import android.net.ParseException;

import app.bridge.base.ResultCallback;
import app.net.model.ErrorInfo;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

public class ApiObserver implements Observer {

    public ResultCallback callback;

    public ApiObserver(ResultCallback callback) {

        // Fails at construction rather than at the first event, where the null callback would
        // throw inside the stream.
        if (callback == null) {
            throw new NullPointerException("this callback is null!");
        }
        this.callback = callback;
    }


    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object o) {
        callback.onSuccess(o);
    }

    @Override
    public void onError(Throwable e) {

        // 按异常类型映射错误码
        ErrorInfo error;
        // The checks run in this order. Connection refusals and unknown hosts share code 1002,
        // while an HTTP error status gets 1006 with the response's reason phrase as its message.
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            error = new ErrorInfo(1006, httpException.message());
        } else if (e instanceof JSONException
                || e instanceof ParseException) {
            error = new ErrorInfo(1001, "数据解析错误");
        } else if (e instanceof ConnectException) {
            error = new ErrorInfo(1002, "网络连接失败");
        } else if (e instanceof SSLHandshakeException) {
            error = new ErrorInfo(1003, "证书验证失败");
        }else if (e instanceof SocketTimeoutException
                || e instanceof ConnectTimeoutException) {
            error = new ErrorInfo(1004, "网络连接超时");
        }else if (e instanceof UnknownHostException){
            error = new ErrorInfo(1002, "网络连接失败");
        }else {
            error = new ErrorInfo(1000, "未知错误");
        }

        callback.onError(error.code, error.message);
    }

    @Override
    public void onComplete() {

    }
}
