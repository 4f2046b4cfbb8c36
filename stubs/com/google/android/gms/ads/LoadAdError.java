// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the error of an ad that failed to load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError
{
    public LoadAdError(String message)
    {
        super(message);
    }
}
