/*
 * Screen shown while the network is down, opened for a result with request code 1099. Refresh
 * shows a loading indicator and, after a delay, posts a RefreshEvent, returns RESULT_OK and
 * closes, but only if the network is back. The other button opens the system wireless settings.
 */
package com.dallelix.base_module.ui;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import app.common.widget.loading.LoadingUtils;

import com.dallelix.base_module.R;
import com.dallelix.base_module.base.BaseActivity;
import com.dallelix.base_module.base.BasePresenter;
import com.dallelix.base_module.base.BaseView;
import com.dallelix.base_module.event.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

public class NoneNetworkActivity extends BaseActivity<BasePresenter<BaseView>> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_none_network;
    }

    @Override
    public BasePresenter<BaseView> createPresenter() {
        return null;
    }

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, NoneNetworkActivity.class);
        // Callers match 1099 in onActivityResult; RESULT_OK comes only from a successful refresh,
        // and a back press leaves the default RESULT_CANCELED.
        activity.startActivityForResult(intent, 1099);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_refresh) {
            LoadingUtils.showLoading(v.getContext(), "加载中");
            // The check runs 1500 ms after the tap. If the network is still down the screen stays open and
            // the user can tap again.
            handler.postDelayed(() -> {
                // The indicator is dismissed before the check, so it also goes away when the
                // network is still down.
                LoadingUtils.dismissLoading();
                if (LoadingUtils.isNetworkAvailable()) {
                    EventBus.getDefault().post(new RefreshEvent());
                    setResult(RESULT_OK);
                    finish();
                }
            }, 1500);
        } else if (id == R.id.tv_set_network) {
            // Settings opens on top of this screen, so on return the user can tap refresh.
            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            startActivity(intent);
        }
    }

    @Override
    public void setupViews() {
        super.setupViews();
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }
}
