package com.startapp.android.publish;

import android.content.Context;

/** Ad stand-in (the ad service is not rebuilt): an interstitial ad that is never ready. */
public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public boolean isReady() {
        return false;
    }

    public boolean showAd() {
        return false;
    }
}
