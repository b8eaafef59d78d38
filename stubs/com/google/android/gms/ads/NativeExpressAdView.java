// Stand-in for Google's native banner view: an empty View that a layout inflates; it loads no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeExpressAdView extends View {
    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing here, while Google's view requests an ad and shows it.
     */
    public void loadAd(AdRequest request) {}
}
