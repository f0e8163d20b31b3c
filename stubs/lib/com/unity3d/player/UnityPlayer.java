// Stand-in for Unity's UnityPlayer: the engine's view. It renders nothing; UnitySendMessage keeps the
// last messages (object, method, parameter) so a caller can see what was handed on to the engine.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;
    /** The last messages sent, oldest first, each {gameObject, methodName, parameter}. */
    public static final List<String[]> sentMessages = new ArrayList<>();
    private static final int KEPT_MESSAGES = 20;

    private final IUnityPlayerLifecycleEvents events;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents events) {
        super(context);
        this.events = events;
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
    }

    /**
     * Unlike Unity, which hands the call to the named method on the named game object, this stub
     * only records the triple in sentMessages and drops the oldest entry once there are more than
     * 20.
     */
    public static void UnitySendMessage(String gameObject, String methodName, String parameter) {
        synchronized (sentMessages) {
            sentMessages.add(new String[]{gameObject, methodName, parameter});
            if (sentMessages.size() > KEPT_MESSAGES) {
                sentMessages.remove(0);
            }
        }
    }

    public void newIntent(Intent intent) {
    }

    /**
     * Unity tears the runtime down before it reports the unload. This stub only calls
     * onUnityPlayerUnloaded, and does so at once.
     */
    public void unload() {
        if (events != null) {
            events.onUnityPlayerUnloaded();
        }
    }
}
