/*
 * Full-screen notice for a failed data load. start() launches it from the context held by
 * ContextHolder, and tapping refresh posts a RefreshEvent on the default EventBus so subscribers
 * can reload, then closes with a fade.
 */
package com.dallelix.base_module.ui;

import android.content.Intent;
import android.view.View;

import com.dallelix.base_module.R;
import com.dallelix.base_module.base.BaseActivity;
import com.dallelix.base_module.base.BasePresenter;
import com.dallelix.base_module.base.BaseView;
import com.dallelix.base_module.base.ContextHolder;
import com.dallelix.base_module.event.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

public class DataLoadFailedActivity extends BaseActivity<BasePresenter<BaseView>> {
    @Override
    public int getLayoutId() {
        return R.layout.activity_data_load_failed;
    }

    @Override
    public BasePresenter<BaseView> createPresenter() {
        return null;
    }

    public static void start(){
        Intent intent = new Intent();
        intent.setClass(ContextHolder.getContext(), DataLoadFailedActivity.class);
        // The context used here may not be an Activity, and starting an activity from a
        // non-activity context without this flag throws at runtime.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextHolder.getContext().startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_refresh) {
            EventBus.getDefault().post(new RefreshEvent());
            finish();
        }
    }

    @Override
    public void setupViews() {
        super.setupViews();
        // The theme may have no action bar, so it is checked before hiding.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }
}
