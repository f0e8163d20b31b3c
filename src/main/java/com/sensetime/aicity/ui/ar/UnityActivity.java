/*
 * Hosts the Unity player for two AR modules and passes native events into it. The static jump
 * helpers start this activity, or bring it forward, with a module name and a parameter string.
 * Both onCreate and onNewIntent hand the intent to handleIntent, which sends the parameter to the
 * Unity object GameEntity through UnitySendMessage. Login results from EventBus become a JSON
 * user-id message for Unity. When Unity unloads, the main activity is brought back to the front.
 * The EventBus registration lasts from onCreate to onDestroy.
 */
package com.sensetime.aicity.ui.ar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sensetime.aicity.ui.common.MainActivity;
import com.sensetime.xrengine.XREngineActivity;
import com.unity3d.player.UnityPlayer;

import app.login.LoginNavigationKt;
import app.login.ResultEvent;
import app.prefs.delegate.UserSession;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class UnityActivity extends XREngineActivity {

    public static void jumpToARBarrage(Context context, String content) {
        Intent intent = new Intent(context, UnityActivity.class);
        intent.putExtra("moduleName", "ARBarrage");
        intent.putExtra("parameter", content);
        // REORDER_TO_FRONT reuses an instance already in the task, so a second jump arrives
        // through onNewIntent instead of creating another Unity player.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    public static void jumpToTreasureHunt(Context context, String content) {
        Intent intent = new Intent(context, UnityActivity.class);
        intent.putExtra("moduleName", "TreasureHunt");
        intent.putExtra("parameter", content);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleIntent(getIntent());
        EventBus.getDefault().register(this);
    }

    public void handleIntent(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        // A doQuit extra finishes the activity only when the Unity player exists; the method then
        // still goes on to check the module name.
        if (intent.getExtras().containsKey("doQuit")) {
            if (mUnityPlayer != null) {
                finish();
            }
        }
        String moduleName = intent.getStringExtra("moduleName");
        String parameter = intent.getStringExtra("parameter");
        // Names match ignoring case; an unknown or missing name sends nothing to Unity.
        if ("TreasureHunt".equalsIgnoreCase(moduleName)) {
            UnityPlayer.UnitySendMessage("GameEntity", "STXiangHu_SwitchToSearchChestModule", parameter);
        } else if ("ARBarrage".equalsIgnoreCase(moduleName)) {
            UnityPlayer.UnitySendMessage("GameEntity", "STXiangHu_SwitchToARbarrageModule", parameter);
        }
    }

    public void jumpToLogin() {
        LoginNavigationKt.openLoginPage(this);
    }

    @Override
    public void showNativeActivity(String moduleName) {
        Intent intent = new Intent(UnityActivity.this, MainActivity.class);
        // The moduleName argument is not used; SINGLE_TOP keeps a MainActivity already on top from
        // being created again.
        intent.setFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        setIntent(intent);
        // The Unity player receives the new intent before handleIntent sends the module switch
        // message.
        mUnityPlayer.newIntent(intent);
        handleIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onUnityPlayerUnloaded() {
        showNativeActivity("");
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(ResultEvent event) {
        try {
            // Only a true result sends data; for a user id of u1 the message is
            // {"userid":"u1","version":"1.1.0"}. Any throwable, including one from building the
            // JSON, is swallowed.
            if (event.getValue()) {
                String userId = UserSession.getInstance().getUserId();
                JSONObject root = new JSONObject();
                root.put("userid", userId);
                root.put("version", "1.1.0");
                SetUserID(root.toString());
            }
        } catch (Throwable ignored) {
        }
    }

    public static void SetUserID(String jsonStr) {
        UnityPlayer.UnitySendMessage("GameEntity", "STTaiAn_SetUserID", jsonStr);
    }

}
