/*
 * Shows a confirmation screen whose title, message and two button labels come from intent extras,
 * hiding each view whose text is null or empty. Confirm finishes with RESULT_OK and the launching
 * intent, and cancel finishes with RESULT_CANCELED. When the cancelable extra is false, the back
 * key does nothing.
 */
package com.dallelix.base_module.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dallelix.base_module.R;
import com.dallelix.base_module.base.BaseActivity;
import com.dallelix.base_module.base.BasePresenter;
import com.dallelix.base_module.base.BaseView;

public class ConfirmActivity extends BaseActivity {
    /**
     * Starts as true and is overwritten in setupViews from the key_cancelable extra, which
     * onBackPressed then reads.
     */
    public boolean cancelable = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm;
    }

    @Override
    public BasePresenter<? extends BaseView> createPresenter() {
        return null;
    }

    /**
     * The keys must match the ones setupViews reads, and the bundle reaches it only if the caller
     * adds it to the launching intent's extras; passing null or an empty string for a label hides
     * that view.
     */
    public static Bundle createArguments(String title, String content, String confirmText, String cancelText, boolean cancelable) {
        Bundle args = new Bundle();

        args.putString("key_title", title);
        args.putString("key_content", content);
        args.putString("key_confirm_btn", confirmText);
        args.putString("key_cancel_btn", cancelText);
        args.putBoolean("key_cancelable", cancelable);

        return args;
    }

    @Override
    public void finish() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // With cancelable false the back press is swallowed, so the user has to pick one of the
        // buttons.
        if (cancelable) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            // Passing back the launching intent returns its extras, including the texts shown, to
            // the caller's onActivityResult.
            setResult(RESULT_OK, getIntent());
            finish();
        } else if (id == R.id.tv_cancel) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void setupViews() {
        cancelable = getIntent().getBooleanExtra("key_cancelable", true);
        TextView titleView = findViewById(R.id.title_view);
        String title = getIntent().getStringExtra("key_title");
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        TextView contentView = findViewById(R.id.tv_content);
        String content = getIntent().getStringExtra("key_content");
        if (!TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content);
        } else {
            contentView.setVisibility(View.GONE);
        }

        TextView confirmView = findViewById(R.id.tv_confirm);
        String confirmText = getIntent().getStringExtra("key_confirm_btn");
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setVisibility(View.VISIBLE);
            confirmView.setText(confirmText);
        } else {
            confirmView.setVisibility(View.GONE);
            // Either missing button hides the divider, so the divider shows only when both labels
            // are present.
            if (findViewById(R.id.iv_divider) != null) {
                findViewById(R.id.iv_divider).setVisibility(View.GONE);
            }
        }

        TextView cancelView = findViewById(R.id.tv_cancel);
        String cancelText = getIntent().getStringExtra("key_cancel_btn");
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setVisibility(View.VISIBLE);
            cancelView.setText(cancelText);
        } else {
            cancelView.setVisibility(View.GONE);
            if (findViewById(R.id.iv_divider) != null) {
                findViewById(R.id.iv_divider).setVisibility(View.GONE);
            }
        }
    }

}
