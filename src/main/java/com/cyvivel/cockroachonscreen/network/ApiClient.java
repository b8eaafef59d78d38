/*
 * Makes one blocking HTTP call to ApiConfig.baseUrl plus a path and reports it through the
 * callback: onSuccess only for a 2xx status, onFailure for any other status or for an exception,
 * with status 0 standing for no reply.
 */
package com.cyvivel.cockroachonscreen.network;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class ApiClient
{
	public interface ResponseCallback
	{
		void onSuccess(int statusCode, String response);

		void onFailure(int statusCode, String response);
	}

	// Sends the request on the calling thread: a GET, or a POST with params as its body
	public static void request(String params, String path, boolean post, ResponseCallback callback)
	{
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(ApiConfig.baseUrl + path).openConnection();
			if (post) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(params.getBytes("UTF-8"));
				out.close();
			}
			int statusCode = connection.getResponseCode();
			// Statuses of 400 and up are read from the error stream, which may be null, hence the
			// empty body below.
			InputStream in = statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
			String response = in == null ? "" : new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			if (statusCode / 100 == 2)
				callback.onSuccess(statusCode, response);
			else
				callback.onFailure(statusCode, response);
		} catch (Exception e) {
			callback.onFailure(0, e.toString());
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}
}
