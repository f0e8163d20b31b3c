/*
 * Drives each registered Weex module the way a page calls it. setUp starts the backend, resets the
 * activity stack and the stored user, and opens a home page whose instance every module is created
 * against. Arguments go in as JSON strings and replies are read from a Cb, where data(cb) takes
 * the data entry of the newest reply. Replies that come back on other threads are awaited with
 * Backend.await, while activities a module starts are read with next() after the main looper runs.
 */
package com.eldero.android.weexlib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.alipay.face.api.ZIMFacade;
import com.eldero.android.weexlib.certify.SweepFaceModule;
import com.eldero.android.weexlib.communication.CommunicationModule;
import com.eldero.android.weexlib.crypto.CryptoModule;
import com.eldero.android.weexlib.device.DeviceModule;
import com.eldero.android.weexlib.device.GetLocationModule;
import com.eldero.android.weexlib.intent.WXPageActivity;
import com.eldero.android.weexlib.intent.WebviewActivity;
import com.eldero.android.weexlib.jislogin.JisLoginModule;
import com.eldero.android.weexlib.launcher.LauncherModule;
import com.eldero.android.weexlib.login.LoginModule;
import com.eldero.android.weexlib.navigator.WXNavigatorModule;
import com.eldero.android.weexlib.notification.NotificationModule;
import com.eldero.android.weexlib.request.RequestModule;
import com.sensetime.aicity.Backend;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXModule;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.bridge.activity.ActivityStack;
import app.bridge.face.core.ServerConfig;
import app.util.SpUtils;

/** Each Weex module, registered by the app, called as a Weex page calls it (JSON arguments, a JSCallback). */
@RunWith(RobolectricTestRunner.class)
public class WeexModulesJobsTest {
    /**
     * The Robolectric Application, whose shadow records started activities and granted
     * permissions.
     */
    private Application app;
    /**
     * The home page opened in setUp; its mInstance is the Weex instance all modules in a test
     * share, and the navigator test expects it to be the last page finished.
     */
    private WXPageActivity page;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // Pins the ABI list that Build reports to one 64-bit ARM entry before a page opens; the
        // field is not restored afterwards.
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[]{"arm64-v8a"});
        // The activity stack is a singleton that outlives single tests, so it is emptied here; the
        // navigator test later expects it empty after popAll.
        ActivityStack.getInstance().entries.clear();
        // Drops the stored "userinfo" entry so the login test starts logged out and gets "未登录"
        // from both getUserInfo and logoutApp.
        SpUtils.getInstance("user_info").remove("userinfo");
        // Opening the page also pushes an entry for it on the activity stack.
        page = WeexPageJobsTest.openPage(app, "http://127.0.0.1/dist/views/home/index.js", "首页");
    }

    /**
     * Creates a fresh module bound to the home page's instance; the cast is unchecked, so a name
     * that maps to another class fails only at the assignment, with a ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private <T extends WXModule> T module(String name) {
        return (T) WXSDKEngine.createModule(name, page.mInstance);
    }

    /**
     * Runs posted main-thread work first, because a start posted through a handler would not yet
     * be recorded; returns null when nothing was started, and each call consumes one started
     * intent.
     */
    private Intent next() {
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Throws NullPointerException if no reply has arrived yet, since last() is then null.
     */
    private static Object data(Cb cb) {
        return cb.last().get("data");
    }

    @Test
    public void communicationOpensDialMailAndSms() {
        CommunicationModule m = module("communication");
        // The padded " 10086 " must come out as "tel:10086", so the number is expected trimmed.
        m.call("{\"phone\":\" 10086 \"}");
        assertEquals("tel:10086", next().getDataString());
        m.sendEmail("{\"to\":\"a@b.cn\"}");
        assertEquals("mailto:a@b.cn", next().getDataString());
        m.sendSMS("{\"phone\":\"10086\"}");
        Intent sms = next();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:10086", sms.getDataString());
    }

    @Test
    public void cryptoEncryptsAndDecrypts() {
        CryptoModule m = module("crypto");
        Cb enc = new Cb();
        // Encrypts with key k1; the ciphertext from this reply is fed straight back to decrypt, so
        // the round trip must return the original text.
        m.encrypt("{\"key\":\"k1\",\"data\":\"泰安\"}", enc);
        Cb dec = new Cb();
        m.decrypt("{\"key\":\"k1\",\"data\":\"" + data(enc) + "\"}", dec);
        assertEquals("泰安", data(dec));
        // Data that encrypt never produced must answer with the failure message rather than throw;
        // dec is reused, so last() reads this newest reply.
        m.decrypt("{\"key\":\"k1\",\"data\":\"YWJj\"}", dec);
        assertEquals("解密失败", dec.last().get("msg"));
    }

    @Test
    public void deviceGivesModelTypeUuidAndNetwork() {
        DeviceModule m = module("device");
        Cb cb = new Cb();
        // One Cb collects all four replies, and each assertion reads only the newest.
        m.deviceModel(cb);
        assertEquals(Build.MODEL, data(cb));
        m.deviceType(cb);
        assertEquals("android", data(cb));
        // A connected Wi-Fi NetworkInfo becomes the active network; its type name is set to "WIFI"
        // by reflection, and the module is expected to report it as "Wi-Fi".
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        m.networkStatus(cb);
        assertEquals("Wi-Fi", data(cb));
        // The phone-state permission is granted before the device id is set, and deviceUUID's
        // answer is read only after the main looper runs.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
        m.deviceUUID(cb);
        ShadowLooper.idleMainLooper();
        assertEquals("860000000000001", data(cb));
    }

    @Test
    public void locationGivesThePlaceAndADistance() {
        GetLocationModule m = module("location");
        Cb cb = new Cb();
        // A bare non-JSON string answers "经纬度有误" before any location is needed.
        m.distance("纬度", cb);
        assertEquals("经纬度有误", cb.last().get("msg"));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(36.2);
        fix.setLongitude(117.1);
        // The fix is simulated before currentLoaction so the location manager already holds a GPS
        // position.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        m.currentLoaction(cb);
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "山东省泰安市泰山区东岳大街");
        address.setLocality("泰安市");
        address.setSubLocality("泰山区");
        // The Geocoder result is set through the private "geocoder" field of
        // m.locationHelper.client after the call but before the looper runs, so the posted reverse
        // lookup sees this address.
        shadowOf((Geocoder) ReflectionHelpers.getField(m.locationHelper.client, "geocoder")).setFromLocation(List.of(address));
        ShadowLooper.idleMainLooper();
        assertEquals("定位成功！", cb.last().get("msg"));
        Map<?, ?> place = (Map<?, ?>) data(cb);
        assertEquals(36.2, place.get("latitude"));
        assertEquals("山东省泰安市泰山区东岳大街", place.get("detailAddres"));
        assertEquals("泰安市", place.get("cityName"));
        assertEquals("泰山区", place.get("region"));
        // Worked number: from (36.2, 117.1) to (36.65, 117.12), the latitude gap of 0.45° is about
        // 50.04 km and the longitude gap of 0.02° at this latitude about 1.8 km, giving roughly
        // 50.07 km, written with two decimals and "km".
        m.distance("{\"latitude\":36.65,\"longitude\":117.12}", cb);
        ShadowLooper.idleMainLooper();
        assertEquals("50.07km", data(cb));
    }

    @Test
    public void faceCheckAnswersThroughTheCallback() {
        SweepFaceModule m = module("sweepFace");
        Cb cb = new Cb();
        // ZIMFacade.verified is a static flag read by the face check; it is set per case and reset
        // to false at the end so later tests start unverified.
        ZIMFacade.verified = false;
        m.authWithFace("{\"name\":\"张伟\",\"idcard\":\"37090219850315002X\"}", cb);
        // The answer follows a backend request on another thread, so the test waits on the main
        // looper until a reply is recorded.
        Backend.await(() -> !cb.results.isEmpty());
        assertEquals("not verified", cb.last().get("msg"));
        ZIMFacade.verified = true;
        Cb ok = new Cb();
        m.authWithFace("{\"name\":\"张伟\",\"idcard\":\"37090219850315002X\"}", ok);
        Backend.await(() -> !ok.results.isEmpty());
        assertEquals("扫脸成功", ok.last().get("msg"));
        // A successful check answers with a map that carries a certifyId.
        assertNotNull(((Map<?, ?>) data(ok)).get("certifyId"));
        ZIMFacade.verified = false;
    }

    @Test
    public void loginOpensTheLoginPageAndAnswersWithATicketAfterIt() throws Exception {
        LoginModule m = module("login");
        Cb cb = new Cb();
        // Both answers are "未登录" because setUp removed the stored user.
        m.getUserInfo(cb);
        assertEquals("未登录", cb.last().get("msg"));
        m.logoutApp(cb);
        assertEquals("未登录", cb.last().get("msg"));

        // The same cb is kept: it ends up holding the two earlier replies plus the ticket reply,
        // which is why the wait below is for size 3.
        m.loginApp(cb);
        Intent login = next();
        assertEquals(WXPageActivity.class.getName(), login.getComponent().getClassName());
        // The started page gets its options as a JSON string in the intent data, with WeexBundle
        // pointing at the login bundle.
        assertTrue(new JSONObject(login.getDataString()).getString("WeexBundle").endsWith("dist/views/login/index.js"));

        // the login page's JIS login, then the page closes and its result comes back to the caller
        WXPageActivity loginPage = Robolectric.buildActivity(WXPageActivity.class, login).setup().get();
        JisLoginModule jis = (JisLoginModule) WXSDKEngine.createModule("jisLogin", loginPage.mInstance);
        Cb jisCb = new Cb();
        // JIS login on the login page's own instance must answer code 0 before the page is closed.
        jis.loginWithInfo("{\"token\":\"jis-outside-token-0001\",\"usertype\":1}", jisCb);
        assertEquals(0, jisCb.last().get("code"));
        loginPage.onBackPressed();
        assertTrue(loginPage.isFinishing());
        // Robolectric does not hand a finished activity's result back to its caller, so the result
        // is delivered by hand with request code 1122, the login page's result code and no data
        // intent.
        page.onActivityResult(1122, shadowOf(loginPage).getResultCode(), null);
        Backend.await(() -> cb.results.size() == 3);
        assertEquals("请求票据接口成功！", cb.last().get("msg"));
        // The ticket returned as data is expected to contain "ST-".
        assertTrue(String.valueOf(data(cb)).contains("ST-"));

        // Logout now succeeds because the login stored a user.
        m.logoutApp(cb);
        assertEquals("注销成功", cb.last().get("msg"));
    }

    @Test
    public void requestPostsAndAnswersWithTheReply() {
        RequestModule m = module("request");
        Cb cb = new Cb();
        // Posts JSON params to the configured URL; the reply body map is passed on as data, with
        // its code as the string "0".
        m.post("{\"url\":\"" + ServerConfig.alipayParamUrl + "\",\"params\":{\"name\":\"张伟\",\"idcard\":\"37090219850315002X\"}}", cb);
        Backend.await(() -> !cb.results.isEmpty());
        assertEquals("获取数据成功", cb.last().get("msg"));
        assertEquals("0", ((Map<?, ?>) data(cb)).get("code"));
        // Without a url the module answers code -1 at once; this assertion runs without awaiting.
        m.post("{\"params\":{}}", cb);
        assertEquals(-1, cb.last().get("code"));
    }

    @Test
    public void launcherListsInstalledAppsAndLaunchesOne() {
        LauncherModule m = module("launcher");
        Cb cb = new Cb();
        // Only installed package names come back: under Robolectric the app's own package is
        // installed and "no.such.app" is not, so the list holds just the first.
        m.checkInstalledApps("[\"" + app.getPackageName() + "\",\"no.such.app\"]", cb);
        assertEquals(List.of(app.getPackageName()), data(cb));
        m.launchApp("no.such.app", cb);
        assertEquals("未安装", cb.last().get("msg"));
        // An installed package answers "已安装" and starts its launch intent, which next() must find.
        m.launchApp(app.getPackageName(), cb);
        assertEquals("已安装", cb.last().get("msg"));
        assertNotNull(next());
    }

    @Test
    public void navigatorPushesPopsAndClosesPages() throws Exception {
        WXNavigatorModule m = module("navigator");
        Cb cb = new Cb();
        // A URL ending in .js opens another Weex page, a plain page URL opens the web view
        // activity, and a push with no url answers "Open page failed." instead.
        m.push("{\"url\":\"http://127.0.0.1/dist/views/news/index.js\",\"title\":\"新闻\"}", cb);
        assertEquals(WXPageActivity.class.getName(), next().getComponent().getClassName());
        m.push("{\"url\":\"http://127.0.0.1/pages/news/1\",\"title\":\"新闻\"}", cb);
        assertEquals(WebviewActivity.class.getName(), next().getComponent().getClassName());
        m.push("{\"title\":\"新闻\"}", cb);
        assertEquals("Open page failed.", cb.last().get("msg"));

        // A second page is opened so that pop has a page above the home page to finish.
        WXPageActivity second = WeexPageJobsTest.openPage(app, "http://127.0.0.1/dist/views/news/index.js", "新闻");
        // Popping to "home" finishes the page above it but leaves the home page running.
        m.pop("{\"url\":\"home\"}", cb);
        assertTrue(second.isFinishing());
        assertFalse(page.isFinishing());
        // popAll finishes every page, including the home page, and empties the activity stack.
        m.popAll("{}", cb);
        assertTrue(page.isFinishing());
        assertTrue(ActivityStack.getInstance().entries.isEmpty());
        // close with no page left still answers code 0.
        m.close("{}", cb);
        assertEquals(0, cb.last().get("code"));
    }

    @Test
    public void notificationDialogsAnswerWithTheButtonPressed() {
        NotificationModule m = module("notification");
        Cb cb = new Cb();
        // Pressing the negative button answers buttonIndex 1 with the second label as value, so
        // the index follows the order of buttonLabels.
        m.confirm("{\"title\":\"提示\",\"message\":\"确定？\",\"buttonLabels\":[\"确定\",\"取消\"]}", cb);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        Map<?, ?> pressed = (Map<?, ?>) data(cb);
        assertEquals(1, pressed.get("buttonIndex"));
        assertEquals("取消", pressed.get("value"));

        // An alert's single button is the positive one and answers buttonIndex 0.
        m.alert("{\"title\":\"提示\",\"message\":\"已保存\",\"buttonName\":\"好\"}", cb);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((Map<?, ?>) data(cb)).get("buttonIndex"));

        // Clicking item 1 of the picker list answers with that position as buttonIndex.
        m.showPicker("{\"title\":\"年级\",\"index\":0,\"data\":[\"一年级\",\"二年级\"]}", cb);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(list).performItemClick(1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((Map<?, ?>) data(cb)).get("buttonIndex"));

        // showPreloader and hidePreloader act on the same dialog, the latest one shown.
        m.showPreloader("加载中", cb);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        m.hidePreloader(cb);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        m.toast("已复制", cb);
        assertEquals(0, cb.last().get("code"));
    }
}
