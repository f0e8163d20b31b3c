// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): request(...) emits once whether all the
// permissions are granted. If some are not, it asks through Activity.requestPermissions and checks again
// when the activity comes back to the front after the permission dialog paused it, then emits.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;

import io.reactivex.Observable;

public class RxPermissions {
    static final int REQUEST_CODE = 42;
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    private boolean allGranted(String... permissions) {
        for (String p : permissions) {
            if (!isGranted(p)) {
                return false;
            }
        }
        return true;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(emitter -> {
            if (allGranted(permissions)) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            Application app = activity.getApplication();
            boolean[] paused = {false};
            // The library gets the answer from onRequestPermissionsResult in a fragment it adds.
            // This stub instead checks the grants again when the same activity resumes after the
            // dialog has paused it.
            Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityResumed(Activity a) {
                    if (a == activity && paused[0]) {
                        app.unregisterActivityLifecycleCallbacks(this);
                        emitter.onNext(allGranted(permissions));
                        emitter.onComplete();
                    }
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    if (a == activity) {
                        app.unregisterActivityLifecycleCallbacks(this);
                        emitter.onComplete();
                    }
                }

                @Override
                public void onActivityCreated(Activity a, Bundle b) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                    paused[0] |= a == activity;
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle b) {
                }
            };
            app.registerActivityLifecycleCallbacks(callbacks);
            emitter.setCancellable(() -> app.unregisterActivityLifecycleCallbacks(callbacks));
            // Every permission passed in is requested, including ones already granted, whereas the
            // library requests only those not yet granted.
            activity.requestPermissions(permissions, REQUEST_CODE);
        });
    }
}
