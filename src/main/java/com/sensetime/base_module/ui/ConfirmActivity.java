/*
 * Dialog-style confirmation screen. Callers pack the title, content, button labels and a
 * cancelable flag into a Bundle via getIntentData, then start the screen for a result from an
 * activity or a fragment, with a fade transition either way. initView reads the extras back and
 * hides each view whose text is null or empty. Confirm returns RESULT_OK with the launching
 * Intent, cancel returns RESULT_CANCELED, and back is ignored when the screen is not cancelable.
 */
package com.sensetime.base_module.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sensetime.base_module.R;
import com.sensetime.base_module.base.BaseActivity;
import com.sensetime.base_module.base.BasePresenter;

import app.base.fragment.BaseFragment;
import app.base.fragment.Tagged;

public class ConfirmActivity extends BaseActivity {
  public static final String KEY_TITLE = "key_title";
  public static final String KEY_CONTENT = "key_content";
  public static final String KEY_CONFIRM_BTN = "key_confirm_btn";
  public static final String KEY_CANCEL_BTN = "key_cancel_btn";
  public static final String KEY_CANCELABLE = "key_cancelable";

  public static final int ACTIVITY_REQUEST_CONFIRM = 200;

  /**
   * Defaults to true and is replaced in initView by the KEY_CANCELABLE extra, which also falls
   * back to true when absent.
   */
  public boolean cancelable = true;

  public static Bundle getIntentData(String title, String content, String confirmBtn,
      String cancelBtn, boolean cancelable) {
    Bundle bundle = new Bundle();
    bundle.putString(KEY_TITLE, title);
    bundle.putString(KEY_CONTENT, content);
    bundle.putString(KEY_CONFIRM_BTN, confirmBtn);
    bundle.putString(KEY_CANCEL_BTN, cancelBtn);
    bundle.putBoolean(KEY_CANCELABLE, cancelable);
    return bundle;
  }

  public static void startActivity(BaseActivity activity, String title, String content,
      String confirmBtn, String cancelBtn, boolean cancelable, int requestCode) {
    // The request code is passed through unchanged, so the caller's onActivityResult must match on
    // the value it supplied.
    activity.startActivityForResult(ConfirmActivity.class,
        getIntentData(title, content, confirmBtn, cancelBtn, cancelable), requestCode);
    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }

  public static void startActivity(BaseFragment fragment, String title, String content,
      String confirmBtn, String cancelBtn, boolean cancelable, int requestCode) {
    fragment.openActivityForResult(ConfirmActivity.class,
        getIntentData(title, content, confirmBtn, cancelBtn, cancelable), requestCode);
    // getActivity() is dereferenced directly, so this must be called while the fragment is
    // attached.
    fragment.getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }

  @Override
  public void finish() {
    // Set before super.finish() so closing uses the same fade as opening.
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    super.finish();
  }

  @Override
  public int provideContentViewId() {
    return R.layout.activity_confirm;
  }

  @Nullable
  @Override
  public BasePresenter<? extends Tagged> createPresenter() {
    return null;
  }

  @Override
  public void initView() {
    cancelable = getIntent().getBooleanExtra(KEY_CANCELABLE, true);

    TextView tvTitle = findViewById(R.id.title_view);
    String title = getIntent().getStringExtra(KEY_TITLE);
    // TextUtils.isEmpty treats null and "" alike, so an absent or empty extra hides the view
    // rather than showing blank text.
    if (!TextUtils.isEmpty(title)) {
      tvTitle.setVisibility(View.VISIBLE);
      tvTitle.setText(title);
    } else {
      tvTitle.setVisibility(View.GONE);
    }

    TextView tvContent = findViewById(R.id.tv_content);
    String content = getIntent().getStringExtra(KEY_CONTENT);
    if (!TextUtils.isEmpty(content)) {
      tvContent.setVisibility(View.VISIBLE);
      tvContent.setText(content);
    } else {
      tvContent.setVisibility(View.GONE);
    }

    TextView tvConfirm = findViewById(R.id.tv_confirm);
    String confirm = getIntent().getStringExtra(KEY_CONFIRM_BTN);
    if (!TextUtils.isEmpty(confirm)) {
      tvConfirm.setVisibility(View.VISIBLE);
      tvConfirm.setText(confirm);
    } else {
      tvConfirm.setVisibility(View.GONE);
      // The divider is hidden when either button is missing, since a single button has nothing to
      // separate. The null check allows a layout without a divider.
      if (findViewById(R.id.iv_divider) != null) {
        findViewById(R.id.iv_divider).setVisibility(View.GONE);
      }
    }

    TextView tvCancel = findViewById(R.id.tv_cancel);
    String cancel = getIntent().getStringExtra(KEY_CANCEL_BTN);
    if (!TextUtils.isEmpty(cancel)) {
      tvCancel.setVisibility(View.VISIBLE);
      tvCancel.setText(cancel);
    } else {
      tvCancel.setVisibility(View.GONE);
      if (findViewById(R.id.iv_divider) != null) {
        findViewById(R.id.iv_divider).setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onBackPressed() {
    // When cancelable is false the back press is swallowed, and the user must tap a button to
    // close.
    if (cancelable) {
      getOnBackPressedDispatcher().onBackPressed();
    }
  }

  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.tv_confirm) {
      // Returns the launching Intent as result data, so the caller gets its own extras (title,
      // labels, flag) back with RESULT_OK.
      setResult(RESULT_OK, getIntent());
      finish();
    } else if (id == R.id.tv_cancel) {
      setResult(RESULT_CANCELED);
      finish();
    }
  }

  @Override
  public void onPointerCaptureChanged(boolean hasCapture) {
  }

}
