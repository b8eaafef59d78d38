/*
 * Static holders that link the parsed ad list, the grid and its click handler. appLinks and
 * iconUrls are filled side by side, so one index refers to the same app in both.
 */
package com.cyvivel.cockroachonscreen;

import java.util.ArrayList;

public class LinkStore 
{	
	// Links of the applications pulled from the url
	public static ArrayList<String> appLinks = null;
	
	// Links of the application icons pulled from the url
	public static ArrayList<String> iconUrls = null;
	
	public static String selectedLink;
	
	public static int selectedIndex = 0;
}
