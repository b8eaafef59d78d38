/*
 * Holds process-wide settings as mutable static fields that the activities read and overwrite,
 * plus a connectivity check that needs only a Context.
 */
package com.cyvivel.cockroachonscreen;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppConfig extends Application
{
	/**
	 * Both start at 0. MainE sizes each grid icon to screenWidth/2.1, so a width of 1080 gives 514
	 * pixels.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	
	public static boolean exitAdEnabled = true;
	public static boolean startAdEnabled = true;
	
	/**
	 * Icon address put in place of this app's own entry when the promoted-app list is parsed.
	 */
	public static String defaultIcon = "";
	
	public static String exitAdsUrl = "http://ads.example/api/getNetWork.php?Account_Id=8&Account_Type=exit";
	public static String startAdsUrl = "http://ads.example/api/getNetWork.php?Account_Id=8&Account_Type=ticktostart";
	/**
	 * marketPrefix followed by a package name forms a store link. MainE.onCreate overwrites
	 * ownMarketLink with marketPrefix plus this app's package name before parsing compares entries
	 * against it.
	 */
	public static String marketPrefix = "market://details?id=";
	public static String ownMarketLink = "market://details?id=";
	public static String developerUrl = "https://play.google.com/store/apps/developer?id=Sample+Developer";
	
	public static String butterflyWallpaperPackage = "sample.butterflylwp.hk";
	public static String parisWallpaperPackage = "sample.parislwp.hk";
	public static String natureWallpaperPackage = "sample.naturelwp.hk";
	public static String springWallpaperPackage = "sample.springlwp.hk";	
	public static String threedWallpaperPackage = "sample.threedlwp.hk";
	public static String waterfallWallpaperPackage = "sample.waterfalllwp.hk";	
	public static String carWallpaperPackage = "sample.carlwp.hk";
	public static String heartWallpaperPackage = "sample.heartlwp.hk";	
	public static String bikeWallpaperPackage = "sample.bikelwp.hk";
	
	/**
	 * Returns false when there is no active network, and true while one is connected or still
	 * connecting.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo currentNetwork = connectivityManager.getActiveNetworkInfo();
		return currentNetwork != null && currentNetwork.isConnectedOrConnecting();
	}
}
