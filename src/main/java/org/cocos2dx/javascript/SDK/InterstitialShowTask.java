/*
 * Shows the held interstitial on the activity, or does nothing when none is loaded.
 */
package org.cocos2dx.javascript.SDK;

class InterstitialShowTask implements Runnable
{
    @Override
    public void run()
    {
        if(AdsHandler.mInterstitialAd != null)
            AdsHandler.mInterstitialAd.show(AdsHandler.currentActivity);
    }
}
