// Stand-in for Facebook's interstitial ad (the ad service is not rebuilt): loading tells the
// listener that no ad is available, so it is never loaded and is never shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {}

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Reports "No ad is available" to the listener at once, inside this call; Facebook's real ad
     * fetches over the network and calls back later.
     */
    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError("No ad is available"));
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
