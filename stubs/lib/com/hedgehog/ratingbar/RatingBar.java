// Stand-in for the hedgehog RatingBar (com.hedgehog.ratingbar): a row of five star views; setStar fills
// them (a half star shows half). mClickable, halfstart and the half-step counter y are the state that the
// star click handler (app.ratingbar.StarClickListener) reads.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class RatingBar extends LinearLayout {
    private static final int STAR_COUNT = 5;

    public boolean mClickable = true;
    public boolean halfstart;
    public int y = 1;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Custom XML attributes are ignored here, so there are always five 24 dp coloured stars;
        // the hedgehog RatingBar reads its star count, size and drawables from attributes.
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            star.setImageDrawable(new ClipDrawable(new ColorDrawable(0xffffb400), Gravity.START, ClipDrawable.HORIZONTAL));
            star.setBackgroundColor(0x22000000);
            addView(star, new LayoutParams(size, size));
        }
        setStar(0f);
    }

    /** Fills whole stars up to the rating and half of the next one for a fraction. */
    public void setStar(float rating) {
        float r = Math.max(0f, Math.min(STAR_COUNT, rating));
        for (int i = 0; i < getChildCount(); i++) {
            float fill = Math.max(0f, Math.min(1f, r - i));
            int level = fill >= 1f ? 10000 : fill > 0f ? 5000 : 0;
            ((ImageView) getChildAt(i)).setImageLevel(level);
        }
    }
}
