/*
 * Shared transformer that runs the upstream work on the io scheduler and delivers results on the
 * Android main thread.
 */
package app.net.rx;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    // 切换订阅与观察所在的线程
    public static final ObservableTransformer schedulers = upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
}
