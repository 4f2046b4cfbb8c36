// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): initialising it reports its one adapter, on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds
{
    public static final String TAG = "MobileAds";

    public static void initialize(Context context, OnInitializationCompleteListener listener)
    {
        long start = SystemClock.uptimeMillis();
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                AdapterStatus status = new AdapterStatus("Stand-in adapter, ready.", (int) (SystemClock.uptimeMillis() - start));
                listener.onInitializationComplete(new InitializationStatus(Collections.singletonMap(MobileAds.class.getName(), status)));
            }
        });
    }
}
