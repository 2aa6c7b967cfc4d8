package com.google.android.gms.ads;

/** Ad stand-in: the ad listener. */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
