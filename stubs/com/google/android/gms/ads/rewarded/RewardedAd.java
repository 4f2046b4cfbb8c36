// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a rewarded ad, whose reward is earned when it is shown.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd
{
    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback callback)
    {
        load(adUnitId, new RewardedAd(), callback);
    }

    @Override
    public void show(Activity activity, OnUserEarnedRewardListener onUserEarnedRewardListener)
    {
        super.show(activity, onUserEarnedRewardListener);
    }
}
