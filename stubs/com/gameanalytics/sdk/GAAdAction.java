// Stand-in for the GameAnalytics SDK (an analytics service that cannot be had here): what happened to an ad.
package com.gameanalytics.sdk;

public enum GAAdAction
{
    Show
}
