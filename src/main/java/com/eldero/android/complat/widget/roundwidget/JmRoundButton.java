/*
 * A plain AppCompatButton subclass with no behaviour of its own; its two constructors allow
 * creation from code and from layout inflation.
 */
package com.eldero.android.complat.widget.roundwidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button of the bottom sheet and dialogs; it looks as its layout attributes say.
 */
public class JmRoundButton extends AppCompatButton {

    public JmRoundButton(Context context) {
        super(context);
    }

    public JmRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
