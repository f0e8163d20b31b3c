/*
 * Offline page started for a result with REQUEST_CODE_NONE_NETWORK. Refresh rechecks connectivity
 * after a delay and closes with RESULT_OK only when the network is back. Another button opens the
 * system wireless settings.
 */
package com.sensetime.base_module.ui;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.Nullable;

import com.sensetime.base_module.R;
import com.sensetime.base_module.base.BaseActivity;
import com.sensetime.base_module.base.BasePresenter;

import app.common.base.event.RxBusEvent;
import app.base.fragment.Tagged;

import app.common.widget.loading.LoadingUtils;

import org.greenrobot.eventbus.EventBus;

public class NoneNetworkActivity extends BaseActivity<BasePresenter<Tagged>> {

  public static final int REQUEST_CODE_NONE_NETWORK = 1099;

  public static void startNoneNetworkActivity(Activity activity) {
    Intent intent = new Intent();
    intent.setClass(activity, NoneNetworkActivity.class);
    activity.startActivityForResult(intent, REQUEST_CODE_NONE_NETWORK);
  }

  @Override
  public int provideContentViewId() {
    return R.layout.activity_none_network;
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
    showToolBar(false);
  }

  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.tv_refresh) {
      LoadingUtils.showLoading(v.getContext(), "加载中");
      // After 1500 ms the loading indicator is dismissed in every case. If the network is still
      // unavailable, the page stays open with no result set, so the user can retry.
      mHandler.postDelayed(() -> {
        LoadingUtils.dismissLoading();
        if (LoadingUtils.isNetworkAvailable()) {
          EventBus.getDefault().post(new RxBusEvent());
          // RESULT_OK tells the starting activity, under request code 1099, that connectivity
          // returned. The RxBusEvent reaches any other subscribers.
          setResult(Activity.RESULT_OK);
          finish();
        }
      }, 1500);
    } else if (id == R.id.tv_set_network) {
      // Settings opens as a separate screen, and returning from it does not refresh this page by
      // itself.
      startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
  }
}
