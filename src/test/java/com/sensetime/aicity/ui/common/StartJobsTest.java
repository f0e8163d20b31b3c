/*
 * Drives start-up and the main shell against the local Backend. The flow runs from the launcher
 * through privacy consent and the guides to the main screen, with quitting on refusal. It also
 * covers tab switching with a double back to quit, the forced update prompt for an old version,
 * the offline and failed-load pages, the notification-settings prompt, the unread push badge, and
 * the web page's title, reload and back handling. Each test builds activities with Robolectric and
 * follows the intents they start, idling the main looper so posted work runs before the next
 * screen is read. The Backend is started before each test and settled after it.
 */
package com.sensetime.aicity.ui.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;
import app.common.listener.BackPressedCallback;
import com.blankj.utilcode.util.SPUtils;
import com.sensetime.aicity.AiCityApplication;
import com.sensetime.aicity.Backend;
import com.sensetime.aicity.R;
import com.sensetime.aicity.ui.news.MessageActivity;
import com.sensetime.base_module.ui.ConfirmActivity;
import app.home.HomeFragment;
import com.sensetime.base_module.ui.DataLoadFailedActivity;
import com.sensetime.base_module.ui.NoneNetworkActivity;
import com.umeng.message.entity.UMessage;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Start, tabs, update check, offline and failed loads, notice prompt, unread badge, web page. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        Backend.settle();
    }

    private Intent next() {
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views and listeners are
     * ready when it is returned.
     */
    private <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private MainActivity main() {
        MainActivity main = launch(MainActivity.class, null);
        // The condition is already true, so this call is made only for the work Backend.await runs
        // before it checks; that work is done before the activity is handed back.
        Backend.await(() -> true);
        return main;
    }

    @Test
    public void firstRunConsentGuidesMainThenStraightToMain() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        Intent privacy = next();
        assertEquals(PrivacyConfirmActivity.class.getName(), privacy.getComponent().getClassName());
        PrivacyConfirmActivity consent = launch(PrivacyConfirmActivity.class, privacy);
        consent.findViewById(R.id.tv_agree).performClick();
        assertTrue(consent.isFinishing());
        // The consent screen finishes, but its result is not delivered on its own, so the splash
        // is given RESULT_OK by hand, which moves it on to the guides.
        shadowOf(splash.get()).receiveResult(privacy, Activity.RESULT_OK, null);
        Intent guides = next();
        assertEquals(GuidesActivity.class.getName(), guides.getComponent().getClassName());
        GuidesActivity guide = launch(GuidesActivity.class, guides);
        guide.enterButton.performClick();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());

        // A second launch after consent skips privacy and guides. Advancing the main looper by
        // 1500 ms lets the splash's delay run out before the main screen is expected.
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void disagreeQuits() {
        SplashActivity splash = launch(SplashActivity.class, null);
        Intent privacy = next();
        PrivacyConfirmActivity consent = launch(PrivacyConfirmActivity.class, privacy);
        consent.findViewById(R.id.tv_not_agree).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(consent).getResultCode());
        // Delivering the cancelled result to the splash is what makes it finish, ending the app's
        // start.
        shadowOf(splash).receiveResult(privacy, Activity.RESULT_CANCELED, null);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tabsSwitchAndBackTwiceQuits() {
        MainActivity main = main();
        main.findViewById(R.id.iv_news).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.getNewsFragment().isVisible());
        assertFalse(main.getHomeFragment().isVisible());
        main.findViewById(R.id.iv_mine).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.getMineFragment().isVisible());
        assertTrue(main.findViewById(R.id.iv_mine).isSelected());
        // One back press leaves main open, and a second press right after it finishes main.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void olderVersionGetsForcedUpdateDialog() {
        // Lowering the installed version name below the version the backend offers makes the check
        // choose a forced update; the prompt's title carries the offered version, 1.2.0.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.0";
        launch(MainActivity.class, null);
        Intent[] confirm = new Intent[1];
        // Other activities may start before the prompt, so the wait drains started intents until a
        // ConfirmActivity appears.
        Backend.await(() -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null && ConfirmActivity.class.getName().equals(i.getComponent().getClassName())) confirm[0] = i;
            return confirm[0] != null;
        });
        assertEquals("1.2.0", confirm[0].getStringExtra(ConfirmActivity.KEY_TITLE));
        assertFalse(confirm[0].getBooleanExtra(ConfirmActivity.KEY_CANCELABLE, true));
        ConfirmActivity dialog = launch(ConfirmActivity.class, confirm[0]);
        TextView ok = dialog.findViewById(R.id.tv_confirm);
        assertEquals(View.VISIBLE, ok.getVisibility());
        // Back does nothing on the non-cancelable prompt; only the confirm button closes it, with
        // RESULT_OK.
        dialog.onBackPressed();
        assertFalse(dialog.isFinishing());
        ok.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
    }

    @Test
    public void offlineShowsNoneNetworkAndFailedLoadPageRefreshes() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so the connection can be restored after the offline
        // part.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = launch(MainActivity.class, null);
        Intent none = next();
        while (none != null && !NoneNetworkActivity.class.getName().equals(none.getComponent().getClassName())) none = next();
        assertNotNull(none);
        NoneNetworkActivity offline = launch(NoneNetworkActivity.class, none);
        offline.findViewById(R.id.tv_refresh).performClick();
        // While still offline, refresh leaves the page open; once the network is back, the same
        // click ends it with RESULT_OK.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(offline.isFinishing());
        shadowOf(cm).setActiveNetworkInfo(online);
        offline.findViewById(R.id.tv_refresh).performClick();
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(Activity.RESULT_OK, shadowOf(offline).getResultCode());

        DataLoadFailedActivity.startDataLoadFailedActivity();
        Intent failed = next();
        assertEquals(DataLoadFailedActivity.class.getName(), failed.getComponent().getClassName());
        DataLoadFailedActivity page = launch(DataLoadFailedActivity.class, failed);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        // Emptying the news adapter makes the last wait prove that the refresh loaded news again
        // and did not just keep the earlier data.
        home.getNewsAdapter().setNewData(null);
        page.findViewById(R.id.tv_refresh).performClick();
        assertTrue(page.isFinishing());
        Backend.await(() -> home.getNewsAdapter().getItemCount() > 0);
    }

    @Test
    public void noticePromptOncePerFourHours() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications turned off, opening the news tab shows the dialog offering to go to
        // settings.
        shadowOf(nm).setNotificationsEnabled(false);
        MainActivity main = main();
        main.findViewById(R.id.iv_news).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("去设置", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        main.findViewById(R.id.iv_home).performClick();
        main.findViewById(R.id.iv_news).performClick();
        // After the prompt is cancelled, returning to news leaves the same dialog as the latest
        // one, so no second prompt is shown within the four-hour interval.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void unreadBadgeCountsPushesAndOpensMessages() throws Exception {
        // The stored counter is reset first so that a single custom push must bring it to exactly
        // 1.
        SPUtils.getInstance().put("unread_num", 0);
        // A custom message is handed straight to the app's push handler, which raises the stored
        // unread count that the badge reads.
        new AiCityApplication.PushMessageHandler().dealWithCustomMessage(app,
                new UMessage(new JSONObject("{\"msg_id\":\"1\",\"display_type\":\"custom\",\"body\":{\"title\":\"t\",\"text\":\"x\",\"custom\":\"x\"}}")));
        Backend.await(() -> SPUtils.getInstance().getInt("unread_num", 0) == 1);
        MainActivity main = main();
        TextView badge = main.findViewById(R.id.tvBadge);
        assertEquals("1", badge.getText().toString());
        main.findViewById(R.id.mBadgeView).performClick();
        assertEquals(MessageActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void webPageTitleUrlRefreshBackClose() {
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("title", "公积金")
                .putExtra("url", "http://127.0.0.1/page").putExtra("style", WebViewStyle.PROVIDENT_STYLE);
        WebViewActivity web = launch(WebViewActivity.class, intent);
        assertEquals("公积金", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("http://127.0.0.1/page", shadowOf(web.webView).getLastLoadedUrl());
        web.findViewById(R.id.tv_refresh).performClick();
        // Refresh asks first in a dialog and reloads only on its OK, so the reload count is 1
        // after the looper runs.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, shadowOf(web.webView).getReloadInvocations());
        // The back callback gets the page's answer as a JSON string: a quoted deny keeps the page
        // open, while null lets it finish.
        new BackPressedCallback<String>(web).onReceiveValue("\"deny\"");
        assertFalse(web.isFinishing());
        new BackPressedCallback<String>(web).onReceiveValue("null");
        assertTrue(web.isFinishing());
    }
}
