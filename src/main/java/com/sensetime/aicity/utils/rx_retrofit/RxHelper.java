package com.sensetime.aicity.utils.rx_retrofit;

import android.content.Context;

import com.trello.rxlifecycle4.components.RxActivity;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle4.components.support.RxFragmentActivity;

import f.w.b.a.ActivityEvent;

import h.a.i.a.b.AndroidSchedulers;
import h.a.i.c.FlowableTransformer;
import h.a.i.c.Observable;
import h.a.i.c.ObservableSource;
import h.a.i.c.ObservableTransformer;
import h.a.i.j.Schedulers;

public class RxHelper {

    /**
     * Subscribes on the Schedulers.b() scheduler and delivers on the Android main thread, then
     * binds the stream to the context's lifecycle.
     */
    public static ObservableSource ioToMainCompose(Context ctx, Observable ob) {
        return composeContext(ctx,ob.subscribeOn(Schedulers.b()).observeOn(AndroidSchedulers.mainThread()));
    }

    @SuppressWarnings("rawtypes")
    public static ObservableSource ioToMainSubscribe(f.w.b.b.a_2 source, Observable ob) {
        ob.subscribeOn(Schedulers.b()).observeOn(AndroidSchedulers.mainThread());
        throw null;
    }

    /**
     * Ends the stream at DESTROY for the three RxLifecycle activity types. Any other context,
     * including null, returns the stream unbound.
     */
    public static <T> ObservableSource<T> composeContext(Context context, Observable<T> ob){
        if(context instanceof RxActivity){
            return ob.compose(((RxActivity)context).bindUntilEvent(ActivityEvent.DESTROY));
        }else if(context instanceof RxFragmentActivity){
            return ob.compose(((RxFragmentActivity)context).bindUntilEvent(ActivityEvent.DESTROY));
        }else if(context instanceof RxAppCompatActivity){
            return ob.compose(((RxAppCompatActivity)context).bindUntilEvent(ActivityEvent.DESTROY));
        }
        return ob;
    }

    public static <T> FlowableTransformer<T, T> flowableIO2Main() {
        return upstream -> upstream.subscribeOn(Schedulers.b()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Meant for compose(). The context decides whether the stream is lifecycle-bound.
     */
    public static <T> ObservableTransformer<T, T> observableIO2Main(Context context) {
        return composed -> ioToMainCompose(context,composed);
    }

    public static <T> ObservableTransformer<T, T> observableIO2Main(f.w.b.b.a_2 source) {
        return upstream -> ioToMainSubscribe(source, upstream);
    }

}
