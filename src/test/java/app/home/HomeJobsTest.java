/*
 * Robolectric tests for the home screen and the pages it opens: dashboard data and refresh, links,
 * login-gated services, news read marks, the seller and scenic lists, and the walking route map.
 * Each test starts Backend, builds its screen and waits with Backend.await for data to arrive.
 * Clicks are checked through next(), which consumes started-activity intents one at a time, so
 * home() drains whatever startup fired.
 */
package app.home;

import static app.news.NewsJobsTest.loadMore;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import org.robolectric.RuntimeEnvironment;
import app.login.sdk.event.SDLoginEvent;
import app.news.NewsFragment;
import app.prefs.delegate.UserSession;
import com.eldero.android.weexlib.intent.WXPageActivity;
import com.sensetime.aicity.model.LocalService;
import com.sensetime.aicity.ui.ar.UnityActivity;
import com.sensetime.aicity.ui.certify.CertifyGuideActivity;
import app.push.PushRepository;
import com.baidu.mapapi.map.BaiduMap;
import com.sensetime.aicity.Backend;
import com.sensetime.aicity.R;
import com.sensetime.aicity.model.News;
import com.sensetime.aicity.ui.common.MainActivity;
import com.sensetime.aicity.ui.common.WebViewActivity;
import com.sensetime.aicity.ui.home.ScenicSpotServiceListActivity;
import com.sensetime.aicity.ui.home.SellerListActivity;
import com.sensetime.aicity.ui.home.WalkingRouteActivity;
import com.sensetime.aicity.ui.home.view.HomeProgressView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import java.util.Calendar;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Home dashboard, topline, services, epidemic, news row, more news, sellers, scenic spots, walking route. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private MainActivity main;

    @Before
    public void setUp() {
        // Runs before each test builds any screen.
        Backend.start();
    }

    /**
     * Idles the main looper so intents posted by click handlers are really started, then removes
     * and returns the next started-activity intent, or null when none is left.
     */
    public static Intent next() {
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs a Room call off the main thread, as Room requires. */
    public static <T> T bg(Callable<T> call) {
        try {
            return Executors.newSingleThreadExecutor().submit(call).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lays out the whole root at exactly 1080 by 1920 pixels, so tops and bottoms are real and a
     * RecyclerView binds the rows that fit.
     */
    public static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The common toolbar that BaseActivity appends shows at the top, the screen's content below it. */
    public static void toolbarOnTop(Activity activity) {
        View bar = activity.findViewById(R.id.toolbar);
        layout(bar);
        // The toolbar is appended after the content, so child 0 is the content; a toolbar spanning
        // 0 to 168 needs content whose top is 168 or more.
        assertEquals(0, bar.getTop());
        assertTrue(((ViewGroup) bar.getParent()).getChildAt(0).getTop() >= bar.getBottom());
    }

    /** Text of the latest toast, also when shown with blankj's toast view. */
    public static String toast() {
        // Idles first so a toast posted from a callback has been shown.
        ShadowLooper.idleMainLooper();
        String text = ShadowToast.getTextOfLatestToast();
        // Non-empty text, or no toast at all, is returned as is; otherwise the text comes from the
        // custom view itself if it is a TextView, else from its android.R.id.message child.
        if (text != null && !text.isEmpty() || ShadowToast.getLatestToast() == null) return text;
        View view = ShadowToast.getLatestToast().getView();
        TextView message = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /**
     * Throws ClassCastException for a view that is not a TextView, and NullPointerException when
     * the id is missing.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * setup() takes MainActivity through create, start, resume and visible; the home fragment is
     * then found by type.
     */
    HomeFragment home() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment f = (HomeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x instanceof HomeFragment).findFirst().get();
        // Waits for news, services, toplines, temperature, range and epidemic date together, so no
        // test sees a half-filled dashboard.
        Backend.await(() -> f.getNewsAdapter().getItemCount() > 0 && f.getLocalServicesAdapter().getItemCount() > 0
                && !f.getToplines().isEmpty() && text(f.requireView(), R.id.tv_current_temperature).length() > 0
                && text(f.requireView(), R.id.tv_temperature_range).length() > 0 && text(f.requireView(), R.id.tv_epidemic_date).length() > 0);
        while (next() != null) ;
        return f;
    }

    @Test
    public void dashboardFillsAndRefreshes() {
        HomeFragment f = home();
        View v = f.requireView();
        assertTrue(text(v, R.id.tv_current_temperature).endsWith("℃"));
        assertTrue(text(v, R.id.tv_temperature_range), text(v, R.id.tv_temperature_range).contains("℃~"));
        // getCurrentView is the child the switcher shows, so the first topline's title must be the
        // one on screen.
        TextView topline = (TextView) ((TextSwitcher) v.findViewById(R.id.tv_toplines)).getCurrentView();
        assertEquals(f.getToplines().get(0).getTopline_title(), topline.getText().toString());
        assertEquals(6, f.getLocalServicesAdapter().getItemCount());
        assertEquals(View.VISIBLE, v.findViewById(R.id.cl_local_services).getVisibility());
        // a service without an icon, bound to a row that showed another service's icon, shows no such icon
        RecyclerView services = v.findViewById(R.id.rv_local_services);
        layout(services);
        BaseViewHolder row = (BaseViewHolder) services.findViewHolderForAdapterPosition(0);
        ImageView icon = row.getView(R.id.iv_picture);
        ColorDrawable shown = new ColorDrawable(Color.RED);
        icon.setImageDrawable(shown);
        // Swaps position 0 without notifying, then binds the same holder by hand, so only
        // onBindViewHolder's handling of a missing icon is tested against the leftover red
        // drawable.
        f.getLocalServicesAdapter().getData().set(0, new Gson().fromJson("{\"affair_id\":9,\"affair_title\":\"无图标\",\"vendor_status\":1}", LocalService.class));
        f.getLocalServicesAdapter().onBindViewHolder(row, 0);
        assertNotSame(shown, icon.getDrawable());
        assertEquals("全国疫情", text(v, R.id.tv_country));
        // A news item with resources passes only if its first resource has type 0; items with none
        // pass too.
        assertEquals(8, f.getNewsAdapter().getItemCount());
        for (Object o : f.getNewsAdapter().getData()) {
            News n = (News) o;
            assertTrue(n.getRes() == null || n.getRes().isEmpty() || n.getRes().get(0).getType() == 0);
        }
        // Before 6 or after 18 gets the night header, so hour 18 still shows the day image and
        // hour 19 the night one; getCreatedFromResId names the drawable's resource.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int header = hour < 6 || hour > 18 ? R.drawable.home_bg_night : R.drawable.home_bg_day;
        assertEquals(header, shadowOf(((ImageView) v.findViewById(R.id.iv_head)).getDrawable()).getCreatedFromResId());
        // Draws onto a bare Canvas only to prove onDraw does not throw.
        new HomeProgressView(main).draw(new android.graphics.Canvas());
        // Emptying the adapter first means a count of 8 afterwards can only come from the refresh
        // listener's reload.
        f.getNewsAdapter().setNewData(null);
        new HomeRefreshListener(f).onRefresh((SmartRefreshLayout) v.findViewById(R.id.senseu_refreshLayout));
        Backend.await(() -> f.getNewsAdapter().getItemCount() == 8);
    }

    @Test
    public void toplineAndEpidemicCardOpenTheirPages() {
        HomeFragment f = home();
        f.requireView().findViewById(R.id.tv_toplines).performClick();
        Intent page = next();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(f.getToplines().get(0).getTopline_url(), page.getStringExtra("url"));
        // next() was called after the first click, so this intent is the card's alone.
        f.requireView().findViewById(R.id.cl_epidemic_situation).performClick();
        page = next();
        assertEquals("疫情", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").endsWith("/pages/covid/1"));
    }

    /**
     * Lays the list out so visible rows have holders, clicks the first row whose title matches,
     * and fails with the title as message when none does; a match below the 1920-pixel screen has
     * no holder and throws.
     */
    private void tapService(HomeFragment f, String title) {
        RecyclerView rv = f.requireView().findViewById(R.id.rv_local_services);
        layout(rv);
        for (int i = 0; i < f.getLocalServicesAdapter().getItemCount(); i++) {
            if (((LocalService) f.getLocalServicesAdapter().getData().get(i)).getAffair_title().equals(title)) {
                rv.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        fail(title);
    }

    @Test
    public void serviceLoginWebIdNumberCertifyAndAr() {
        UserSession session = UserSession.getInstance();
        // Logged out, a service first opens WXPageActivity, and its page opens only after a later
        // success event.
        session.clearSession();
        HomeFragment f = home();
        tapService(f, "社保查询");
        assertEquals(WXPageActivity.class.getName(), next().getComponent().getClassName());
        EventBus.getDefault().post(new SDLoginEvent(false));
        assertNull(next());
        // Fills the session as a login would: token, an expiry far in the future, and an id
        // number.
        session.setToken("jwt-token");
        session.setExpireTime("2099-01-01 00:00:00");
        session.setIdcard("37090219850315002X");
        // The success event now opens the held service, with the session's id number as the zjhm
        // query value.
        EventBus.getDefault().post(new SDLoginEvent(true));
        String url = next().getStringExtra("url");
        assertTrue(url, url.endsWith("/pages/modules/1?zjhm=37090219850315002X"));
        // Logged in, a tap opens the same url directly, and a later success event finds nothing
        // pending.
        tapService(f, "社保查询");
        assertEquals(url, next().getStringExtra("url"));
        EventBus.getDefault().post(new SDLoginEvent(true));
        assertNull(next());
        tapService(f, "实名认证");
        assertEquals(CertifyGuideActivity.class.getName(), next().getComponent().getClassName());
        tapService(f, "AR弹幕");
        Intent ar = next();
        assertEquals(UnityActivity.class.getName(), ar.getComponent().getClassName());
        assertEquals("ARBarrage", ar.getStringExtra("moduleName"));
        // UserSession is one shared instance, so it is cleared again for later tests.
        session.clearSession();
    }

    @Test
    public void newsRowOpensMarksReadDimsAndMoreNewsSwitchesTab() {
        HomeFragment f = home();
        RecyclerView rv = f.requireView().findViewById(R.id.rv_local_news);
        layout(rv);
        News news = (News) f.getNewsAdapter().getData().get(0);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(news.getInfo_url(), next().getStringExtra("url"));
        // Checks PushRepository off the main thread through bg until the clicked news id is
        // recorded.
        Backend.await(() -> bg(() -> PushRepository.INSTANCE.isNewsRecorded(news.getInfo_id())));
        // Lays out on each try so the row rebinds, until the title shows #991c1c1c, whose 0x99
        // alpha is 153 of 255, about 60 percent opaque.
        Backend.await(() -> {
            layout(rv);
            return ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title))
                    .getCurrentTextColor() == Color.parseColor("#991c1c1c");
        });
        // After the looper runs the transaction, a NewsFragment must be added and shown and the
        // home fragment hidden.
        f.requireView().findViewById(R.id.tv_more_news).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(x -> x instanceof NewsFragment && x.isAdded() && !x.isHidden()));
        assertTrue(f.isHidden());
    }

    @Test
    public void sellerAndScenicListsPageAndOpen() {
        SellerListActivity sellers = Robolectric.buildActivity(SellerListActivity.class).setup().get();
        // Advances two seconds of main-looper time so delayed startup work runs before the checks.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        toolbarOnTop(sellers);
        RecyclerView rv = sellers.findViewById(R.id.rv_sellers);
        // 10 sellers first, 13 after one load-more, a toast when the next load finds nothing, and
        // 10 again after the call with true.
        Backend.await(() -> rv.getAdapter().getItemCount() == 10);
        SmartRefreshLayout refresh = sellers.findViewById(R.id.senseu_refreshLayout);
        loadMore(refresh, false);
        Backend.await(() -> rv.getAdapter().getItemCount() == 13);
        loadMore(refresh, false);
        Backend.await(() -> "没有更多数据了".equals(toast()));
        loadMore(refresh, true);
        Backend.await(() -> rv.getAdapter().getItemCount() == 10);
        layout(rv);
        // The distance text, not the row, opens the walking route with a non-zero latitude extra.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_distance).performClick();
        Intent route = next();
        assertEquals(WalkingRouteActivity.class.getName(), route.getComponent().getClassName());
        assertNotEquals(0.0, route.getDoubleExtra("extra_lat", 0.0), 0.0);

        ScenicSpotServiceListActivity spots = Robolectric.buildActivity(ScenicSpotServiceListActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        toolbarOnTop(spots);
        RecyclerView rs = spots.findViewById(R.id.rv_scenic_spot_service);
        // Scenic spots page 10 then 12, and the first row opens a page whose url ends in the
        // scenic spot path.
        Backend.await(() -> rs.getAdapter().getItemCount() == 10);
        loadMore(spots.findViewById(R.id.senseu_refreshLayout), false);
        Backend.await(() -> rs.getAdapter().getItemCount() == 12);
        layout(rs);
        rs.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(next().getStringExtra("url").endsWith("/pages/scenic_spots/1"));
    }

    @Test
    public void walkingRouteWithAndWithoutLocationPermission() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, WalkingRouteActivity.class).putExtra("extra_lat", 36.2021).putExtra("extra_lng", 117.1372);
        WalkingRouteActivity denied = Robolectric.buildActivity(WalkingRouteActivity.class, intent).setup().get();
        // Calls the permission callback directly with a denial, and the activity must answer with
        // its location toast.
        denied.onRequestPermissionsResult(1001, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请打开定位权限!", toast());

        // With both permissions granted and a last GPS fix set, a new activity puts latitude 36.19
        // into the map's location data and adds one overlay.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(36.19);
        here.setLongitude(117.12);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        WalkingRouteActivity granted = Robolectric.buildActivity(WalkingRouteActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        toolbarOnTop(granted);
        BaiduMap map = granted.mBaiduMap;
        assertEquals(36.19, map.getLocationData().latitude, 1e-6);
        assertEquals(1, map.getOverlays().size());

        // Only create(), then destroy(); the map's location data must be null afterwards.
        ActivityController<WalkingRouteActivity> left = Robolectric.buildActivity(WalkingRouteActivity.class, intent).create();
        left.destroy();
        ShadowLooper.idleMainLooper();
        assertNull(left.get().mBaiduMap.getLocationData());
    }
}
