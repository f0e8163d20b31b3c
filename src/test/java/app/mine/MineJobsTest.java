/*
 * Drives the mine tab and the screens it opens under Robolectric, covering profile display, avatar
 * upload, nickname edit, face set-up, feedback, about us, the update check, cache clearing, logout
 * and the permission screen. setUp starts Backend and clears the stored session, so every test
 * begins logged out and calls login() when it needs a user. Results that arrive asynchronously are
 * awaited with Backend.await on a condition, not after a fixed delay. Started screens are read
 * back from the host's shadow, one intent per read, so helpers such as passPermissionScreen and
 * confirmScreen must run right after the click that starts their screen.
 */
package app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import app.base.PermissionListener;
import app.login.request.AccountRequests;
import app.mine.profile.MineFragment;
import app.prefs.delegate.UserSession;
import com.blankj.utilcode.util.Utils;
import com.dallelix.base_module.model.LoginResponse;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.ui.activity.ImagesGridActivity;
import com.sensetime.aicity.Backend;
import com.sensetime.aicity.R;
import com.sensetime.aicity.ui.common.MainActivity;
import com.sensetime.aicity.ui.common.WebViewActivity;
import com.sensetime.aicity.ui.login.face.SilentLivenessActivity;
import com.sensetime.aicity.ui.login.password.ModifyPasswordActivity;
import com.sensetime.aicity.ui.login.request.bean.SaltResponse;
import com.sensetime.aicity.ui.mine.AboutUsActivity;
import com.sensetime.aicity.ui.mine.FeedbackActivity;
import com.sensetime.aicity.ui.mine.NickNameActivity;
import com.sensetime.aicity.ui.permission.PermissionAcquireActivity;
import com.sensetime.aicity.utils.download.DownloadUtils;
import com.sensetime.aicity.utils.rx_retrofit.BaseObserver;
import com.sensetime.base_module.ui.ConfirmActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Profile, avatar, nickname, face set-up, feedback, about us, cache, permission screen, the update check from Mine and the logout, run from the mine tab against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /**
     * The test Application, fetched again in every setUp.
     */
    private Application app;
    /**
     * The activity whose shadow records started activities; openMineTab sets it to MainActivity,
     * and the permission test sets it to a bare FragmentActivity.
     */
    private FragmentActivity host;
    /**
     * Null until openMineTab runs, and view() dereferences it, so every view lookup needs the tab
     * opened first.
     */
    private MineFragment mine;

    @Before
    public void setUp() {
        // Tests later call Backend.start() again only to read log(), which must then hold this
        // test's requests.
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        Utils.init(app); // blankj keeps the first test's Application
        // Leaves no login from an earlier test, so views that depend on the session start in their
        // logged-out state.
        UserSession.getInstance().clearSession();
    }

    /** Password login of the stand-in's user 10001 through the app's requests, stored as the login screens do. */
    private void login() {
        AtomicReference<SaltResponse> salt = new AtomicReference<>();
        // The salt and ts from this reply are inputs to the login call, so the reply must be
        // awaited before that request is built.
        AccountRequests.Helper.fetchSalt(app, "13800138000", observer(salt::set));
        Backend.await(() -> salt.get() != null);
        AtomicReference<LoginResponse> resp = new AtomicReference<>();
        AccountRequests.Helper.login(app, "13800138000", 1, "abc12345", salt.get().getSalt(), salt.get().getTs(), observer(resp::set));
        Backend.await(() -> resp.get() != null);
        // Storing the reply is what makes UserSession's getters, such as getUsername and getToken,
        // return this user in the later checks.
        UserSession.getInstance().saveLoginResponse(resp.get());
    }

    /**
     * Wraps a Consumer as a BaseObserver; onFailure throws an AssertionError carrying the server
     * message instead of passing the failure on quietly.
     */
    private static <T> BaseObserver<T> observer(Consumer<T> ok) {
        return new BaseObserver<T>() {
            @Override public void onSuccess(T result) { ok.accept(result); }
            @Override public void onFailure(Throwable e, String msg, String code) { throw new AssertionError(msg); }
        };
    }

    /** Starts the main screen and taps its mine tab. */
    private void openMineTab() {
        // setup() takes the activity through create, start and resume, so its tab views exist
        // before the click.
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.findViewById(R.id.iv_mine).performClick();
        // Idling the main looper runs the work the tab click posted, including the fragment
        // transaction that findFragmentByTag then looks for.
        shadowOf(Looper.getMainLooper()).idle();
        // The cast holds only if the tab adds a MineFragment under exactly this tag; otherwise
        // mine is null and view() fails.
        mine = (MineFragment) host.getSupportFragmentManager().findFragmentByTag("MineFragment");
    }

    /**
     * Searches the fragment's own view, so ids shared with the host layout resolve to the mine
     * tab's copy; requireView throws if the fragment has no view.
     */
    private <T extends View> T view(int id) {
        return mine.requireView().findViewById(id);
    }

    /**
     * Each call removes the intent it returns from the shadow's queue, so repeated calls walk the
     * started activities in order and return null once none are left.
     */
    private Intent nextStarted() {
        return shadowOf(host).getNextStartedActivity();
    }

    /** Whether a toast with this text was shown (the app's toasts come as system toasts or as toast views). */
    private boolean toasted(String expected) {
        // ShadowToast covers toasts made from text; the loop below covers toasts given a custom
        // view, whose text is found by walking that view.
        if (ShadowToast.showedToast(expected)) return true;
        for (android.widget.Toast t : shadowOf(app).getShownToasts()) {
            if (t.getView() != null && expected.equals(text(t.getView()))) return true;
        }
        return false;
    }

    /**
     * Depth-first search that returns the first TextView's text, or null when the tree holds none.
     * For a layout holding an ImageView and then a TextView reading "x", the ImageView yields
     * null, the loop moves on, and "x" is returned.
     */
    private static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        // The instanceof test sits in the loop condition, so a View that is neither a TextView nor
        // a ViewGroup skips the loop and yields null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = text(((ViewGroup) v).getChildAt(i));
            if (t != null) return t;
        }
        return null;
    }

    /** The permission screen the last click started asks for these; they are granted and the screen runs. */
    private void passPermissionScreen(String... expected) {
        // Reads the next started intent, so this must run right after the click that opens the
        // permission screen and before anything else reads the queue.
        Intent intent = nextStarted();
        assertEquals(PermissionAcquireActivity.class.getName(), intent.getComponent().getClassName());
        // The list extra must match the expected permissions in the same order as passed.
        assertEquals(Arrays.asList(expected), intent.getStringArrayListExtra(PermissionAcquireActivity.Companion.getKEY_PERMISSION_LIST()));
        // Granting before the screen is built means it finds nothing missing; as the last test
        // shows, it then calls back during create, so the click's follow-up screen gets started.
        shadowOf(app).grantPermissions(expected);
        Robolectric.buildActivity(PermissionAcquireActivity.class, intent).create();
    }

    @Test
    public void profileWhenLoggedIn_loginEntryWhenNot() {
        openMineTab();
        assertEquals(View.VISIBLE, view(R.id.login_btn).getVisibility());
        assertEquals(View.GONE, view(R.id.ll_user_configure_container).getVisibility());
        // The tab was opened before login, so loadData() is called by hand to make it fetch and
        // show the profile.
        login();
        mine.loadData();
        // the name the server holds for user 10001 (the nickname job may have renamed it)
        Backend.await(() -> ((TextView) view(R.id.nick_name_view)).getText().length() > 0);
        assertEquals(UserSession.getInstance().getUsername(), ((TextView) view(R.id.nick_name_view)).getText().toString());
        assertEquals(View.GONE, view(R.id.login_btn).getVisibility());
        assertEquals("未认证", ((TextView) view(R.id.tvAuthStatus)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.logout_item).getVisibility());
        // the detail request names the user by id, not by token
        assertTrue(Backend.start().log().contains("GET /api/v1/app_user/detail?user_id=10001"));
    }

    @Test
    public void changeAvatar() {
        // Logging in first means the tab is created with the user already stored.
        login();
        openMineTab();
        view(R.id.user_icon_view).performClick();
        // The avatar click goes through the permission screen, asking for camera then storage, and
        // only after that starts the picker grid.
        passPermissionScreen(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(ImagesGridActivity.class.getName(), nextStarted().getComponent().getClassName());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the picker's crop result
        AndroidImagePicker.getInstance().notifyImageCropComplete(Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888), 1f);
        // The stored logo gains a "/files/" path only after the cropped 120x120 bitmap has been
        // uploaded and the result saved.
        Backend.await(() -> UserSession.getInstance().getUser_logo().contains("/files/"));
    }

    @Test
    public void nickName() {
        login();
        // Built directly rather than from the mine tab; the earlier login() supplies the user for
        // its request.
        NickNameActivity nick = Robolectric.buildActivity(NickNameActivity.class).setup().get();
        EditText input = nick.findViewById(R.id.et_content);
        // Untrimmed this is 4 characters, yet it is rejected as under 3, so the length check
        // counts the trimmed "ab" (2).
        input.setText(" ab ");
        nick.findViewById(R.id.tv_submit).performClick();
        assertTrue(toasted("昵称不能少于3个字符"));
        input.setText("新昵称abc");
        nick.findViewById(R.id.tv_submit).performClick();
        // The activity finishing marks the update reply as handled; the toast and the result code
        // are checked only after that.
        Backend.await(nick::isFinishing);
        assertTrue(toasted("更新成功"));
        assertEquals(Activity.RESULT_OK, shadowOf(nick).getResultCode());
        openMineTab();
        // Replaying request code 102 with RESULT_OK makes the tab show the new name straight away,
        // as the next assertion checks.
        mine.onActivityResult(102, Activity.RESULT_OK, null);
        assertEquals("新昵称abc", ((TextView) view(R.id.nick_name_view)).getText().toString());
    }

    @Test
    public void faceSetupOpensLivenessInMode2_passwordRowOpensModifyPassword() {
        login();
        openMineTab();
        view(R.id.face_set_item).performClick();
        passPermissionScreen(Manifest.permission.CAMERA);
        Intent liveness = nextStarted();
        assertEquals(SilentLivenessActivity.class.getName(), liveness.getComponent().getClassName());
        // A default of 0 makes a missing mode extra fail this check.
        assertEquals(2, liveness.getIntExtra(SilentLivenessActivity.KEY_MODE, 0));
        // Unlike face set-up, the password row starts its screen without a permission screen in
        // between.
        view(R.id.change_password_item).performClick();
        assertEquals(ModifyPasswordActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void feedback() {
        // Feedback runs without login(); the request it sends is checked in Backend's log.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText content = feedback.findViewById(R.id.et_content);
        EditText contact = feedback.findViewById(R.id.contact_type_input_view);
        content.setText("太短了");
        feedback.findViewById(R.id.tv_submit).performClick();
        assertTrue(toasted("输入字数太少，请多输入一些吧"));
        content.setText("希望增加夜间模式");
        contact.setText("someone@example.com");
        feedback.findViewById(R.id.tv_submit).performClick();
        // On success both inputs are cleared, so the content emptying marks the reply as handled.
        Backend.await(() -> content.getText().length() == 0);
        assertTrue(toasted("感谢您的反馈，我们会尽快回复您"));
        assertEquals("", contact.getText().toString());
        // One logged line must carry both the feedback text and "contact_type":1.
        assertTrue(Backend.start().log().stream().anyMatch(l -> l.contains("希望增加夜间模式") && l.contains("\"contact_type\":1")));
    }

    @Test
    public void aboutUs() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("V1.2.0", ((TextView) about.findViewById(R.id.app_verison_view)).getText().toString());
        // One shadow is kept so that both started pages are read in order from the same queue.
        ShadowActivity shadow = shadowOf(about);
        about.findViewById(R.id.software_license_view).performClick();
        Intent page = shadow.getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(AboutUsActivity.USER_PROTOCAL_URL, page.getStringExtra("url"));
        about.findViewById(R.id.privacy_protect_view).performClick();
        assertEquals(AboutUsActivity.PRIVACY_URL, shadow.getNextStartedActivity().getStringExtra("url"));
        View logo = about.findViewById(R.id.logo_imageView);
        // Nine taps leave the token hidden and the tenth shows it along with the versionCode
        // toast, so the threshold is exactly ten taps.
        for (int i = 0; i < 9; i++) logo.performClick();
        assertEquals(View.GONE, about.findViewById(R.id.tvToken).getVisibility());
        logo.performClick();
        assertEquals(View.VISIBLE, about.findViewById(R.id.tvToken).getVisibility());
        assertTrue(toasted("versionCode：3"));
    }

    /** The confirm screen the mine tab started for a result (other screens the main screen opened are skipped). */
    private Intent confirmScreen() {
        AtomicReference<Intent> found = new AtomicReference<>();
        // Each poll pops one started-for-result intent and drops any that is not ConfirmActivity,
        // so the wait ends only once the confirm screen has been started.
        Backend.await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(host).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent().getClassName().equals(ConfirmActivity.class.getName())) found.set(next.intent);
            return found.get() != null;
        });
        return found.get();
    }

    private void setLocalVersion(String name) {
        // Edits the PackageManager's record for this package, so the update check compares against
        // this name instead of the build's own.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = name;
    }

    @Test
    public void checkVersionFromMine() throws Exception {
        // With 1.2.0 installed the check finds nothing newer and only toasts.
        setLocalVersion("1.2.0");
        openMineTab();
        view(R.id.check_version_item).performClick();
        Backend.await(() -> toasted("您已经是最新版本"));

        // Lowered to 1.0.0, the same row now leads to the update confirm screen.
        setLocalVersion("1.0.0");
        view(R.id.check_version_item).performClick();
        Intent confirm = confirmScreen();
        assertEquals("确定", confirm.getStringExtra(ConfirmActivity.KEY_CONFIRM_BTN));
        // Request code 100 with RESULT_OK plays the confirm screen's OK, which starts the
        // download.
        mine.onActivityResult(100, Activity.RESULT_OK, confirm);
        Backend.await(() -> DownloadUtils.getInstance().getApkFile() != null);
        File apk = DownloadUtils.getInstance().getApkFile();
        // The file lands in filesDir named after the 1.2.0 version, and its bytes must contain
        // that same file name.
        assertEquals(new File(app.getFilesDir(), "aicity-1.2.0.apk"), apk);
        assertTrue(new String(Files.readAllBytes(apk.toPath())).contains("aicity-1.2.0.apk"));
    }

    @Test
    public void clearCache() throws Exception {
        // 4096 bytes make the cache show exactly "4.00KB" (4096 / 1024 = 4), the size the item
        // reads on opening.
        File junk = new File(app.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        openMineTab();
        TextView size = view(R.id.clear_cache_item).findViewById(R.id.item_description_view);
        assertEquals("4.00KB", size.getText().toString());
        view(R.id.clear_cache_item).performClick();
        // Once cleared, the size reads "0K", a different format from the "4.00KB" shown before.
        Backend.await(() -> "0K".equals(size.getText().toString()));
        assertFalse(junk.exists());

        // leaving the tab while the clear still runs
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Errors thrown on other threads after the fragment is gone would not fail the test by
        // themselves; collecting them here lets it require that there are none.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            view(R.id.clear_cache_item).performClick();
            // commitNow removes the fragment synchronously, while the clear started by the click
            // may still be running.
            host.getSupportFragmentManager().beginTransaction().remove(mine).commitNow();
            // The fixed sleep gives the clear time to finish after the removal, then the await
            // runs with a condition that is already true.
            Thread.sleep(1500);
            Backend.await(() -> true);
        } finally {
            // The earlier handler is restored even if the block throws, so later tests keep the
            // usual crash handling.
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void logoutFromMine() {
        login();
        openMineTab();
        view(R.id.logout_item).performClick();
        // Confirm screens started earlier by the main screen are skipped; only the one started by
        // the logout click is returned.
        Intent confirm = confirmScreen();
        assertEquals("确定退出登录？", confirm.getStringExtra(ConfirmActivity.KEY_CONTENT));
        assertEquals("确定", confirm.getStringExtra(ConfirmActivity.KEY_CONFIRM_BTN));
        assertEquals("取消", confirm.getStringExtra(ConfirmActivity.KEY_CANCEL_BTN));
        // Request code 101 with RESULT_OK plays the confirm screen's OK, which logs out and shows
        // the login button again on the spot.
        mine.onActivityResult(101, Activity.RESULT_OK, null);
        // After logout the token is an empty string, not null.
        assertEquals("", UserSession.getInstance().getToken());
        assertEquals(View.VISIBLE, view(R.id.login_btn).getVisibility());
    }

    @Test
    public void permissionScreenAsksWhatIsMissing_callsBackOnlyWhenAllGranted() {
        // A one-element array lets the lambda count its calls.
        int[] called = {0};
        PermissionListener callback = () -> called[0]++;
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // start() goes through host, so the next intent host's shadow records is the permission
        // screen.
        PermissionAcquireActivity.Companion.start(host, new java.util.ArrayList<>(Arrays.asList(Manifest.permission.CAMERA)), callback);
        PermissionAcquireActivity screen = Robolectric.buildActivity(PermissionAcquireActivity.class, nextStarted()).create().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
        // A denial leaves the count at 0, and a later grant for the same request calls back
        // exactly once.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(0, called[0]);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(1, called[0]);
        // already granted: nothing asked, called back at once
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PermissionAcquireActivity.Companion.start(host, new java.util.ArrayList<>(Arrays.asList(Manifest.permission.CAMERA)), callback);
        PermissionAcquireActivity again = Robolectric.buildActivity(PermissionAcquireActivity.class, nextStarted()).create().get();
        // No request was made, so the shadow reports null, and create alone raised the count to 2.
        assertNull(shadowOf(again).getLastRequestedPermission());
        assertEquals(2, called[0]);
    }
}
