/*
 * Holds five immutable detector settings. Every instance comes from Builder.build, which passes
 * the builder's fields, whose defaults are minimum height and width 1, mode 1, enabled false and
 * threshold 0.1. equals compares all five fields and hashCode combines the same five, so instances
 * behave as value objects.
 */
package com.google.firebase.vision.barcode.options;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Objects;

/**
 * Options for a detector.
 */
public class DetectorOptions {

    private final int minHeight;
    private final int minWidth;
    private final int mode;
    private final boolean enabled;
    private final float threshold;

    private DetectorOptions(int minHeight, int minWidth,
                            int mode, boolean enabled, float threshold) {
        this.minHeight = minHeight;
        this.minWidth = minWidth;
        this.mode = mode;
        this.enabled = enabled;
        this.threshold = threshold;
    }

    /**
     * Builder of {@link DetectorOptions}.
     */
    public static class Builder {
        private int minHeight = 1;
        private int minWidth = 1;
        private int mode = 1  ;
        private boolean enabled = false;
        private float threshold = 0.1f;

        public Builder() {
        }

        /**
         * Builds the {@link DetectorOptions} object.
         */
        @NonNull
        public DetectorOptions build() {
            return new DetectorOptions(minHeight, minWidth, mode,
                    enabled, threshold);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DetectorOptions)) {
            return false;
        }
        DetectorOptions rhs = (DetectorOptions) obj;
        // The float is compared by bit pattern rather than ==, so NaN equals NaN and 0.0f differs
        // from -0.0f, matching the bits hashed below.
        return Float.floatToIntBits(this.threshold) == Float.floatToIntBits(rhs.threshold)
                && this.mode == rhs.mode
                && this.minHeight == rhs.minHeight
                && this.enabled == rhs.enabled
                && this.minWidth == rhs.minWidth;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, with the same float bit conversion, so equal
        // objects always give equal hashes.
        return Objects.hashCode(
                Float.floatToIntBits(threshold), minHeight, mode, enabled,
                minWidth);
    }
}
