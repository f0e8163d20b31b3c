/*
 * Failure page launched through the application instance rather than an Activity. It hides its
 * toolbar and fades out on close.
 */
package com.sensetime.base_module.ui;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import com.sensetime.base_module.R;
import com.sensetime.base_module.base.BaseActivity;
import com.sensetime.base_module.base.BaseApplication;
import com.sensetime.base_module.base.BasePresenter;

import app.common.base.event.RxBusEvent;
import app.base.fragment.Tagged;

import org.greenrobot.eventbus.EventBus;

/**
 * Full-screen failure page. Refresh posts an RxBusEvent on the default EventBus and
 * closes, so any reload is left to the subscribers.
 */
public class DataLoadFailedActivity extends BaseActivity<BasePresenter<Tagged>> {

  public static final int REQUEST_CODE_REFRESH_DATA = 1100;

  public static void startDataLoadFailedActivity() {
    Intent intent = new Intent();
    intent.setClass(BaseApplication.getInstance(), DataLoadFailedActivity.class);
    // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK. The page
    // is launched without a request code, so no result returns to a caller.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    BaseApplication.getInstance().startActivity(intent);
  }

  @Override
  public int provideContentViewId() {
    return R.layout.activity_data_load_failed;
  }

  @Nullable
  @Override
  public BasePresenter<Tagged> createPresenter() {
    return null;
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }

  @Override
  public void initView() {
    super.initView();
    // The toolbar is hidden after the base setup, so the page uses the full screen.
    showToolBar(false);
  }

  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.tv_refresh) {
      // The event is posted before finish(), so subscribers are notified as this page closes.
      EventBus.getDefault().post(new RxBusEvent());
      finish();
    }
  }
}
