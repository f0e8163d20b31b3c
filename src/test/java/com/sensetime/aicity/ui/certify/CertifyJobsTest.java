/*
 * Drives the certification screens under Robolectric against the local Backend server. It covers
 * the guide's two steps, certifying the logged-in parent with the agreement and a face, adding a
 * child whom the server checks against a school roster, and the school picker's sorting, search
 * and pick. Shared static helpers log in through the app's own request chain, check the server's
 * request log, type into input views and hand the liveness SDK's success callback a face. Started
 * activities are read from the application shadow after idling the main looper, so every step
 * idles before it asserts the next screen. Screens pass their results over EventBus, so any
 * subscriber a test registers or leaves alive must be unregistered before the test ends.
 */
package com.sensetime.aicity.ui.certify;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import app.certify.event.ParentCertifiedEvent;
import app.certify.event.StudentCertifiedEvent;
import app.certify.event.SchoolSelectedEvent;
import app.certify.school.ContactItem;
import app.home.feed.action.CertifyHandler;
import app.login.identifying.EmptyResponseObserver;
import app.login.request.AccountRequests;
import app.login.sdk.LoginSuccessObserver;
import app.prefs.delegate.UserSession;
import com.sensetime.aicity.Backend;
import com.sensetime.aicity.R;
import com.sensetime.aicity.model.School;
import com.sensetime.aicity.ui.certify.parent.ParentCertifyActivity;
import com.sensetime.aicity.ui.certify.school.SelectSchoolActivity;
import com.sensetime.aicity.ui.certify.student.StudentCertifyActivity;
import com.sensetime.aicity.ui.certify.view.IdentifyInputView;
import com.sensetime.aicity.ui.login.face.SilentLivenessActivity;
import com.sensetime.aicity.ui.login.request.bean.SaltResponse;
import com.sensetime.aicity.ui.permission.PermissionAcquireActivity;
import com.sensetime.aicity.ui.school.RecordActivity;
import com.sensetime.aicity.utils.rx_retrofit.BaseObserver;
import com.sensetime.base_module.ui.ConfirmActivity;
import com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Certification guide, certify myself, add a child, pick a school; with the checks they rest on. */
@RunWith(RobolectricTestRunner.class)
public class CertifyJobsTest {
    private Application app;

    @Before
    public void setUp() {
        // Started before any request so the app's requests have a server to reach; the helpers
        // below call Backend.start() again to read its SMS codes and request log.
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        com.blankj.utilcode.util.Utils.init(app); // on the main thread, before requests read device data through it
    }

    /** Logs in through the app's own salt login against the stand-in: by password, or (code = true) by SMS code,
     *  which registers a phone the stand-in does not know yet. */
    public static void login(String phone, boolean code) {
        Application ctx = RuntimeEnvironment.getApplication();
        // The previous token is kept so that the last wait ends only on a new token; a token left
        // by an earlier login would otherwise satisfy it at once.
        String before = UserSession.getInstance().getToken();
        if (code) AccountRequests.Helper.sendVerifyCode(ctx, phone, "", new EmptyResponseObserver());
        // For a password login the condition is true at once. For a code login it waits until the
        // server has recorded a code for this phone, because the secret is read back from the
        // server and not from the app.
        Backend.await(() -> !code || Backend.start().lastSmsCode(phone) != null);
        String secret = code ? Backend.start().lastSmsCode(phone) : "abc12345";
        AccountRequests.Helper.fetchSalt(ctx, phone, new BaseObserver<SaltResponse>() {
            @Override public void onSuccess(SaltResponse s) {
                // The login type is 2 for a code and 1 for a password. Salt and timestamp come
                // from the salt reply, so the login request can only be sent inside this callback.
                AccountRequests.Helper.login(ctx, phone, code ? 2 : 1, secret, s.salt, s.ts, new LoginSuccessObserver(phone));
            }
            @Override public void onFailure(Throwable e, String msg, String c) { throw new AssertionError(msg); }
        });
        // LoginSuccessObserver is what stores the session, so a non-null token that differs from
        // the earlier one shows that the whole chain has finished.
        Backend.await(() -> UserSession.getInstance().getToken() != null && !UserSession.getInstance().getToken().equals(before));
    }

    /** The stand-in answered the request (first such line of its log) without an error. */
    public static void assertServed(String request) {
        List<String> log = Backend.start().log();
        // lastIndexOf takes the most recent matching line, so an earlier call of the same request
        // in this run does not satisfy the check.
        int i = log.lastIndexOf(request);
        assertTrue(request, i >= 0);
        // A line right after the request that starts with an arrow is read as an error reply, and
        // it becomes the failure message. Math.min keeps the index in range when the request is
        // the log's last line: with a log of size 5 and i = 4, index 4 is read and the condition
        // is false.
        assertFalse(log.get(Math.min(i + 1, log.size() - 1)), i + 1 < log.size() && log.get(i + 1).startsWith("  ->"));
    }

    /**
     * Each IdentifyInputView wraps its own EditText under the shared id et_input_view, so the
     * outer id chooses the field and the inner id reaches its text box; the tests show that the
     * next button's state follows these edits.
     */
    public static void type(Activity a, int inputViewId, String text) {
        ((IdentifyInputView) a.findViewById(inputViewId)).<EditText>findViewById(R.id.et_input_view).setText(text);
    }

    private Intent next() {
        // Idling first lets posted work run, so startActivity calls made from callbacks are
        // recorded. getNextStartedActivity also removes the intent it returns, so each call yields
        // the following start, or null when there is none.
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Camera granted, the permission screen calls back at once; returns the liveness intent it leads to. */
    private Intent throughPermission() {
        Intent perm = next();
        assertEquals(PermissionAcquireActivity.class.getName(), perm.getComponent().getClassName());
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA),
            perm.getStringArrayListExtra(PermissionAcquireActivity.Companion.getKEY_PERMISSION_LIST()));
        // Granting the camera before the permission screen is built lets it find the permission
        // already held and go straight on to liveness.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Robolectric.buildActivity(PermissionAcquireActivity.class, perm).setup();
        Intent liveness = next();
        assertEquals(SilentLivenessActivity.class.getName(), liveness.getComponent().getClassName());
        assertEquals(SilentLivenessActivity.MODE_AUTH, liveness.getIntExtra(SilentLivenessActivity.KEY_MODE, 0));
        return liveness;
    }

    /** The liveness screen with the given intent; its SDK cannot pass the licence check here, so the face
     *  it would capture is handed to its listener from behind that check. */
    static void livenessSucceeds(Intent liveness) {
        Robolectric.buildActivity(SilentLivenessActivity.class, liveness).setup();
        // The SDK's listener wrapper is set during the activity's start-up, so the test waits for
        // it to be there before calling it.
        Backend.await(() -> SilentLivenessApi.sService.mOnLivenessListenerWarp != null);
        // A small solid-colour bitmap compressed to JPEG gives the callback real image bytes to
        // pass on.
        Bitmap face = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.rgb(200, 160, 140));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        List<byte[]> images = new ArrayList<>();
        images.add(jpeg.toByteArray());
        // The image list carries the one JPEG; the third argument is an empty list.
        SilentLivenessApi.sService.mOnLivenessListenerWarp.onSuccess(new byte[16], images, new ArrayList<>());
    }

    @Test
    public void guideGoesFromStepOneToStepTwoToRecords() {
        // The cached student list is cleared before the handler runs; with no students the handler
        // is expected to open the guide and not the records screen.
        CertifyHandler.Companion.getRepository().setStudents(null);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new CertifyHandler().launchCertifyOrRecord(home); // the home service with the certification mark
        Intent entry = next();
        assertEquals(CertifyGuideActivity.class.getName(), entry.getComponent().getClassName());
        CertifyGuideActivity guide = Robolectric.buildActivity(CertifyGuideActivity.class, entry).setup().get();
        Button button = guide.findViewById(R.id.btn_next_step);
        assertEquals("开始第一步", button.getText().toString());
        button.performClick();
        assertEquals(ParentCertifyActivity.class.getName(), next().getComponent().getClassName());

        // A false parent result leaves the guide on step one; only a true result moves it on and
        // relabels the button.
        EventBus.getDefault().post(new ParentCertifiedEvent(false));
        assertEquals(guide.getSTATE_STEP_ONE(), guide.getMState());
        EventBus.getDefault().post(new ParentCertifiedEvent(true));
        assertEquals("开始第二步", button.getText().toString());
        button.performClick();
        assertEquals(StudentCertifyActivity.class.getName(), next().getComponent().getClassName());

        // The student result goes straight to the records screen and finishes the guide, with no
        // button press.
        EventBus.getDefault().post(new StudentCertifiedEvent(true));
        assertEquals(RecordActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void certifyMyselfWithAgreementAndFace() {
        // A code login registers a new phone, so this parent starts uncertified.
        login("13600136001", true);
        ParentCertifyActivity a = Robolectric.buildActivity(ParentCertifyActivity.class).setup().get();
        Button next = a.findViewById(R.id.btn_next_step);
        assertFalse(next.isEnabled());
        type(a, R.id.et_input_name, "王芳");
        assertFalse("ID number still empty", next.isEnabled());
        type(a, R.id.et_input_identity, "370902198802140024");
        assertTrue(next.isEnabled());

        // Without the agreement box checked, the click only shows a toast and starts nothing,
        // which the null from next() confirms.
        next.performClick();
        assertEquals("请阅读并同意认证及隐私说明", ShadowToast.getTextOfLatestToast());
        assertNull(next());

        ((CheckBox) a.findViewById(R.id.cb_accept_status)).setChecked(true);
        next.performClick();
        Intent confirm = next();
        assertEquals(ConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        // Answering the confirm screen with RESULT_OK lets the activity go on to the camera
        // permission step.
        shadowOf(a).receiveResult(confirm, Activity.RESULT_OK, new Intent());
        Intent liveness = throughPermission();
        assertEquals(SilentLivenessActivity.AUTH_TYPE_PARENT, liveness.getIntExtra(SilentLivenessActivity.KEY_AUTH_TYPE, 0));
        assertEquals("王芳", liveness.getStringExtra(SilentLivenessActivity.KEY_NAME));

        livenessSucceeds(liveness);
        // The activity finishes once the certification has been handled, and the session flag and
        // the server log are then checked.
        Backend.await(a::isFinishing);
        assertTrue(UserSession.getInstance().isCertified()); // the name the guide and the tile read
        assertServed("PUT /api/v1/app_user/certification");
    }

    @Test
    public void addChildVerifiesThenSendsFaceAndNamesGoToTheirFields() {
        login("13900139000", false);
        StudentCertifyActivity a = Robolectric.buildActivity(StudentCertifyActivity.class).setup().get();
        Button next = a.findViewById(R.id.btn_next_step);
        type(a, R.id.et_input_name, "李小红");
        type(a, R.id.et_input_identity, "370902201604120027");
        assertEquals("李小红", a.getUserName());
        assertEquals("370902201604120027", a.getUserIdentityCode());
        assertFalse("no school yet", next.isEnabled());

        // This is the event the school picker posts. The screen shows the name in the darker
        // colour and enables the button only once the name, the ID and the school are all set.
        EventBus.getDefault().post(new SchoolSelectedEvent(new School(1, "泰山实验小学")));
        TextView school = a.findViewById(R.id.tv_select_school);
        assertEquals("泰山实验小学", school.getText().toString());
        assertEquals(Color.parseColor("#222222"), school.getCurrentTextColor());
        assertTrue(next.isEnabled());

        next.performClick();
        // The click first verifies the child with the server, so the permission screen starts only
        // after that reply. peekNextStartedActivity waits without removing the intent, which
        // throughPermission then reads.
        Backend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent liveness = throughPermission();
        assertEquals(SilentLivenessActivity.AUTH_TYPE_STUDENT, liveness.getIntExtra(SilentLivenessActivity.KEY_AUTH_TYPE, 0));
        // The school id 1 is the one inside the posted School.
        assertEquals(1, liveness.getIntExtra(SilentLivenessActivity.KEY_SCHOOL_ID, 0));
        assertEquals(1, liveness.getIntExtra(SilentLivenessActivity.KEY_RELATION, 0));

        // The cache is cleared again so the last wait proves the student list was reloaded after
        // the upload, not left over from before.
        CertifyHandler.Companion.getRepository().setStudents(null);
        livenessSucceeds(liveness);
        Backend.await(a::isFinishing);
        assertServed("POST /api/v1/school_affair/students");
        Backend.await(() -> CertifyHandler.Companion.getRepository().getStudents() != null
            && CertifyHandler.Companion.getRepository().getStudents().stream().anyMatch(s -> "李小红".equals(s.getStu_name())));
    }

    @Test
    public void verifyRefusesAChildNotOnTheSchoolRoster() {
        login("13900139000", false);
        StudentCertifyActivity a = Robolectric.buildActivity(StudentCertifyActivity.class).setup().get();
        type(a, R.id.et_input_name, "不在册");
        type(a, R.id.et_input_identity, "370902201001010013");
        EventBus.getDefault().post(new SchoolSelectedEvent(new School(2, "岱庙小学")));
        a.findViewById(R.id.btn_next_step).performClick();
        // The server refuses this name and ID for school 2, so the screen shows the mismatch toast
        // and starts no liveness screen.
        Backend.await(() -> ShadowToast.showedToast("学生信息与学校登记不符"));
        assertNull(next());
        EventBus.getDefault().unregister(a); // never destroyed here: it must not reload the students on a later test's event
    }

    /**
     * Holds the school from the last selection event, so the picker test can read what the list
     * click posted.
     */
    public static class Picked {
        School school;
        @Subscribe public void on(SchoolSelectedEvent e) { school = e.getSchool(); }
    }

    @Test
    public void schoolsSortedByPinyinSearchableAndPicked() {
        login("13900139000", false);
        SelectSchoolActivity a = Robolectric.buildActivity(SelectSchoolActivity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_contact);
        // The list fills once the school reply arrives; the wait ends at the twelve entries the
        // server returns.
        Backend.await(() -> list.getAdapter().getCount() == 12);
        assertEquals("安家林小学", ((ContactItem) list.getAdapter().getItem(0)).getName());
        assertEquals("A", ((ContactItem) list.getAdapter().getItem(0)).getKey());
        assertEquals("北集坡中学", ((ContactItem) list.getAdapter().getItem(1)).getName());

        EditText search = a.findViewById(R.id.et_search);
        // Each setText filters at once, with no looper idle. The query matches the pinyin of names
        // as well as the Chinese text, and an empty query brings back all twelve.
        search.setText("daimiao");
        assertEquals(1, list.getAdapter().getCount());
        search.setText("实验");
        assertEquals(2, list.getAdapter().getCount());
        search.setText("");
        assertEquals(12, list.getAdapter().getCount());

        Picked picked = new Picked();
        EventBus.getDefault().register(picked);
        // The subscriber is registered only around the click, so the event must be posted during
        // performItemClick for picked.school to be set.
        shadowOf(list).performItemClick(0);
        EventBus.getDefault().unregister(picked);
        // The first sorted item carries id 4, so the picked School keeps the school's own id and
        // not its list position.
        assertEquals(4, picked.school.getSchoolId());
        assertEquals("安家林小学", picked.school.getSchoolName());
        assertTrue(a.isFinishing());
    }
}
