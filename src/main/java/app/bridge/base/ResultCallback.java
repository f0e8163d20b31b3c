package app.bridge.base;

public abstract class ResultCallback<T> {

    /**
     * 访问成功可以直接返回对象，会自动调用on访问成功
     *
     * @param t 访问成功后的对象
     */
    public abstract void onSuccess(T t);

    /**
     * 访问失败
     *
     * @param code      状态码
     * @param msg 错误消息
     */
    public abstract void onError(int code, String msg);
}
