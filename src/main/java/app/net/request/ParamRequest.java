/*
 * Builds and sends one POST, using the tag as the target URL and sending a JSON string, a prepared
 * body or the collected form parameters. execute subscribes an ApiObserver after switching
 * threads, so the callback runs on the main thread.
 */
package app.net.request;

import app.bridge.base.ResultCallback;
import app.net.api.PostService;
import app.net.observer.ApiObserver;
import app.net.rx.RxSchedulers;

import io.reactivex.Observable;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ParamRequest extends BaseRequest{

    /**
     * LinkedHashMap keeps fields in the order added; adding a key again replaces its value.
     */
    public Map<String,Object> params = new LinkedHashMap<>();

    public String json;//字符串类型的请求则以json优先

    public RequestBody body;//json为空时以RequestBody优先

    public ParamRequest(String tag) {
        super(tag);
    }

    /**
     * 执行请求，并接收响应
     * @param callback 结果回调
     */
    public void  execute(ResultCallback<String> callback) {
         Observable<String> observable;

        // A non-empty json wins over body, and body wins over params, so with json set the params
        // are not sent.
        if (json!=null && !"".equals(json)) {

            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            RequestBody requestBody = RequestBody.create(JSON, json);

            observable = retrofit.create(PostService.class).postBody(tag, requestBody);

        } else  if (body != null) {

            observable = retrofit.create(PostService.class).postBody(tag, body);

        } else  {
            observable = retrofit.create(PostService.class).postForm(tag, params);
        }


        observable.compose(RxSchedulers.schedulers).subscribe(new ApiObserver(callback));

    }

    /**
     * 添加请求数据参数
     * @param key 名称
     * @param value 值
     * @return 当前请求
     */
    public ParamRequest addParam(String key, String value) {

        // Null keys or values are dropped silently.
        if (key !=null && value!=null) {
            this.params.put(key, value);
        }

        return this;
    }


}
