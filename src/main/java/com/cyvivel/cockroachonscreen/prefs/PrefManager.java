/*
 * Lazily creates one shared wrapper around a private SharedPreferences file named after the
 * package. getInstance keeps the application context, so passing an activity does not keep that
 * activity alive. putString applies the change in the background, yet a getString that follows
 * already sees the new value.
 */
package com.cyvivel.cockroachonscreen.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager
{
	private static PrefManager instance;
	private final SharedPreferences preferences;

	private PrefManager(Context context)
	{
		preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	public static synchronized PrefManager getInstance(Context context)
	{
		if (instance == null)
			instance = new PrefManager(context.getApplicationContext());
		return instance;
	}

	public void putString(String key, String value)
	{
		preferences.edit().putString(key, value).apply();
	}

	// A key never stored reads as an empty string
	public String getString(String key)
	{
		return preferences.getString(key, "");
	}
}
