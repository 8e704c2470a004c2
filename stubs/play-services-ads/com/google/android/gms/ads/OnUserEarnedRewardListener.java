/*
 * Small working replacement of Google Mobile Ads (com.google.android.gms:play-services-ads), written
 * from this app's callers (DetailsPhotoActivity). No ad is ever loaded: the load callback reports a
 * failure, so the app takes its no-ad path.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Told when the user has earned the reward of a rewarded ad.
 */
public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
