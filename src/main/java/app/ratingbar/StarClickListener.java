package app.ratingbar;

import android.view.View;

import com.hedgehog.ratingbar.RatingBar;

public class StarClickListener implements View.OnClickListener {

    public final RatingBar ratingBar;

    public StarClickListener(RatingBar ratingBar) {
        this.ratingBar = ratingBar;
    }

    public void onClick(View v) {
        // When mClickable is false, clicks leave the rating unchanged.
        if (!ratingBar.mClickable) {
            return;
        }
        // 允许选到半颗星
        if (ratingBar.halfstart) {
            // y decides whole or half: with the clicked star at child index 2, an even y gives 3.0
            // and an odd y gives 2.5.
            if (ratingBar.y % 2 == 0) {
                ratingBar.setStar(ratingBar.indexOfChild(v) + 1.0F);
            } else {
                ratingBar.setStar(ratingBar.indexOfChild(v) + 0.5F);
            }
            ratingBar.y++;
        } else {
            // 只能选到整数
            ratingBar.setStar(ratingBar.indexOfChild(v) + 1.0F);
            ratingBar.y++;
        }
    }
}
