/*
 * Supplies RxJava 3 helpers that run upstream work on Schedulers.io(), deliver results on the
 * Android main thread, and can tie a stream to an RxLifecycle component so it ends with that
 * component. The observableIO2Main transformers are meant for compose(). The Context variant goes
 * through ioToMainCompose and composeContext; the RxFragment variant goes through
 * ioToMainSubscribe.
 */
package com.sensetime.aicity.utils.rx_retrofit;

import android.content.Context;

import com.trello.rxlifecycle4.components.RxActivity;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle4.components.support.RxFragmentActivity;

import com.trello.rxlifecycle4.android.ActivityEvent;
import com.trello.rxlifecycle4.components.support.RxFragment;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.FlowableTransformer;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RxHelper {

    /**
     * Subscribes on the Schedulers.io() scheduler and delivers on the Android main thread, then
     * binds the stream to the context's lifecycle.
     */
    public static ObservableSource ioToMainCompose(Context ctx, Observable ob) {
        return composeContext(ctx,ob.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()));
    }

    @SuppressWarnings("rawtypes")
    public static ObservableSource ioToMainSubscribe(RxFragment source, Observable ob) {
        // bindToLifecycle ends the stream at the fragment event matching the one in which it was
        // subscribed, for example onStop for a subscription made in onStart.
        return ob.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(source.bindToLifecycle());
    }

    public static <T> ObservableSource<T> composeContext(Context context, Observable<T> ob){
        // The stream is bound only when the context is one of these three RxLifecycle activity
        // types; any other context, such as the application, gets the stream back unbound, and it
        // runs to completion.
        if(context instanceof RxActivity){
            // When the activity reaches DESTROY, the bound stream completes and its upstream is
            // disposed.
            return ob.compose(((RxActivity)context).bindUntilEvent(ActivityEvent.DESTROY));
        }else if(context instanceof RxFragmentActivity){
            return ob.compose(((RxFragmentActivity)context).bindUntilEvent(ActivityEvent.DESTROY));
        }else if(context instanceof RxAppCompatActivity){
            return ob.compose(((RxAppCompatActivity)context).bindUntilEvent(ActivityEvent.DESTROY));
        }
        return ob;
    }

    public static <T> FlowableTransformer<T, T> flowableIO2Main() {
        // The Flowable variant switches threads only and binds to no lifecycle.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> observableIO2Main(Context context) {
        // The raw ioToMainCompose is used here, so its result is returned through an unchecked
        // conversion to the transformer's type.
        return composed -> ioToMainCompose(context,composed);
    }

    public static <T> ObservableTransformer<T, T> observableIO2Main(RxFragment source) {
        return upstream -> ioToMainSubscribe(source, upstream);
    }

}
