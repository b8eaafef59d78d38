// The image loader's progress listener under the name the app calls: Universal Image Loader's
// progress callback hands on to a(uri, view, current, total).
package com.c.a.b.f;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public interface b extends ImageLoadingProgressListener {
    void a(String uri, View view, int current, int total);

    @Override
    default void onProgressUpdate(String uri, View view, int current, int total) {
        a(uri, view, current, total);
    }
}
