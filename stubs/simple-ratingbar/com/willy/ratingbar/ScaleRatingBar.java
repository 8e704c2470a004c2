/*
 * Small working replacement of SimpleRatingBar's ScaleRatingBar (com.willy.ratingbar, ome450901),
 * written from this app's callers (ReviewPagerAdapter). Drawn as BaseRatingBar, without the scale
 * animation.
 */
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The star rating bar used in the intro reviews.
 */
public class ScaleRatingBar extends BaseRatingBar {

    public ScaleRatingBar(Context context) {
        super(context);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
