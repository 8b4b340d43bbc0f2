/*
 * Rating-bar listener: any change shows the submit button and stores the star count in slot 0 of
 * the array shared with MainActivity.star's submit handler.
 */
package com.dalteria.turboguard;

import android.view.View;
import android.widget.RatingBar;

import com.google.android.material.button.MaterialButton;

public final class RatingBarListener implements RatingBar.OnRatingBarChangeListener {
    public final MaterialButton button;
    public final int[] ratings;

    public RatingBarListener(MaterialButton button, int[] ratings) {
        this.button = button;
        this.ratings = ratings;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        button.setVisibility(View.VISIBLE);
        // The cast truncates, so 4.5 stars stores 4.
        ratings[0] = (int) rating; // Store the rating
    }

}
