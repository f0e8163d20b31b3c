/*
 * Exercises the news tab, its reply callbacks, the message centre and the push path under
 * Robolectric, using HomeJobsTest's helpers for layout, toasts, the next started intent, bg calls
 * and the toolbar. feed() hosts a NewsFragment in a bare AppCompatActivity and waits for its first
 * page of five items, so every feed test starts from that state. Paging is driven through the
 * refresh layout by loadMore, while BannerCallback and NewsCallback are also called directly with
 * hand-built replies to check missing fields. Unread counts live in SPUtils under "unread_num" and
 * stored pushes in PushRepository, which the tests read through bg.
 */
package app.news;

import static app.home.HomeJobsTest.bg;
import static app.home.HomeJobsTest.layout;
import static app.home.HomeJobsTest.next;
import static app.home.HomeJobsTest.toast;
import static app.home.HomeJobsTest.toolbarOnTop;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.push.PushRepository;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sensetime.aicity.ui.news.NewsPresenter;
import com.sensetime.aicity.utils.rx_retrofit.BaseResponse;
import retrofit2.Response;
import app.push.entity.PushMessage;
import com.blankj.utilcode.util.SPUtils;
import com.sensetime.aicity.AiCityApplication;
import com.sensetime.aicity.Backend;
import com.sensetime.aicity.R;
import com.sensetime.aicity.ui.common.MiPushActivity;
import com.sensetime.aicity.ui.common.WebViewActivity;
import com.sensetime.aicity.ui.news.MessageActivity;
import com.sensetime.aicity.ui.news.MessageListActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.message.entity.UMessage;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** News feed, opening a news item or banner, the message centre, an arriving push message. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {
    @Before
    public void setUp() {
        // Only Backend is started; nothing here resets SPUtils or PushRepository between tests.
        Backend.start();
    }

    /**
     * commitNow creates the fragment's view at once, and the wait for five items marks the first
     * page as loaded.
     */
    private NewsFragment feed() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NewsFragment f = new NewsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        Backend.await(() -> f.getNewsAdapter().getData().size() == 5);
        return f;
    }

    /** What the refresh layout does when the list is scrolled to its end (or pulled down, to refresh). */
    public static void loadMore(SmartRefreshLayout refresh, boolean orRefresh) {
        // The first idle lets the layout settle and the second lets the triggered load be posted;
        // autoRefresh or autoLoadMore returns false when the layout starts nothing, which fails
        // the assert.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(orRefresh ? refresh.autoRefresh() : refresh.autoLoadMore());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void feedPagesOfFiveLoadMoreNoMoreAndRefresh() {
        NewsFragment f = feed();
        Backend.await(() -> ((com.youth.banner.Banner<?, ?>) f.requireView().findViewById(R.id.banner)).getRealCount() == 4);
        RecyclerView rv = f.requireView().findViewById(R.id.rv_news);
        layout(rv);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(f.getNewsAdapter().getData().get(0).getInfo_title(), ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tvReadNum)).getText().length() > 0);
        SmartRefreshLayout refresh = f.requireView().findViewById(R.id.senseu_refreshLayout);
        // The list grows 5, then 10, then 13, so the third page holds only 3 items; the next load
        // yields the no-more-data toast, after which autoLoadMore starts nothing.
        loadMore(refresh, false);
        Backend.await(() -> f.getNewsAdapter().getData().size() == 10);
        loadMore(refresh, false);
        Backend.await(() -> f.getNewsAdapter().getData().size() == 13);
        loadMore(refresh, false);
        Backend.await(() -> "没有更多数据了".equals(toast()));
        assertFalse(refresh.autoLoadMore());
        // A refresh replaces the list with the first page, bringing it back to 5.
        loadMore(refresh, true);
        Backend.await(() -> f.getNewsAdapter().getData().size() == 5);
    }

    @Test
    public void repliesWithoutBannersOrServerTime() {
        NewsFragment f = feed();
        NewsPresenter presenter = f.getPresenter();
        JsonObject data = new JsonObject();
        // The reply's data is an empty object with no banner list, and the banner must then hold 0
        // items.
        new BannerCallback(presenter).onResponse(presenter.getApi().getBanners(5), Response.success(new BaseResponse<>("0", "success", data)));
        assertEquals(0, ((com.youth.banner.Banner<?, ?>) f.requireView().findViewById(R.id.banner)).getRealCount());
        // One item with server_time null: it is appended to the five already loaded, making 6, and
        // the adapter's created time falls back to the local clock, so it is at least the time
        // taken just before the call.
        data = JsonParser.parseString("{\"infoes\":[{\"info_id\":201,\"info_title\":\"t\"}],\"server_time\":null}").getAsJsonObject();
        long before = System.currentTimeMillis();
        new NewsCallback(presenter).onResponse(presenter.getApi().getInformations(5, 5), Response.success(new BaseResponse<>("0", "success", data)));
        assertEquals(6, f.getNewsAdapter().getData().size());
        assertTrue(f.getNewsAdapter().getCreatedAt() >= before);
    }

    @Test
    public void newsRowOpensPageMarksReadAndBannerOpensPage() throws Exception {
        NewsFragment f = feed();
        RecyclerView rv = f.requireView().findViewById(R.id.rv_news);
        layout(rv);
        long id = f.getNewsAdapter().getData().get(0).getInfo_id();
        // The tap both opens the item's url and records its id as read in PushRepository.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cl_container).performClick();
        Intent page = next();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(f.getNewsAdapter().getData().get(0).getInfo_url(), page.getStringExtra("url"));
        Backend.await(() -> bg(() -> PushRepository.INSTANCE.isNewsRecorded(id)));
        // Laying out again rebinds the row, after which a read title takes the #991c1c1c colour.
        layout(rv);
        TextView title = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle);
        Backend.await(() -> title.getCurrentTextColor() == Color.parseColor("#991c1c1c"));
        com.youth.banner.Banner<?, ?> banner = f.requireView().findViewById(R.id.banner);
        Backend.await(() -> banner.getRealCount() == 4);
        layout(banner);
        // The banner's ViewPager2 holds its pages in an inner RecyclerView at child 0, so the
        // current page's holder is looked up there.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView.performClick();
        assertTrue(next().getStringExtra("url").endsWith("/pages/banners/1"));
    }

    @Test
    public void messageCentreCountThenStoredMessagesList() throws Exception {
        // A seeded count of 3 appears on the badge, and opening the list resets it to 0.
        SPUtils.getInstance().put("unread_num", 3);
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class).setup().get();
        toolbarOnTop(centre);
        TextView badge = centre.findViewById(R.id.tvBadge);
        assertEquals("3", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        centre.findViewById(R.id.clMessage).performClick();
        assertEquals(MessageListActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(0, SPUtils.getInstance().getInt("unread_num", -1));

        MessageListActivity empty = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        // With no stored pushes the list shows an empty view whose first child refreshes when
        // tapped.
        Backend.await(() -> empty.mAdapter.hasEmptyView() && empty.mAdapter.getEmptyLayout().getChildCount() > 0);
        empty.mAdapter.getEmptyLayout().getChildAt(0).performClick();
        assertEquals("刷新了", ShadowToast.getTextOfLatestToast());

        PushMessage push = new PushMessage();
        push.setTitle("停水通知");
        push.setContent("明日停水");
        push.setTime(1650000000000L);
        // The insert goes through bg, as every PushRepository call in these tests does.
        bg(() -> { PushRepository.INSTANCE.insertPush(push); return true; });
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        toolbarOnTop(list);
        Backend.await(() -> list.mAdapter.getData().size() == 1);
        RecyclerView rv = list.findViewById(R.id.mRecyclerView);
        layout(rv);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("停水通知", ((TextView) row.findViewById(R.id.mes_title)).getText().toString());
        assertEquals("明日停水", ((TextView) row.findViewById(R.id.mes_content)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.mes_date)).getText().toString().startsWith("2022-04-15"));
        row.performClick();
        // A row tap toasts text that starts with the row's position.
        assertTrue(toast().startsWith("position0--"));
    }

    @Test
    public void pushIsStoredCountedAndItsTapOpensTheUrl() throws Exception {
        // Read first because earlier tests may have left the count non-zero.
        int unread = SPUtils.getInstance().getInt("unread_num", 0);
        UMessage message = new UMessage(new JSONObject("{\"msg_id\":\"9\",\"display_type\":\"custom\",\"body\":{\"title\":\"新消息\",\"text\":\"内容\",\"custom\":\"x\"}}"));
        new AiCityApplication.PushMessageHandler().dealWithCustomMessage(AiCityApplication.instance, message);
        // The same message handled twice adds 2 to the count, so repeats are counted separately,
        // not merged.
        new AiCityApplication.PushMessageHandler().dealWithCustomMessage(AiCityApplication.instance, message);
        Backend.await(() -> SPUtils.getInstance().getInt("unread_num", 0) == unread + 2);
        assertTrue(bg(() -> PushRepository.INSTANCE.getAllPush().stream().anyMatch(p -> "新消息".equals(p.getTitle()))));
        MiPushActivity tap = Robolectric.buildActivity(MiPushActivity.class).setup().get();
        // A go_url body opens its url in WebViewActivity, while the go_app body below starts
        // MainActivity.
        tap.onMessage(new Intent().putExtra("body", "{\"after_open\":\"go_url\",\"url\":\"http://127.0.0.1/pages/news/101\"}"));
        Intent page = next();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/pages/news/101", page.getStringExtra("url"));
        tap.onMessage(new Intent().putExtra("body", "{\"after_open\":\"go_app\",\"url\":\"\"}"));
        assertEquals("com.sensetime.aicity.ui.common.MainActivity", next().getComponent().getClassName());
    }
}
