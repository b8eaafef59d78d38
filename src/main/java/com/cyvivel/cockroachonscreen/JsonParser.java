/*
 * Downloads a URL's response body with HttpURLConnection and parses it as one JSON object,
 * returning null if parsing fails. The text and the object are also stored in static fields, so
 * every caller shares and overwrites them. It performs blocking network I/O; MainE calls it from
 * an AsyncTask's background step.
 */
package com.cyvivel.cockroachonscreen;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser 
{
	public static String tag="i";
	final String logTag = "JsonParser.java";
	static InputStream is = null;
	static String json = "";
	static JSONObject jObj = null;

	// Constructor Method
	public JsonParser() {}

	public JSONObject fetchJson(String surl)
	{
		// Lines are joined without separators. If the request fails partway, whatever text was
		// read, possibly none, is still parsed, and a parse error makes the method return null.
		StringBuilder sb = new StringBuilder();
		HttpURLConnection urlConnection = null;
		try {
		    URL url = new URL(surl);
		    urlConnection = (HttpURLConnection) url.openConnection();
		    BufferedReader reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(urlConnection.getInputStream())));
		    String line;
		    while ((line = reader.readLine()) != null) 
		    	sb.append(line);
		    } catch (Exception e) 
		    {
		    	e.printStackTrace();
		    } finally {
		    	urlConnection.disconnect();
		    }
		json = sb.toString();
		try {
			jObj = new JSONObject(json);
		} catch (JSONException e) 
		{
			Log.e(logTag, "Error parsing data " + e.toString());
			jObj = null;
		}
		// Returning the JSON Object
		return jObj;
	}
}
