package app.net.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    // 切换订阅与观察所在的线程
    public static final ObservableTransformer schedulers = upstream -> {
        Scheduler subscribeScheduler = Schedulers.io();
        Observable observable = upstream.subscribeOn(subscribeScheduler);
        Scheduler observeScheduler = AndroidSchedulers.mainThread();
        if (observeScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        return observable.observeOn(observeScheduler);
    };
}
