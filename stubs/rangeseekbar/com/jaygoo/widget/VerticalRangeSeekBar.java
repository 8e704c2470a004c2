// A small working replacement of Jay-Goo RangeSeekBar 3.x (com.jaygoo.widget), written from this
// app's callers; the library is not served by the Maven registry used here.
package com.jaygoo.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A RangeSeekBar standing upright: min at the bottom, max at the top.
 */
public class VerticalRangeSeekBar extends RangeSeekBar {

    public VerticalRangeSeekBar(Context context) {
        this(context, null);
    }

    public VerticalRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    boolean isVertical() {
        return true;
    }
}
