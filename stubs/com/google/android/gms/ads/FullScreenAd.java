// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): what its interstitial and rewarded ads share.
// An ad loads when it has an ad unit id, and shows at once unless its activity is finishing.
package com.google.android.gms.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class FullScreenAd
{
    private FullScreenContentCallback fullScreenContentCallback;

    protected static <AdT> void load(String adUnitId, AdT ad, AdLoadCallback<AdT> callback)
    {
        Log.i(MobileAds.TAG, "Loading an ad for the ad unit " + adUnitId);
        // Calls back at once; the real SDK loads over the network and calls back later.
        if (adUnitId == null || adUnitId.isEmpty())
            callback.onAdFailedToLoad(new LoadAdError("The ad unit id can't be empty."));
        else
            callback.onAdLoaded(ad);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback)
    {
        fullScreenContentCallback = callback;
    }

    protected void show(Activity activity, OnUserEarnedRewardListener rewardListener)
    {
        if (activity.isFinishing())
        {
            fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError("The activity is finishing."));
            return;
        }
        fullScreenContentCallback.onAdShowedFullScreenContent();
        fullScreenContentCallback.onAdImpression();
        if (rewardListener != null)
            rewardListener.onUserEarnedReward(new RewardItem());
        fullScreenContentCallback.onAdDismissedFullScreenContent();
    }
}
