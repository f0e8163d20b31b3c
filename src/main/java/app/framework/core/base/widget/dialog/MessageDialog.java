/*
 * MessageBuilder collects the text fields and buttons. create maps the first three labels, in the
 * order they were added, to one AlertDialog; any further labels are ignored. The dialog is not
 * cancelable unless cancelable is set.
 */
package app.framework.core.base.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A message dialog with up to three buttons (first, second, third = positive, negative, neutral).
 * A button's press calls its listener with the button's index and label, and closes the dialog.
 */
public class MessageDialog {

    public static class MessageBuilder {
        public Context context;
        public String title;
        public String message;
        public boolean cancelable = false;
        public String positiveText;
        public List<String> buttons = new ArrayList<>();
        public OnButtonClickListener positiveListener;
        private final Map<Integer, OnButtonClickListener> listeners = new HashMap<>();

        public MessageBuilder(Context context) {
            this.context = context;
        }

        public MessageBuilder addButton(String text, OnButtonClickListener listener) {
            buttons.add(text);
            // Listeners are keyed by button index, so a later addButton never overwrites an
            // earlier one; a null listener is stored as null.
            listeners.put(buttons.size() - 1, listener);
            return this;
        }

        public Dialog create(boolean cancelOnTouchOutside) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                    .setCancelable(cancelable);
            int[] kinds = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
            AlertDialog dialog = builder.create();
            for (int i = 0; i < buttons.size() && i < kinds.length; i++) {
                final int which = i;
                final String item = buttons.get(i);
                OnButtonClickListener listener = listeners.get(i);
                // A button's own listener wins. positiveListener is used only for a label equal to
                // positiveText, and with neither the press just closes the dialog.
                final OnButtonClickListener l = listener != null ? listener
                        : item != null && item.equals(positiveText) ? positiveListener : null;
                // The listener receives the AlertDialog built here, not the DialogInterface
                // argument.
                dialog.setButton(kinds[i], item, (d, w) -> {
                    if (l != null) {
                        l.onClick(which, dialog, item);
                    }
                });
            }
            // Passing true also makes the dialog cancelable with back, since Dialog switches
            // cancelable on together with it.
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            return dialog;
        }

        public interface OnButtonClickListener {
            void onClick(int which, Dialog dialog, String item);
        }
    }
}
