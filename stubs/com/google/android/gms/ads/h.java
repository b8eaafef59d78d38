// Stand-in for Google's interstitial ad (the ad service is not rebuilt): it serves no ad, so it is
// never loaded and showing it does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class h {
    public h(Context context) {}

    public void a(String adUnitId) {}

    public void a(a_2 listener) {}

    public boolean a() {
        return false;
    }

    public void a(c_2 request) {}

    public void b() {}
}
