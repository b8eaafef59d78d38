// The image loader's display options under the names the app calls: hands on to Universal Image
// Loader's DisplayImageOptions and its Builder.
package com.c.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class c_2 {
    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static class a extends DisplayImageOptions.Builder {
        public a a(int loadingImage) {
            showImageOnLoading(loadingImage);
            return this;
        }

        public a b(int emptyUriImage) {
            showImageForEmptyUri(emptyUriImage);
            return this;
        }

        public a c(int failImage) {
            showImageOnFail(failImage);
            return this;
        }

        public a a(boolean cacheInMemory) {
            cacheInMemory(cacheInMemory);
            return this;
        }

        public a b(boolean cacheOnDisk) {
            cacheOnDisk(cacheOnDisk);
            return this;
        }

        public a c(boolean considerExifParams) {
            considerExifParams(considerExifParams);
            return this;
        }

        public a a(Bitmap.Config config) {
            bitmapConfig(config);
            return this;
        }

        public c_2 a() {
            return new c_2(build());
        }
    }
}
