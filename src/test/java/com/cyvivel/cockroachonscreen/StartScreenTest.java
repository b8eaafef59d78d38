package com.cyvivel.cockroachonscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import appserver.AppListServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void stopServer()
	{
		Host.stop();
	}

	static void offline()
	{
		// A null active network is how the tests take the device offline.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	static String app(String link, String icon)
	{
		// One entry of the list, in the form the server sends it.
		return "{\"ap_link\":\"" + link + "\",\"ap_icon\":\"" + icon + "\"}";
	}

	// The start list with the app's own link among others: a served icon, a missing one, own
	SlashActivity startWithList() throws Exception
	{
		Host.write(folder.getRoot(), "getNetWork/ticktostart.json", "{\"Applications\":["
				+ app("market://details?id=sample.one", "http://ads.example/images/one.png") + ","
				+ app("market://details?id=sample.two", "http://ads.example/images/missing.png") + ","
				+ app(AppConfig.ownMarketLink, "http://ads.example/images/one.png") + "]}");
		new File(folder.getRoot(), "images").mkdirs();
		// The car picture is served as one.png, 96 pixels wide; missing.png is never written, so
		// the second icon fails to load.
		Files.copy(new File("stubs/appserver/images/car.png").toPath(), new File(folder.getRoot(), "images/one.png").toPath());
		Host.serve(folder.getRoot());
		SlashActivity activity = Robolectric.buildActivity(SlashActivity.class).setup().get();
		final GridView grid = (GridView) activity.findViewById(R.id.slash_grid);
		assertTrue(Host.await(() -> Host.iconsLoaded(grid)));
		return activity;
	}

	@Test
	public void startScreenFillsTheGridFromTheStartListWithTheOwnLinkReplaced() throws Exception
	{
		SlashActivity activity = startWithList();
		// The start list is asked for with Account_Type=ticktostart.
		assertTrue(AppListServer.requests.contains("http://ads.example/api/getNetWork.php?Account_Id=8&Account_Type=ticktostart"));
		assertEquals(3, ((GridView) activity.findViewById(R.id.slash_grid)).getChildCount());
		assertEquals(Arrays.asList("market://details?id=sample.one", "market://details?id=sample.two",
				AppConfig.marketPrefix), LinkStore.appLinks);
		// The own entry's icon is replaced too, by AppConfig.defaultIcon.
		assertEquals(AppConfig.defaultIcon, LinkStore.iconUrls.get(2));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adsBy123).getVisibility());
	}

	@Test
	public void iconsLoadThroughTheImageLoaderWithItsImagesForFailureAndNoAddress() throws Exception
	{
		GridView grid = (GridView) startWithList().findViewById(R.id.slash_grid);
		ImageView[] icons = new ImageView[3];
		for (int i = 0; i < 3; i++)
			icons[i] = (ImageView) grid.getChildAt(i).findViewById(R.id.appicon);
		assertEquals(96, ((BitmapDrawable) icons[0].getDrawable()).getBitmap().getWidth());
		// A failed load shows ic_error, and the third cell's icon shows ic_empty, the image set
		// for an empty address.
		assertEquals(R.drawable.ic_error, shadowOf(icons[1].getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.ic_empty, shadowOf(icons[2].getDrawable()).getCreatedFromResId());
	}

	@Test
	public void tappingAnAppOpensItsLinkOrToastsWhenNothingCan() throws Exception
	{
		SlashActivity activity = startWithList();
		View cell = ((GridView) activity.findViewById(R.id.slash_grid)).getChildAt(1);
		cell.performClick();
		assertEquals("market://details?id=sample.two", shadowOf(activity).getNextStartedActivity().getDataString());
		// From here on, startActivity throws when no activity can take the intent, and the app
		// turns that into a toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		cell.performClick();
		assertEquals("You don't have Google Play installed OR Internet connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void startAsksForTheOverlayGrantAndOnceGrantedOpensTheBugScreen()
	{
		offline();
		SlashActivity activity = Robolectric.buildActivity(SlashActivity.class).setup().get();
		activity.findViewById(R.id.start).performClick();
		// Without the overlay grant, start opens the overlay settings for a result with request
		// code 123 and shows a toast.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
		assertEquals(123, request.requestCode);
		assertEquals("Please Give Permission First So You Can Use This Application !!!", ShadowToast.getTextOfLatestToast());
		// The same intent also heads the plain started queue, and nothing else was started.
		assertEquals(request.intent, shadowOf(activity).getNextStartedActivity());
		assertNull(shadowOf(activity).getNextStartedActivity());

		ShadowSettings.setCanDrawOverlays(true);
		// Once granted, the result sets overlayGranted, and start then opens the bug screen.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
		assertTrue(activity.overlayGranted);
		activity.findViewById(R.id.start).performClick();
		assertEquals(Bug_Act.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rateAndMoreAppsOpenTheirPagesOrToastWhenNothingCan()
	{
		offline();
		SlashActivity activity = Robolectric.buildActivity(SlashActivity.class).setup().get();
		activity.findViewById(R.id.rateus).performClick();
		// Rate opens this app's market page; more apps opens the developer address.
		assertEquals("market://details?id=com.cyvivel.cockroachonscreen", shadowOf(activity).getNextStartedActivity().getDataString());
		activity.findViewById(R.id.moreapp).performClick();
		assertEquals(AppConfig.developerUrl, shadowOf(activity).getNextStartedActivity().getDataString());

		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		activity.findViewById(R.id.rateus).performClick();
		// The two buttons show different toasts when nothing can open their page.
		assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.moreapp).performClick();
		assertEquals("You don't have Google Play installed OR Internet connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backOnlineOpensTheExitScreen() throws Exception
	{
		// Robolectric reports a network by default, and the server is started only so that
		// requests have somewhere to go; back then opens the exit screen and finishes.
		Host.serve(folder.getRoot());
		SlashActivity activity = Robolectric.buildActivity(SlashActivity.class).setup().get();
		activity.onBackPressed();
		assertEquals(MainE.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void offlineTheGridIsHiddenAndBackAsksBeforeExiting()
	{
		offline();
		SlashActivity activity = Robolectric.buildActivity(SlashActivity.class).setup().get();
		// Offline, the grid and its ads label are hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.slash_grid).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.adsBy123).getVisibility());

		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure want to Exit ?", shadowOf(dialog).getMessage());
		// The negative button closes the dialog and keeps the activity; idle runs the dismissal.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		// The positive button finishes the activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
