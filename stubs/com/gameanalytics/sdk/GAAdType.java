// Stand-in for the GameAnalytics SDK (an analytics service that cannot be had here): the kinds of ad.
package com.gameanalytics.sdk;

public enum GAAdType
{
    Interstitial,
    RewardedVideo
}
