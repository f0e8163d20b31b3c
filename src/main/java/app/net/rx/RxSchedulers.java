package app.net.rx;

import f.q.a.c.e_2;

import h.a.e.o;
import h.a.j.b_2;
import h.a.l_2;
import h.a.r;
import h.a.t;

public class RxSchedulers {

    // 切换订阅与观察所在的线程
    public static final r schedulers = upstream -> {
        t subscribeScheduler = b_2.b;
        o subscribeHandler = e_2.o;
        l_2 observable = upstream.subscribeOn(subscribeHandler != null ? (t) e_2.b(subscribeHandler, subscribeScheduler) : subscribeScheduler);
        t observeScheduler = h.a.a.a.b_2.a;
        if (observeScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        o observeHandler = e_2.g;
        return observable.observeOn(observeHandler != null ? (t) e_2.a(observeHandler, observeScheduler) : observeScheduler);
    };

}
