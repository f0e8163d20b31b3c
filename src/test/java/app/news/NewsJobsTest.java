package app.news;

import static app.home.HomeJobsTest.bg;
import static app.home.HomeJobsTest.layout;
import static app.home.HomeJobsTest.next;
import static app.home.HomeJobsTest.toast;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.push.PushRepository;
import app.push.entity.PushMessage;
import com.blankj.utilcode.util.SPUtils;
import com.sensetime.aicity.AiCityApplication;
import com.sensetime.aicity.Backend;
import com.sensetime.aicity.R;
import com.sensetime.aicity.model.Banner;
import com.sensetime.aicity.ui.common.MiPushActivity;
import com.sensetime.aicity.ui.common.WebViewActivity;
import com.sensetime.aicity.ui.news.MessageActivity;
import com.sensetime.aicity.ui.news.MessageListActivity;
import com.umeng.message.entity.UMessage;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs N1-N4: news feed, opening a news item or banner, the message centre, an arriving push message. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {
    @Before
    public void setUp() {
        Backend.start();
    }

    private NewsFragment feed() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NewsFragment f = new NewsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        Backend.await(() -> f.getNewsAdapter().getData().size() == 5);
        return f;
    }

    @Test
    public void n1_feedPagesOfFiveLoadMoreNoMoreAndRefresh() {
        NewsFragment f = feed();
        Backend.await(() -> ((com.youth.banner.Banner<?, ?>) f.requireView().findViewById(R.id.banner)).getRealCount() == 4);
        RecyclerView rv = f.requireView().findViewById(R.id.rv_news);
        layout(rv);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(f.getNewsAdapter().getData().get(0).getInfo_title(), ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tvReadNum)).getText().length() > 0);
        f.onLoadMore(f.requireView().findViewById(R.id.senseu_refreshLayout));
        Backend.await(() -> f.getNewsAdapter().getData().size() == 10);
        f.onLoadMore(f.requireView().findViewById(R.id.senseu_refreshLayout));
        Backend.await(() -> f.getNewsAdapter().getData().size() == 13);
        f.onLoadMore(f.requireView().findViewById(R.id.senseu_refreshLayout));
        Backend.await(() -> "没有更多数据了".equals(toast()));
        f.onRefresh(f.requireView().findViewById(R.id.senseu_refreshLayout));
        Backend.await(() -> f.getNewsAdapter().getData().size() == 5);
    }

    @Test
    public void n2_newsRowOpensPageMarksReadAndBannerOpensPage() throws Exception {
        NewsFragment f = feed();
        RecyclerView rv = f.requireView().findViewById(R.id.rv_news);
        layout(rv);
        long id = f.getNewsAdapter().getData().get(0).getInfo_id();
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cl_container).performClick();
        Intent page = next();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(f.getNewsAdapter().getData().get(0).getInfo_url(), page.getStringExtra("url"));
        Backend.await(() -> bg(() -> PushRepository.INSTANCE.isNewsRecorded(id)));
        layout(rv);
        TextView title = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle);
        Backend.await(() -> title.getCurrentTextColor() == Color.parseColor("#991c1c1c"));
        Banner banner = new Banner(1, "b", "u", "http://127.0.0.1/pages/banners/1");
        new BannerClickListener(f, List.of(banner)).OnBannerClick(null, 0);
        assertEquals(banner.getBanner_info_url(), next().getStringExtra("url"));
    }

    @Test
    public void n3_messageCentreCountThenStoredMessagesList() throws Exception {
        SPUtils.getInstance().put("unread_num", 3);
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class).setup().get();
        TextView badge = centre.findViewById(R.id.tvBadge);
        assertEquals("3", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        centre.findViewById(R.id.clMessage).performClick();
        assertEquals(MessageListActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(0, SPUtils.getInstance().getInt("unread_num", -1));

        MessageListActivity empty = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        Backend.await(() -> empty.mAdapter.hasEmptyView() && empty.mAdapter.getEmptyLayout().getChildCount() > 0);
        empty.mAdapter.getEmptyLayout().getChildAt(0).performClick();
        assertEquals("刷新了", ShadowToast.getTextOfLatestToast());

        PushMessage push = new PushMessage();
        push.setTitle("停水通知");
        push.setContent("明日停水");
        push.setTime(1650000000000L);
        bg(() -> { PushRepository.INSTANCE.insertPush(push); return true; });
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        Backend.await(() -> list.mAdapter.getData().size() == 1);
        RecyclerView rv = list.findViewById(R.id.mRecyclerView);
        layout(rv);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("停水通知", ((TextView) row.findViewById(R.id.mes_title)).getText().toString());
        assertEquals("明日停水", ((TextView) row.findViewById(R.id.mes_content)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.mes_date)).getText().toString().startsWith("2022-04-15"));
        row.performClick();
        assertTrue(toast().startsWith("position0--"));
    }

    @Test
    public void n4_pushIsStoredCountedAndItsTapOpensTheUrl() throws Exception {
        int unread = SPUtils.getInstance().getInt("unread_num", 0);
        new AiCityApplication.PushMessageHandler().dealWithCustomMessage(AiCityApplication.instance,
                new UMessage(new JSONObject("{\"msg_id\":\"9\",\"display_type\":\"custom\",\"body\":{\"title\":\"新消息\",\"text\":\"内容\",\"custom\":\"x\"}}")));
        Backend.await(() -> SPUtils.getInstance().getInt("unread_num", 0) == unread + 1);
        assertTrue(bg(() -> PushRepository.INSTANCE.getAllPush().stream().anyMatch(p -> "新消息".equals(p.getTitle()))));
        MiPushActivity tap = Robolectric.buildActivity(MiPushActivity.class).setup().get();
        tap.onMessage(new Intent().putExtra("body", "{\"after_open\":\"go_url\",\"url\":\"http://127.0.0.1/pages/news/101\"}"));
        Intent page = next();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/pages/news/101", page.getStringExtra("url"));
        tap.onMessage(new Intent().putExtra("body", "{\"after_open\":\"go_app\",\"url\":\"\"}"));
        assertEquals("com.sensetime.aicity.ui.common.MainActivity", next().getComponent().getClassName());
    }
}
