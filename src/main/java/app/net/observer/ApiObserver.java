package app.net.observer;

import android.net.ParseException;

import app.bridge.base.ResultCallback;
import app.net.model.ErrorInfo;

import h.a.c.b_2;
import h.a.s;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

public class ApiObserver implements s {

    public ResultCallback callback;

    public ApiObserver(ResultCallback callback) {

        if (callback == null) {
            throw new NullPointerException("this callback is null!");
        }
        this.callback = callback;
    }


    @Override
    public void onSubscribe(b_2 d) {

    }

    @Override
    public void onNext(Object o) {
        callback.onSuccess(o);
    }

    @Override
    public void onError(Throwable e) {

        // 按异常类型映射错误码
        ErrorInfo error;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            error = new ErrorInfo(1006, httpException.message());
        } else if (e instanceof JSONException
                || e instanceof ParseException) {
            error = new ErrorInfo(1001, "");
        } else if (e instanceof ConnectException) {
            error = new ErrorInfo(1002, "");
        } else if (e instanceof SSLHandshakeException) {
            error = new ErrorInfo(1003, "");
        }else if (e instanceof java.net.SocketTimeoutException
                || e instanceof org.apache.http.conn.ConnectTimeoutException) {
            error = new ErrorInfo(1004, "");
        }else if (e instanceof UnknownHostException){
            error = new ErrorInfo(1002, "");
        }else {
            error = new ErrorInfo(1000, "");
        }

        callback.onError(error.code, error.message);
    }

    @Override
    public void onComplete() {

    }
}
