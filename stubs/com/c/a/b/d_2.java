// The image loader under the name the app calls: hands on to Universal Image Loader's ImageLoader.
package com.c.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class d_2 {
    private static final d_2 instance = new d_2();

    public static d_2 a() {
        return instance;
    }

    public void a(e_2 configuration) {
        ImageLoader.getInstance().init(configuration.configuration);
    }

    public void a(String uri, ImageView view, c_2 options, com.c.a.b.f.c listener,
            com.c.a.b.f.b progressListener) {
        ImageLoader.getInstance().displayImage(uri, view, options.options, listener, progressListener);
    }
}
