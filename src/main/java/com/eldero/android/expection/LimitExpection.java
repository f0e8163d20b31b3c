/*
 * A self-inflating error panel. The constructor merges its layout into this LinearLayout and wires
 * the refresh view to a listener that can be replaced.
 */
package com.eldero.android.expection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.sensetime.aicity.R;

/**
 * The error view of a page that failed to load: a picture, a message and a refresh button that
 * calls the refresh listener.
 */
public class LimitExpection extends LinearLayout {
    private OnRefreshListener mListener;

    public LimitExpection(Context context) {
        // Chains to the XML constructor, so an instance made in code inflates the same layout.
        this(context, null);
    }

    public LimitExpection(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot set to true, the layout's views go directly under this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_limit_expection, this, true);
        findViewById(R.id.expection_refresh_tv).setOnClickListener(v -> {
            // The listener is read at tap time, so a later set replaces it, and taps before a
            // listener is set, or after it is set to null, do nothing.
            if (mListener != null) {
                mListener.onRefresh();
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
