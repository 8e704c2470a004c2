/*
 * Wraps one int value in an object compared by that value, and holds a static table from
 * power-of-two ints to v7 constants. Every instance comes from Builder.build, which passes the
 * builder's value, starting at 0, to the private constructor. Because equals and hashCode both use
 * only value, two instances with the same int act as equal map keys.
 */
package com.google.firebase.vision.barcode.format;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Objects;

import e.c.b.d.e.f.v7;

import java.util.HashMap;
import java.util.Map;

/**
 * Barcode formats.
 */
public class BarcodeFormats {
    private final int value;
    /**
     * Filled once when the class loads; each key is a distinct power of two from 1 (2^0) to 4096
     * (2^12), so no two keys share a bit.
     */
    private static final Map<Integer, v7> formatMap = new HashMap<>();

    static {
        formatMap.put(1, e.c.b.d.e.f.v7.CODE_128);
        formatMap.put(2, e.c.b.d.e.f.v7.CODE_39);
        formatMap.put(4, e.c.b.d.e.f.v7.CODE_93);
        formatMap.put(8, e.c.b.d.e.f.v7.CODABAR);
        formatMap.put(16, e.c.b.d.e.f.v7.DATA_MATRIX);
        formatMap.put(32, e.c.b.d.e.f.v7.EAN_13);
        formatMap.put(64, e.c.b.d.e.f.v7.EAN_8);
        formatMap.put(128, e.c.b.d.e.f.v7.ITF);
        formatMap.put(256, e.c.b.d.e.f.v7.QR_CODE);
        formatMap.put(512, e.c.b.d.e.f.v7.UPC_A);
        formatMap.put(1024, e.c.b.d.e.f.v7.UPC_E);
        formatMap.put(2048, e.c.b.d.e.f.v7.PDF417);
        formatMap.put(4096, e.c.b.d.e.f.v7.AZTEC);
    }

    private BarcodeFormats(int value) {
        this.value = value;
    }

    /**
     * Builder of {@link BarcodeFormats}.
     */
    public static class Builder {
        /**
         * Starts at 0 and is passed unchanged by build.
         */
        private int value = 0;

        public Builder() {
        }

        /**
         * Builds the {@link BarcodeFormats} object.
         */
        @NonNull
        public BarcodeFormats build() {
            return new BarcodeFormats(value);
        }

    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BarcodeFormats)) {
            return false;
        }
        BarcodeFormats rhs = (BarcodeFormats) obj;
        return this.value == rhs.value;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal objects always give equal
        // hashes.
        return Objects.hashCode(
                value);
    }
}
