package com.google.firebase.vision.barcode;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.FirebaseApp;
import com.google.firebase.vision.barcode.internal.result.b;
import com.google.firebase.vision.barcode.format.BarcodeFormats;
import com.google.firebase.vision.barcode.options.DetectorOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one instance per app and creates detectors with the default options.
 */
public class BarcodeScanner {

    /**
     * Keyed by the string from app.i(). Every read and write of this map happens while holding its
     * own lock.
     */
    private static final Map<String, BarcodeScanner> instances = new HashMap<>();
    private final FirebaseApp app;

    private BarcodeScanner(FirebaseApp app) {
        this.app = app;
    }

    /**
     * Gets an instance of {@link BarcodeScanner} for the default app.
     */
    @NonNull
    public static BarcodeScanner getDefaultInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    /**
     * Gets an instance of {@link BarcodeScanner} for the given {@link FirebaseApp}.
     */
    @NonNull
    public static BarcodeScanner getInstance(@NonNull FirebaseApp app) {
        Preconditions.checkNotNull(app, "FirebaseApp can not be null");
        String name = app.i();
        // The lookup and the insert share one lock, so callers racing on the same key all get the
        // same instance.
        synchronized (instances) {
            BarcodeScanner scanner = instances.get(name);
            if (scanner == null) {
                scanner = new BarcodeScanner(app);
                instances.put(name, scanner);
            }
            return scanner;
        }
    }

    /**
     * Built once when the class loads and shared by every detector this class hands out.
     */
    private static final com.google.firebase.p.b.c.a defaultOptions =
            new com.google.firebase.p.b.c.a.a_2().a();

    // Builds the default options of the other option classes when the class is loaded.
    static {
        new DetectorOptions.Builder().build();
        new BarcodeFormats.Builder().build();
        new com.google.firebase.p.b.f.a.a_2().a();
    }

    /**
     * Gets a detector for this app with the default options.
     */
    public b getDetector() {
        // Every call passes the same shared default options.
        return b.g(this.app, defaultOptions);
    }
}
