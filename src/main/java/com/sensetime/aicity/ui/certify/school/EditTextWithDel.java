/*
 * Text field that shows a fixed left icon, plus a right clear icon only while it holds text. init
 * loads both drawables, attaches a ClearTextWatcher built on this view and sets the icons once. A
 * touch released in the right edge band empties the text.
 */
package com.sensetime.aicity.ui.certify.school;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.sensetime.aicity.R;

import app.certify.school.ClearTextWatcher;

public class EditTextWithDel extends AppCompatEditText {

    public Context context;
    public Drawable leftIcon;
    public Drawable clearIcon;

    public EditTextWithDel(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // context must be assigned before init, which reads it to load the drawables.
        this.context = context;
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {

        // Passing the theme's editTextStyle attribute keeps the standard edit text styling for
        // views inflated from XML.
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public EditTextWithDel(Context context) {

        super(context);
        this.context = context;
        init();
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    public final void init() {
        leftIcon = context.getResources().getDrawable(R.drawable.ic_school_854e_20dp);
        clearIcon = context.getResources().getDrawable(R.drawable.ic_clear);

        ClearTextWatcher watcher = new ClearTextWatcher(this);
        addTextChangedListener(watcher);
        updateIcons();
    }

    public final void updateIcons() {
        // Empty text (length 0) shows only leftIcon; one or more characters also show clearIcon on
        // the right.
        if (length() < 1) {
            setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, clearIcon, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clearIcon != null && event.getAction() == MotionEvent.ACTION_UP) {
            int eventX = (int) event.getRawX();
            int eventY = (int) event.getRawY();
            Rect rect = new Rect();
            getGlobalVisibleRect(rect);
            // the clear icon occupies the rightmost 50 pixels
            rect.left = rect.right - 50;
            // For a visible rect ending at x=700, the band runs from x=650 to 700. The raw touch
            // coordinates are tested against it, and the event is passed to super in every case.
            if (rect.contains(eventX, eventY))
                setText("");
        }
        return super.onTouchEvent(event);
    }

}
