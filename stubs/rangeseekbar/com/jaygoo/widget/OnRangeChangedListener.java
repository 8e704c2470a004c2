// A small working replacement of Jay-Goo RangeSeekBar 3.x (com.jaygoo.widget), written from this
// app's callers; the library is not served by the Maven registry used here.
package com.jaygoo.widget;

/**
 * Callbacks of a RangeSeekBar. isLeft tells which thumb is touched; this bar has only the left
 * one, so it is always true.
 */
public interface OnRangeChangedListener {

    /**
     * The value changed: by a drag (isFromUser true) or by setProgress (false).
     */
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
