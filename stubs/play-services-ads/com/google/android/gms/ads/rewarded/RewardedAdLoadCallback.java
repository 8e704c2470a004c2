/*
 * Small working replacement of Google Mobile Ads (com.google.android.gms:play-services-ads), written
 * from this app's callers (DetailsPhotoActivity). No ad is ever loaded: the load callback reports a
 * failure, so the app takes its no-ad path.
 */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

/**
 * Receives the result of RewardedAd.load.
 */
public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
