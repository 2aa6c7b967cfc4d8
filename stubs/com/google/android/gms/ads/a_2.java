package com.google.android.gms.ads;

/** Ad stand-in: the ad listener; a() is onAdLoaded. */
public abstract class a_2 {
    public void a() {
    }
}
