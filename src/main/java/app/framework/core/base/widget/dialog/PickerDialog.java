/*
 * The title, data and index are read when create runs, but listener is read only on a click, so it
 * may be set later. index preselects a row, and -1 leaves none checked. A null data gives an empty
 * list. Every choice dismisses the dialog after the listener runs, even when there is no listener.
 */
package app.framework.core.base.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A single-choice list dialog; choosing an item calls the listener with its index and closes.
 */
public class PickerDialog {

    public static class PickerBuilder {
        public Context context;
        public String title;
        public int index;
        public String[] data;
        public DialogInterface.OnClickListener listener;

        public PickerBuilder(Context context) {
            this.context = context;
        }

        public Dialog create() {
            return new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setSingleChoiceItems(data == null ? new String[0] : data, index, (dialog, which) -> {
                        if (listener != null) {
                            listener.onClick(dialog, which);
                        }
                        dialog.dismiss();
                    })
                    .create();
        }
    }
}
