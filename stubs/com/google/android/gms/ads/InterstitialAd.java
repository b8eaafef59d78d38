// Stand-in for Google's interstitial ad (the ad service is not rebuilt): it serves no ad, so it is
// never loaded and showing it does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {}

    /**
     * The listener is dropped, so unlike Google's class, no load or close callback ever arrives.
     */
    public void setAdListener(AdListener listener) {}

    public boolean isLoaded() {
        return false;
    }

    public void loadAd(AdRequest request) {}

    public void show() {}
}
