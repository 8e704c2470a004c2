/*
 * Small working replacement of Google Mobile Ads (com.google.android.gms:play-services-ads), written
 * from this app's callers (DetailsPhotoActivity). No ad is ever loaded: the load callback reports a
 * failure, so the app takes its no-ad path.
 */
package com.google.android.gms.ads;

/**
 * The error given to AdLoadCallback.onAdFailedToLoad.
 */
public final class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
