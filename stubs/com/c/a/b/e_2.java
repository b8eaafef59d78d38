// The image loader's configuration under the names the app calls: hands on to Universal Image
// Loader's ImageLoaderConfiguration and its Builder.
package com.c.a.b;

import android.content.Context;

import com.c.a.b.a.g;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class e_2 {
    final ImageLoaderConfiguration configuration;

    e_2(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public static class a extends ImageLoaderConfiguration.Builder {
        public a(Context context) {
            super(context);
        }

        public a a(int threadPriority) {
            threadPriority(threadPriority);
            return this;
        }

        public a a() {
            denyCacheImageMultipleSizesInMemory();
            return this;
        }

        public a a(com.c.a.a.a.b.c generator) {
            diskCacheFileNameGenerator(generator);
            return this;
        }

        public a b(int diskCacheSize) {
            diskCacheSize(diskCacheSize);
            return this;
        }

        public a a(g order) {
            tasksProcessingOrder(QueueProcessingType.valueOf(order.name()));
            return this;
        }

        public a b() {
            writeDebugLogs();
            return this;
        }

        public e_2 c() {
            return new e_2(build());
        }
    }
}
