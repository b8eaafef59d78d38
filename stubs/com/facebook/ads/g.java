// Stand-in for Facebook's interstitial ad (the ad service is not rebuilt): loading tells the
// listener that no ad is available, so it is never loaded and is never shown.
package com.facebook.ads;

import android.content.Context;

public class g implements a_2 {
    private i listener;

    public g(Context context, String placementId) {}

    public void a(i listener) {
        this.listener = listener;
    }

    public void a() {
        if (listener != null) {
            listener.a(this, new c("No ad is available"));
        }
    }

    public boolean b() {
        return false;
    }

    public void c() {}
}
