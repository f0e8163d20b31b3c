/*
 * Opens the Weex page activity, a Weex fragment and the web view activity under Robolectric and
 * checks what each shows and how it closes. openPage, which the module tests also use, starts a
 * page the way the app does and builds the activity from the intent it started. setUp must
 * therefore start the backend first and clear the activity stack that pages push to and pop from.
 */
package com.eldero.android.weexlib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.eldero.android.weexlib.intent.AbsWeexFragment;
import com.eldero.android.weexlib.intent.WXPageActivity;
import com.eldero.android.weexlib.intent.WebviewActivity;
import com.sensetime.aicity.Backend;
import com.sensetime.aicity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.bridge.activity.ActivityStack;

/** The Weex page host (activity and fragment) and the H5 page. */
@RunWith(RobolectricTestRunner.class)
public class WeexPageJobsTest {
    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[]{"arm64-v8a"});
        ActivityStack.getInstance().entries.clear();
    }

    /**
     * intentActivity only starts the activity, so the started intent is taken from the
     * application's shadow and built through create, start and resume; the final idle lets posted
     * render work run.
     */
    static WXPageActivity openPage(Application app, String url, String title) {
        WXPageActivity.intentActivity(app, url, title);
        Intent intent = shadowOf(app).getNextStartedActivity();
        WXPageActivity page = Robolectric.buildActivity(WXPageActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return page;
    }

    @Test
    public void pageRendersItsBundleAndRetriesAfterAnError() {
        WXPageActivity page = openPage(app, "http://127.0.0.1:18080/dist/views/home/index.js", "首页");
        assertEquals("首页", ((TextView) page.findViewById(R.id.weex_title)).getText().toString());
        // The stack entry is named by the path of the bundle URL, without scheme, host or port.
        assertEquals("/dist/views/home/index.js", ActivityStack.getInstance().entries.peek().getName());
        // The single child of the container is the rendered root view.
        assertEquals(1, ((FrameLayout) page.findViewById(R.id.container)).getChildCount());
        View error = page.findViewById(R.id.expection_limit);
        assertEquals(View.GONE, error.getVisibility());

        // An exception from the instance shows the error view; clicking refresh renders again, and
        // the view is hidden once the looper runs.
        page.onException(page.mInstance, "-1", "bundle failed");
        assertEquals(View.VISIBLE, error.getVisibility());
        page.findViewById(R.id.expection_refresh_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, error.getVisibility());

        // Back finishes the page and removes its stack entry, leaving the stack empty.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertTrue(ActivityStack.getInstance().entries.isEmpty());
    }

    @Test
    public void pageWithoutBundleOpensTheConfiguredLaunchUrl() {
        // An intent with no bundle falls back to the configured launch URL.
        Intent intent = new Intent(app, WXPageActivity.class);
        WXPageActivity page = Robolectric.buildActivity(WXPageActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1:18080/dist/index.js", page.mUri.toString());
    }

    /**
     * Gives AbsWeexFragment a plain FrameLayout as mContainer, the view rendered pages are added
     * to, since the test supplies no layout.
     */
    public static class Page extends AbsWeexFragment {
        @Override
        public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup parent, android.os.Bundle state) {
            mContainer = new FrameLayout(inflater.getContext());
            return mContainer;
        }
    }

    @Test
    public void fragmentRendersItsPage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        // The fragment is attached synchronously with commitNow before url is set; reload then
        // renders into mContainer.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.url = "http://127.0.0.1:18080/dist/views/news/index.js";
        page.reload();
        ShadowLooper.idleMainLooper();
        assertEquals(1, page.mContainer.getChildCount());
    }

    @Test
    public void webPageShowsItsUrlAndCloses() {
        Intent intent = new Intent(app, WebviewActivity.class).putExtra(WebviewActivity.URL, "http://127.0.0.1:18080/pages/news/1")
                .putExtra(WebviewActivity.TITLE, "新闻");
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        assertEquals("新闻", ((TextView) web.findViewById(R.id.webview_title)).getText().toString());
        assertEquals("http://127.0.0.1:18080/pages/news/1", shadowOf(web.webView).getLastLoadedUrl());
        // Mixed content is expected to be never allowed in the web view's settings.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.webView.getSettings().getMixedContentMode());
        web.findViewById(R.id.top_back_iv).performClick();
        assertTrue(web.isFinishing());

        // A second activity from the same intent is needed because the first is already finishing;
        // its close button must finish it too.
        WebviewActivity second = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        second.findViewById(R.id.top_close_iv).performClick();
        assertTrue(second.isFinishing());
    }
}
