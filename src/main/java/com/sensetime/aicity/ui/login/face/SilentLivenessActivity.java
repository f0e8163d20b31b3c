/*
 * Face liveness screen built on the silent liveness base activity, used for login, face setup and
 * real-name authentication. onPostCreate checks the network, reads the mode and auth type from the
 * intent, and creates a FaceLivenessPresenter that drives this activity through the LivenessView
 * callbacks. Camera frames go to SilentLivenessApi only while mStartInputData is true. The online
 * check turns input off and shows a spinner, and reBegin restarts the API and turns input back on.
 * Success shows a mode-specific toast and finishes; failure shows a blocking dialog that offers a
 * retry or a way out.
 */
package com.sensetime.aicity.ui.login.face;

import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sensetime.aicity.R;
import com.sensetime.aicity.ui.login.MainLoginActivity;
import com.sensetime.aicity.utils.DeviceUtils;
import com.sensetime.liveness.silent.AbstractSilentLivenessActivity;
import com.sensetime.liveness.silent.util.NetworkUtil;
import com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi;
import com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

import com.gyf.immersionbar.ImmersionBar;
import app.face.liveness.FaceLivenessPresenter;
import app.face.liveness.LivenessView;

import org.jetbrains.annotations.NotNull;

public class SilentLivenessActivity extends AbstractSilentLivenessActivity implements LivenessView  {
    public static final String API_KEY = "YOUR_API_KEY";
    public static final String API_SECRET = "YOUR_API_SECRET";

    public static final String KEY_MODE = "key_mode";
    /**
     * Stays MODE_LOGIN until onPostCreate reads KEY_MODE; onSuccess and onFailure choose their
     * texts from it.
     */
    public int mode = MODE_LOGIN;

    public static final String KEY_AUTH_TYPE = "KEY_AUTH_TYPE";
    /**
     * Stays -1 when the intent carries no KEY_AUTH_TYPE, and is passed unchanged to the presenter.
     */
    public int authType = -1;

    public static final String KEY_IDENTIFY_CODE = "key_identify_code";
    public static final String KEY_NAME = "key_name";
    public static final String KEY_RELATION = "key_relation";
    public static final String KEY_SCHOOL_ID = "key_school_id";

    public static final int MODE_LOGIN = 1;
    public static final int MODE_SETUP = 2;

    public static final int MODE_AUTH = 3;
    public static final int AUTH_TYPE_PARENT = 1;
    public static final int AUTH_TYPE_STUDENT = 2;

    // 用于统计在线活体检测的耗时，无需关注
    public long startTime;

    @Override
    public void updateTipsView(@NotNull String tips) {
        mTipsView.setText(tips);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // statusBarDarkFont is called twice; the later call, with false and a 0.2 alpha, is the
        // setting in force when init applies the black status bar.
        ImmersionBar builder = ImmersionBar.with(this);
        builder.statusBarDarkFont(true);
        builder.statusBarColor(android.R.color.black);
        builder.statusBarDarkFont(false, 0.2f);
        builder.init();
    }

    @Override
    public void onSuccess() {
        // 在线活体检测最终结果通过onSuccess()回调。
        Toast toast = new Toast(this);
        // Inflating with a null parent drops the layout's root params, so the 270dp width is set
        // in code below.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_verify_toast_view, null);
        // A mode outside 1 to 3 leaves the layout's own toast text.
        if (mode == MODE_LOGIN) {
            ((TextView)view.findViewById(R.id.tv_toast)).setText("登录成功");
        } else if (mode == MODE_SETUP) {
            ((TextView)view.findViewById(R.id.tv_toast)).setText("人脸设置成功");
        } else if (mode == MODE_AUTH) {
            ((TextView)view.findViewById(R.id.tv_toast)).setText("实名认证成功");
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DeviceUtils.INSTANCE.convertDpToPx(this, 270.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.layout_root).setLayoutParams(layoutParams);

        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // The toast is already shown, so it stays visible after finish closes this screen.
        finish();
    }

    @Override
    public void onFailure(String detail) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_verify_dialog_view, null);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();

        // A null or empty detail keeps the dialog's default error text.
        if (!TextUtils.isEmpty(detail)) {
            ((TextView) view.findViewById(R.id.tv_error_msg)).setText(detail);
        }
        if (mode == MODE_LOGIN) {
            ((TextView) view.findViewById(R.id.tv_left)).setText("其他方式");
            ((TextView) view.findViewById(R.id.tv_dialog_title)).setText("登录失败");

            // Login failure offers another way to sign in: it opens MainLoginActivity, then closes
            // the dialog and this screen.
            view.findViewById(R.id.tv_left).setOnClickListener(v -> {
                startActivity(new Intent(SilentLivenessActivity.this, MainLoginActivity.class));
                dialog.dismiss();
                finish();
            });
        } else if (mode == MODE_SETUP) {
            ((TextView) view.findViewById(R.id.tv_left)).setText("退出");
            ((TextView) view.findViewById(R.id.tv_dialog_title)).setText("人脸设置失败");

            view.findViewById(R.id.tv_left).setOnClickListener(v -> {
                dialog.dismiss();
                finish();
            });
        } else if (mode == MODE_AUTH) {
            ((TextView) view.findViewById(R.id.tv_left)).setText("退出");
            ((TextView) view.findViewById(R.id.tv_dialog_title)).setText("实名认证失败");

            view.findViewById(R.id.tv_left).setOnClickListener(v -> {
                dialog.dismiss();
                finish();
            });
        }
        // In every mode the right button retries: reBegin(null) restarts detection, and its toast
        // gets an empty code.
        view.findViewById(R.id.tv_right).setOnClickListener(v -> {
            dialog.dismiss();
            reBegin(null);
        });

        // The dialog is not cancelable, so back or an outside tap cannot close it without a button
        // choice.
        dialog.setCancelable(false);
        dialog.show();
    }

    @NotNull
    @Override
    public String getErrorNotice(@NotNull ResultCode resultCode) {
        return super.getErrorNotice(resultCode);
    }

    @Override
    public void onPreviewFrame(byte[] buf, Camera camera) {
        // Frames are dropped while input is off, for example during the online check.
        if (!mStartInputData) {
            return;
        }
        int width = mSenseCamera.getPreviewSize().getWidth();
        int height = mSenseCamera.getPreviewSize().getHeight();
        int dir = mSenseCamera.getRotationDegrees();
        // Each NV21 frame is passed with the preview size, the overlay mask mapped from view to
        // picture coordinates, and the camera rotation in degrees.
        SilentLivenessApi.inputData(buf, PixelFormat.NV21, new Size(width, height),
                mCameraPreviewView.convertViewRectToPicture(mOverlayView.getMaskBounds()), true, dir);
    }

    @Override
    public void onOnlineCheckBegin() {
        // Turning input off first keeps new frames out while the online result is pending.
        mStartInputData = false;

        // 启动加载图标的动画
        mLoadingView.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        operatingAnim.setInterpolator(new LinearInterpolator());
        mLoadingView.startAnimation(operatingAnim);
    }


    @Override
    public void reBegin(ResultCode resultCode) {
        if (mLoadingView != null) {
            mLoadingView.clearAnimation();
            mLoadingView.setVisibility(View.GONE);
        }

        // Stopping and then starting resets the API session; input resumes, and the camera,
        // overlay and tips views are shown again with the tips cleared.
        SilentLivenessApi.stop();
        mStartInputData = true;
        mIsCanceled = true;

        SilentLivenessApi.start();
        mCameraPreviewView.setVisibility(View.VISIBLE);
        mOverlayView.setVisibility(View.VISIBLE);
        mTipsView.setVisibility(View.VISIBLE);
        mTipsView.setText(null);

        // The toast shows the result code, or an empty string when called with null, as the retry
        // button does.
        Toast.makeText(this, getString(R.string.text_end_with_error, resultCode == null ? "" : resultCode), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setCanceled(boolean canceled) {
        // setCanceled and setStartInputData let the presenter set the base activity's flags;
        // mStartInputData is the gate checked in onPreviewFrame.
        this.mIsCanceled = canceled;
    }

    @Override
    public void setStartInputData(boolean startInputData) {
        this.mStartInputData = startInputData;
    }

    @Override
    public void showError(@NotNull String detail) {
        super.showError(detail);
    }

    @Override
    public void onPostCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // When offline, it shows the error, returns result code 22 with result_deal_error_inner
        // set, finishes and returns, so no presenter is created.
        if (!NetworkUtil.isNetworkConnected(this)) {
            Intent data = new Intent();
            data.putExtra("result_deal_error_inner", true);
            showError(getString(R.string.text_network_disconnected));
            setResult(22, data);
            finish();
            return;
        }

        // Start of the check.
        startTime = System.currentTimeMillis();

        // Read before the presenter is built, so the presenter gets the same mode and authType
        // that the success and failure callbacks use.
        mode = getIntent().getIntExtra(KEY_MODE, MODE_LOGIN);
        authType = getIntent().getIntExtra(KEY_AUTH_TYPE, -1);
        new FaceLivenessPresenter(this, mode, authType, getIntent());
    }
}
