/*
 * Shows the held rewarded ad and, once the user earns the reward, tells the script side to grant
 * it.
 */
package org.cocos2dx.javascript.SDK;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

class RewardUserTask implements Runnable
{
    @Override
    public void run()
    {
        AdsHandler.mRewardAd.show(AdsHandler.currentActivity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                // This fires apart from the dismiss callback, so RewardUser() and
                // onRewardAdDismissed() reach the script as two separate messages.
                Log.d(AdsHandler.TAG, "The user earned the reward.");
                CocosMsg.CallCocos(AdsHandler.currentActivity,"RewardUser()");
            }
        });
    }
}
