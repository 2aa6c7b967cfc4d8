package com.startapp.android.publish;

import android.content.Context;

/** Ad stand-in (the ad service is not rebuilt): initialising it does nothing. */
public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
