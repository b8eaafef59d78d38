// The image loader's loading listener under the names the app calls: Universal Image Loader's
// callbacks hand on to a(uri, view) started, a(uri, view, reason) failed, a(uri, view, bitmap)
// complete, each empty until overridden.
package com.c.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class c extends SimpleImageLoadingListener {
    public void a(String uri, View view) {}

    public void a(String uri, View view, com.c.a.b.a.b failReason) {}

    public void a(String uri, View view, Bitmap loadedImage) {}

    @Override
    public void onLoadingStarted(String uri, View view) {
        a(uri, view);
    }

    @Override
    public void onLoadingFailed(String uri, View view, FailReason failReason) {
        a(uri, view, new com.c.a.b.a.b(failReason));
    }

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
        a(uri, view, loadedImage);
    }
}
