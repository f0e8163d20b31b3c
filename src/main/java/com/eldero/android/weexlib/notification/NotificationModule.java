/*
 * Shows native dialogs, a loading indicator and toasts for Weex scripts, copying JSON option
 * strings into the fields of PickerDialog, BottomSheetDialog and MessageDialog builders. The
 * dialog methods return without any callback when the instance has no context, and report "参数有误"
 * when the options are not JSON. Otherwise they answer later, from the button listeners, with a
 * map holding "buttonIndex" and, for some buttons, "value". The preloader and toast methods reply
 * at once with an empty message result.
 */
package com.eldero.android.weexlib.notification;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import app.common.util.CommonUtils;
import app.util.ToastUtils;
import app.picker.dialog.BottomSheetDialog;
import app.framework.core.base.widget.dialog.MessageDialog;
import app.framework.core.base.widget.dialog.PickerDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationModule extends WXModule {

    @JSMethod
    public void showPicker(String options, final JSCallback callback) {

        // A missing context ends the call here and the callback is never invoked.
        if (mWXSDKInstance.getContext() == null) {
            return;
        }

        try {
            JSONObject param = new JSONObject(options);
            String title = param.optString("title");
            // optInt gives 0 when "index" is absent, so the first item is preselected.
            int index = param.optInt("index");

            JSONArray data = param.optJSONArray("data");
            // Stays null when "data" is missing or empty, and the builder then receives null.
            String[] buttons = null;
            if (data != null && data.length() > 0) {
                buttons = new String[data.length()];
                for (int i = 0; i < data.length(); i++) {
                    buttons[i] = data.optString(i);
                }
            }

            PickerDialog.PickerBuilder builder = new PickerDialog.PickerBuilder(mWXSDKInstance.getContext());
            builder.title = title;
            builder.index = index;
            builder.data = buttons;
            // Runs after the dialog is shown, so the callback fires asynchronously with
            // {buttonIndex: which}.
            builder.listener = (dialog, which) -> NotificationModule.this.success(which, callback);
            builder.create().show();
        } catch (JSONException e) {
            e.printStackTrace();
            error("参数有误", callback);
        }


    }

    @JSMethod
    public void actionSheet(String options, final JSCallback callback) {

        if (mWXSDKInstance.getContext() == null) {
            return;
        }

        try {
            JSONObject param = new JSONObject(options);
            String title = param.optString("title");
            String cancelButton = param.optString("cancelButton");

            JSONArray otherButtons = param.optJSONArray("otherButtons");
            // As in showPicker, a missing or empty "otherButtons" leaves the items null.
            String[] buttons = null;
            if (otherButtons != null && otherButtons.length() > 0) {
                buttons = new String[otherButtons.length()];
                for (int i = 0; i < otherButtons.length(); i++) {
                    buttons[i] = otherButtons.optString(i);
                }
            }

            BottomSheetDialog.BottomSheetBuilder builder = new BottomSheetDialog.BottomSheetBuilder(mWXSDKInstance.getContext());
            builder.title = title;
            builder.items = buttons;
            // The chosen item's position is reported without its text.
            builder.listener = (dialog, which) -> NotificationModule.this.success(which, callback);
            builder.create().show();
        } catch (JSONException e) {
            e.printStackTrace();
            error("参数有误", callback);
        }
    }

    @JSMethod
    public void alert(String options, final JSCallback callback) {
        // 弹出一个仅包含一个按钮的对话框
        if (mWXSDKInstance.getContext() == null) {
            return;
        }

        try {
            JSONObject param = new JSONObject(options);
            String title = param.optString("title");
            String message = param.optString("message");
            // optString gives "" when "buttonName" is absent, and that empty label is still added.
            String buttonName = param.optString("buttonName");

            MessageDialog.MessageBuilder builder = new MessageDialog.MessageBuilder(mWXSDKInstance.getContext());
            builder.title = title;
            builder.message = message;
            // The listener gets (which, dialog, item), but only which is reported here.
            builder.addButton(buttonName, (which, dialog, item) -> NotificationModule.this.success(which, callback));
            builder.create(false).show();

        } catch (JSONException e) {
            e.printStackTrace();
            error("参数有误", callback);
        }

    }

    @JSMethod
    public void confirm(String options, final JSCallback callback) {
        // 弹出一个含有两个主要操作（按钮）确认对话框
        if (mWXSDKInstance.getContext() == null) {
            return;
        }

        try {
            JSONObject param = new JSONObject(options);
            String message = param.optString("message");
            String title = param.optString("title");
            JSONArray buttons = param.optJSONArray("buttonLabels");

            String[] buttonLabels = null;
            if (buttons != null && buttons.length() > 0) {
                buttonLabels = new String[buttons.length()];
                for (int i = 0; i < buttons.length(); i++) {
                    buttonLabels[i] = buttons.optString(i);
                }
            }

            // With two or more labels, the first becomes the positive button and the second is
            // added through addButton; labels past the second are ignored. With no labels, no
            // dialog appears and the callback never fires.
            if (buttonLabels != null && buttonLabels.length >= 2) {
                MessageDialog.MessageBuilder builder = new MessageDialog.MessageBuilder(mWXSDKInstance.getContext());
                builder.title = title;
                builder.message = message;
                MessageDialog.MessageBuilder.OnButtonClickListener positiveListener = (which, dialog, item) -> NotificationModule.this.success(which, item, callback);
                builder.positiveText = buttonLabels[0];
                // The positive label is appended before the second label, so it comes first in
                // builder.buttons.
                builder.buttons.add(builder.positiveText);
                builder.positiveListener = positiveListener;

                // Both buttons report their index and label text, e.g. {buttonIndex: 1, value:
                // "OK"}.
                builder.addButton(buttonLabels[1], ((which, dialog, item) -> NotificationModule.this.success(which, item, callback)));

                builder.create(false).show();
            } else if (buttonLabels != null && buttonLabels.length == 1) {

                MessageDialog.MessageBuilder builder = new MessageDialog.MessageBuilder(mWXSDKInstance.getContext());
                builder.title = title;
                builder.message = message;

                // The single-button case reports only the index, without the label.
                builder.addButton(buttonLabels[0], (((which, dialog, item) -> NotificationModule.this.success(which, callback))));

                builder.create(false).show();

            }

        } catch (JSONException e) {
            e.printStackTrace();
            error("参数有误", callback);
        }
    }

    @JSMethod
    public void prompt(String options, final JSCallback callback) {
        // 弹出一个带输入控件对话框用以输入一个值 暂时不考虑

        // 弹出一个含有两个主要操作（按钮）确认对话框
        if (mWXSDKInstance.getContext() == null) {
            return;
        }

        try {
            JSONObject param = new JSONObject(options);
            String message = param.optString("message");
            String title = param.optString("title");
            JSONArray buttons = param.optJSONArray("buttonLabels");

            String[] buttonLabels = null;
            if (buttons != null && buttons.length() > 0) {
                buttonLabels = new String[buttons.length()];
                for (int i = 0; i < buttons.length(); i++) {
                    buttonLabels[i] = buttons.optString(i);
                }
            }

            if (buttonLabels != null && buttonLabels.length >= 2) {
                MessageDialog.MessageBuilder builder = new MessageDialog.MessageBuilder(mWXSDKInstance.getContext());
                builder.title = title;
                builder.message = message;
                // Unlike confirm, the dialog can be cancelled; no input field is created.
                builder.cancelable = true;
                MessageDialog.MessageBuilder.OnButtonClickListener positiveListener = (which, dialog, item) -> NotificationModule.this.success(which, item, callback);
                builder.positiveText = buttonLabels[0];
                builder.buttons.add(builder.positiveText);
                builder.positiveListener = positiveListener;

                builder.addButton(buttonLabels[1], ((which, dialog, item) -> NotificationModule.this.success(which, item, callback)));

                builder.create(false).show();
            } else if (buttonLabels != null && buttonLabels.length == 1) {

                MessageDialog.MessageBuilder builder = new MessageDialog.MessageBuilder(mWXSDKInstance.getContext());
                builder.title = title;
                builder.message = message;
                builder.cancelable = true;
                // Unlike confirm, the single button here also reports its label as "value".
                builder.addButton(buttonLabels[0], (((which, dialog, item) -> NotificationModule.this.success(which, item, callback))));

                builder.create(false).show();

            }

        } catch (JSONException e) {
            e.printStackTrace();
            error("参数有误", callback);
        }
    }

    @JSMethod
    public void showPreloader(String content, JSCallback callback) {
        if (mWXSDKInstance.getContext() == null) {
            return;
        }
        // The content string becomes the loading text.
        CommonUtils.showLoading(mWXSDKInstance.getContext(), content);
        if (callback != null) {
            callback.invoke(CommonUtils.messageResult(""));
        }
    }

    @JSMethod
    public void hidePreloader(JSCallback callback) {
        // Needs no context, so it runs and replies even when showPreloader returned early.
        CommonUtils.hideLoading();
        if (callback != null) {
            callback.invoke(CommonUtils.messageResult(""));
        }
    }

    @JSMethod
    public void toast(String message, JSCallback callback) {
        ToastUtils.show(message);
        if (callback != null) {
            callback.invoke(CommonUtils.messageResult(""));
        }
    }

    /**
     * Builds {buttonIndex, value} as the result data with an empty message.
     */
    private void success(int index, String value, JSCallback callback) {
        Map<String, Object> resultData = new HashMap<>();
        resultData.put("buttonIndex", index);
        resultData.put("value", value);
        if (callback != null) {
            callback.invoke(CommonUtils.successResult(resultData, ""));
        }
    }

    private void error(String message, JSCallback callback) {
        if (callback != null) {
            callback.invoke(CommonUtils.errorResult(message));
        }
    }

    /**
     * Same result, but without the "value" key.
     */
    private void success(int index, JSCallback callback) {
        Map<String, Object> resultData = new HashMap<>();
        resultData.put("buttonIndex", index);
        if (callback != null) {
            callback.invoke(CommonUtils.successResult(resultData, ""));
        }
    }
}
