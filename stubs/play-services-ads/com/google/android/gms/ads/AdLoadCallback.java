/*
 * Small working replacement of Google Mobile Ads (com.google.android.gms:play-services-ads), written
 * from this app's callers (DetailsPhotoActivity). No ad is ever loaded: the load callback reports a
 * failure, so the app takes its no-ad path.
 */
package com.google.android.gms.ads;

/**
 * Receives the result of loading a full-screen ad.
 */
public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
