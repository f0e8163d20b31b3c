/*
 * An AppCompatTextView subclass with no behaviour of its own. Layout inflation uses the
 * two-argument constructor, and code uses the one-argument one.
 */
package com.eldero.android.complat.widget.roundwidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A textview of the bottom sheet and dialogs; it looks as its layout attributes say.
 */
public class JmRoundTextView extends AppCompatTextView {

    public JmRoundTextView(Context context) {
        super(context);
    }

    public JmRoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
