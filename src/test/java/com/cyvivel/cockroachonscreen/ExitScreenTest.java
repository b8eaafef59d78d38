package com.cyvivel.cockroachonscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import appserver.AppListServer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void stopServer()
	{
		Host.stop();
	}

	MainE startWithList() throws Exception
	{
		MainE activity = Robolectric.buildActivity(MainE.class).setup().get();
		final GridView grid = (GridView) activity.findViewById(R.id.mainGrid);
		// Waits until every cell exists and its progress bar is gone.
		assertTrue(Host.await(() -> Host.iconsLoaded(grid)));
		return activity;
	}

	@Test
	public void exitScreenShowsTheExitListOpensAnAppAndNoReturnsToTheStartScreen() throws Exception
	{
		// Two entries with empty icons, the second being this app's own market link.
		Host.write(folder.getRoot(), "getNetWork/exit.json", "{\"Applications\":["
				+ StartScreenTest.app("market://details?id=sample.one", "") + ","
				+ StartScreenTest.app("market://details?id=com.cyvivel.cockroachonscreen", "") + "]}");
		Host.serve(folder.getRoot());
		MainE activity = startWithList();
		assertTrue(AppListServer.requests.contains("http://ads.example/api/getNetWork.php?Account_Id=8&Account_Type=exit"));
		// The own link is replaced and the other one kept.
		assertEquals(Arrays.asList("market://details?id=sample.one", AppConfig.marketPrefix), LinkStore.appLinks);

		((GridView) activity.findViewById(R.id.mainGrid)).getChildAt(0).performClick();
		// The tap sends a view intent with the link as its data.
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("market://details?id=sample.one", open.getDataString());

		// The no button starts the start screen and finishes this one.
		activity.findViewById(R.id.nobutton).performClick();
		assertEquals(SlashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());

		// Back on the start screen and back again: the exit screen still knows the app's own link
		LinkStore.appLinks = null;
		startWithList();
		assertEquals(Arrays.asList("market://details?id=sample.one", AppConfig.marketPrefix), LinkStore.appLinks);
	}

	@Test
	public void offlineTheExitScreenToastsAndCloseCloses()
	{
		StartScreenTest.offline();
		MainE activity = Robolectric.buildActivity(MainE.class).setup().get();
		assertEquals("Please Cheack Your Internet Connection !!!", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.closebutton).performClick();
		assertTrue(activity.isFinishing());
	}
}
