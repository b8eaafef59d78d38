/*
 * Application subclass that configures the shared Universal Image Loader singleton once per
 * process at startup. ImageLoader.getInstance().displayImage, used by MainE's grid, needs this
 * setup to have happened first.
 */
package com.cyvivel.cockroachonscreen;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class MainF extends Application {
	// Setting default image caching configuration
	public static void initImageLoader(Context context)
	{
		// The disk cache is capped at 52428800 bytes, which is 50 × 1024 × 1024. Cache files are
		// named by the MD5 of the URL. LIFO order loads the most recently requested icons first,
		// for example the cells just scrolled into view.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
        .threadPriority(3)
        .denyCacheImageMultipleSizesInMemory()
        .diskCacheFileNameGenerator(new Md5FileNameGenerator())
        .diskCacheSize(52428800)
        .tasksProcessingOrder(QueueProcessingType.LIFO)
        .writeDebugLogs()
        .build();
		ImageLoader.getInstance().init(config);
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		initImageLoader(getApplicationContext());	
	}	
}
