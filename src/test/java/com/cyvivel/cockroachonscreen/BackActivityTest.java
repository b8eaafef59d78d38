package com.cyvivel.cockroachonscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import appserver.AppListServer;
import com.cyvivel.cockroachonscreen.Activity.BackActivity;
import com.cyvivel.cockroachonscreen.network.ApiConfig;
import com.cyvivel.cockroachonscreen.prefs.PrefManager;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackActivityTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	PrefManager prefs;

	static String list(String... names)
	{
		StringBuilder json = new StringBuilder("{\"data\":[");
		// The header is 9 characters long, so a comma goes before every entry but the first;
		// list("car", "heart") gives two comma-separated objects, and list() gives {"data":[]}.
		for (String name : names)
			json.append(json.length() > 9 ? "," : "").append("{\"application_name\":\"").append(name)
					.append("\",\"application_link\":\"market://details?id=sample.").append(name)
					.append("\",\"icon\":\"").append(name).append(".png\"}");
		return json.append("]}").toString();
	}

	static String hoursAgo(int hours)
	{
		// The text form the tests store as the fetch time; the long constant makes the product a
		// long, so hoursAgo(6) subtracts 21,600,000 ms.
		return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - hours * 3600000L));
	}

	// The width of the picture a cell shows, 96 for the served icon
	static int iconWidth(View cell)
	{
		Drawable icon = ((ImageView) cell.findViewById(R.id.ivIcon)).getDrawable();
		// Returns 0 when the view holds no BitmapDrawable, so a waiting caller keeps waiting.
		return icon instanceof BitmapDrawable ? ((BitmapDrawable) icon).getBitmap().getWidth() : 0;
	}

	static long listRequests()
	{
		// Counts list requests only and leaves out icon fetches.
		return AppListServer.requests.stream().filter(r -> r.startsWith(ApiConfig.baseUrl + "exit_7/")).count();
	}

	@Before
	public void serve() throws Exception
	{
		prefs = PrefManager.getInstance(RuntimeEnvironment.getApplication());
		// The app asks for exit_7/ plus the app code, as asserted below; the file written here
		// carries the two-app list.
		Host.write(folder.getRoot(), "exit_7/" + ApiConfig.appCode + ".json", list("car", "heart"));
		new File(folder.getRoot(), "images").mkdirs();
		// Only car.png exists, so heart's icon never loads.
		Files.copy(new File("stubs/appserver/images/car.png").toPath(), new File(folder.getRoot(), "images/car.png").toPath());
		Host.serve(folder.getRoot());
	}

	@After
	public void stopServer()
	{
		Host.stop();
	}

	BackActivity start(String storedList, String storedTime, Intent intent)
	{
		prefs.putString("exit_json", storedList);
		prefs.putString("time_of_get_app_EXIT", storedTime);
		// Storage is seeded before setup(), which runs onCreate, so the activity sees these values
		// when it is created.
		return Robolectric.buildActivity(BackActivity.class, intent).setup().get();
	}

	@Test
	public void exitAppsScreenFetchesStoresAndShowsTheListAndItsButtonsWork() throws Exception
	{
		assertEquals("", prefs.getString("never_stored"));
		BackActivity activity = start("", "", new Intent());
		final GridView grid = (GridView) activity.findViewById(R.id.gvAppList);
		// Waits for both cells and for a decoded car icon 96 pixels wide.
		assertTrue(Host.await(() -> grid.getChildCount() == 2 && iconWidth(grid.getChildAt(0)) == 96));
		assertTrue(AppListServer.requests.containsAll(Arrays.asList(ApiConfig.baseUrl + "exit_7/" + ApiConfig.appCode,
				"http://appserver.example/images/car.png")));
		assertEquals("heart", ((TextView) grid.getChildAt(1).findViewById(R.id.tvName)).getText().toString());
		// The reply is stored verbatim, together with a fetch time.
		assertEquals(list("car", "heart"), prefs.getString("exit_json"));
		assertFalse(prefs.getString("time_of_get_app_EXIT").isEmpty());

		// Tapping the second cell opens heart's market link.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertEquals("market://details?id=sample.heart", shadowOf(activity).getNextStartedActivity().getDataString());
		activity.findViewById(R.id.btnNo).performClick();
		assertEquals(SlashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());

		// A fresh activity built with the default intent; its yes button also finishes it.
		activity = Robolectric.buildActivity(BackActivity.class).setup().get();
		activity.findViewById(R.id.btnYes).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aStoredListUnderSixHoursOldIsShownWithoutARequest() throws Exception
	{
		BackActivity activity = start(list("bike"), hoursAgo(5), new Intent());
		// At five hours old the grid is filled from storage at once, and after 300 ms no list
		// request has been made.
		assertEquals(1, ((GridView) activity.findViewById(R.id.gvAppList)).getAdapter().getCount());
		Thread.sleep(300);
		assertEquals(0, listRequests());
		assertEquals(list("bike"), prefs.getString("exit_json"));
	}

	@Test
	public void aStoredListSixHoursOldIsFetchedAgain() throws Exception
	{
		// Six hours already counts as stale.
		start(list("bike"), hoursAgo(6), new Intent());
		assertTrue(Host.await(() -> prefs.getString("exit_json").equals(list("car", "heart"))));
		assertEquals(Arrays.asList("car", "heart"), BackActivity.appNames);
	}

	@Test
	public void anEmptyServerListKeepsThePreviousListAndIsNotAskedForAgain() throws Exception
	{
		// A store made this moment causes no request; the second start, at seven hours, fetches
		// the list that is now empty.
		start(list("bike"), hoursAgo(0), new Intent());
		Host.write(folder.getRoot(), "exit_7/" + ApiConfig.appCode + ".json", list());
		start(list("bike"), hoursAgo(7), new Intent());
		assertTrue(Host.await(() -> prefs.getString("exit_json").equals(list())));
		Thread.sleep(300);
		// There is one request only: the empty reply is stored, yet the names shown stay those of
		// the previous list.
		assertEquals(1, listRequests());
		assertEquals(Arrays.asList("bike"), BackActivity.appNames);
	}

	@Test
	public void aSecondBackWithinTwoSecondsExitsAndFromANotificationOneBackDoes()
	{
		BackActivity activity = start(list("bike"), hoursAgo(0), new Intent());
		activity.onBackPressed();
		assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// Two seconds pass, so the next press counts as a first press again, and only the third
		// press, made straight after, exits.
		BugScreenTest.idleFor(2000);
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());

		activity = start(list("bike"), hoursAgo(0), new Intent().putExtra("fromNotification", true));
		// Opened from a notification, the confirm row is hidden and a single press finishes.
		assertEquals(View.GONE, activity.findViewById(R.id.llConfirmExit).getVisibility());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
