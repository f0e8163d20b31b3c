/*
 * Handles clicks on a HomeFragment's two lists, with kind choosing the list. A news click opens
 * the article's web page when it has no resources or its first resource has type 0, marks the item
 * read on an IO coroutine and refreshes its row. A local service click logs an analytics event. It
 * then asks a vendor 1 user to log in, or opens the service with the user's ID card, or passes the
 * service to a handler registered under its affair mark.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.eldero.android.weexlib.intent.WXPageActivity;
import com.sensetime.aicity.model.LocalService;
import com.sensetime.aicity.model.News;
import com.sensetime.aicity.ui.common.WebViewActivity;
import com.sensetime.aicity.ui.common.WebViewStyle;
import com.umeng.analytics.MobclickAgent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.bridge.face.core.ServerConfig;
import app.home.HandlerRegistry;
import app.home.HomeFragment;
import app.home.MarkNewsReadCoroutineKt;
import app.prefs.delegate.UserSession;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.HashMap;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;

public final class ItemClickHandler implements OnItemClickListener {
    public final int kind;
    public final Object target;

    public ItemClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
        // kind 0 handles local service items, kind 1 handles news items
        switch (this.kind) {
            // Any kind other than 0 or 1 throws a NullPointerException.
            default: {
                throw null;
            }
            case 1: {
                // checkNotNullParameter throws on null, so the throw null after it is never
                // reached.
                if (adapter == null) {
                    Intrinsics.checkNotNullParameter(adapter, "adapter");
                    throw null;
                }
                if (view == null) {
                    Intrinsics.checkNotNullParameter(view, "view");
                    throw null;
                }
                News news = (News) ((HomeFragment)this.target).getNewsAdapter().getData().get(position);
                Collection collection = news.getRes();
                boolean noRes = collection == null || collection.isEmpty();
                // A news item whose first resource has any other type does nothing: no page, no
                // read mark, no refresh.
                if (noRes || news.getRes().get(0).getType() == 0) {
                    FragmentActivity fragmentActivity = ((HomeFragment)this.target).getActivity();
                    // With no attached activity no page opens, but the item is still marked read
                    // and its row refreshed.
                    if (fragmentActivity != null) {
                        MobclickAgent.onEvent(((HomeFragment)this.target).getActivity(), "News-detail");
                        Intrinsics.checkNotNullExpressionValue(fragmentActivity, "it");
                        WebViewActivity.start(fragmentActivity, "\u8d44\u8baf", news.getInfo_url(), WebViewStyle.DEFAULT);
                    }
                    // The launch on GlobalScope returns at once, so the row refresh below runs
                    // without waiting for markNewsRead to finish.
                    BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> MarkNewsReadCoroutineKt.markNewsRead(news, continuation));
                    ((HomeFragment)this.target).getNewsAdapter().notifyItemChanged(position);
                }
                return;
            }
            case 0: 
        }
        if (adapter == null) {
            Intrinsics.checkNotNullParameter(adapter, "adapter");
            throw null;
        }
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }
        LocalService localService = (LocalService) ((HomeFragment)this.target).getLocalServicesAdapter().getData().get(position);
        // The pending service is kept only when the login page opens instead (see below).
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        // Every local service click sends this event, whatever its vendor and login state.
        hashMap.put("affair_title", localService.getAffair_title());
        hashMap.put("affair_url", localService.getAffair_url());
        hashMap.toString();
        MobclickAgent.onEventObject(((HomeFragment)this.target).getActivity(), "Homepage-icon", hashMap);
        if (localService.getVendor() == 1) {
            // vendor 1 services need a logged-in user; otherwise the login page opens
            String token = UserSession.Companion.getInstance().getToken();
            // A null token and an empty token both count as logged out.
            if (TextUtils.isEmpty(token)) {
                ((HomeFragment)this.target).setPendingService(localService);
                WXPageActivity.intentActivity(((HomeFragment)this.target).getActivity(), ServerConfig.loginUrl, "\u7528\u6237\u767b\u5f55");
                return;
            }
            // A logged-in user whose service has a null or empty affair URL gets nothing beyond
            // the event.
            if (!(localService.getAffair_url() == null || localService.getAffair_url().length() == 0)) {
                ((HomeFragment)this.target).openLocalService(localService, UserSession.Companion.getInstance().getUser_id_card());
            }
        } else {
            // An affair mark with no registered handler leaves only the analytics event.
            HandlerRegistry.ActionHandler actionHandler = HandlerRegistry.INSTANCE.getHandlers().get(localService.getAffair_mark());
            if (actionHandler != null) {
                // Unlike getActivity on the news path, requireActivity throws when the fragment is
                // detached.
                FragmentActivity fragmentActivity = ((HomeFragment)this.target).requireActivity();
                Intrinsics.checkNotNullExpressionValue(fragmentActivity, "requireActivity()");
                actionHandler.handle(fragmentActivity, null);
            }
        }
    }
}
