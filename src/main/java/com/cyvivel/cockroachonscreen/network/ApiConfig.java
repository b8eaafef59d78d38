/*
 * Static settings: the server's base address and this app's code there.
 */
package com.cyvivel.cockroachonscreen.network;

public class ApiConfig
{
	// This app's code on the app server
	public static String appCode = "cockroachonscreen";

	public static String baseUrl = "http://appserver.example/";
}
