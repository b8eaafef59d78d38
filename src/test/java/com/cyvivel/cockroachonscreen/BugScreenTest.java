/*
 * Exercises Bug_Act and the overlay Service under Robolectric with the main looper paused, so time
 * moves only when a test calls idleFor. Robolectric records a started service without creating it,
 * so createStartedService builds it from the recorded intent. The tests cover the banner online
 * and offline, the delay before the cockroach appears, the limits on the seconds field, removal
 * with the rating dialog, and the dot button that stops the service and ends the process.
 */
package com.cyvivel.cockroachonscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BugScreenTest
{
	final Application app = RuntimeEnvironment.getApplication();

	static void idleFor(long millis)
	{
		// Advances the main looper clock by millis and runs every task that falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	// The host's part: it creates the service that the app started
	ServiceController<Service> createStartedService()
	{
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(Service.class.getName(), started.getComponent().getClassName());
		ServiceController<Service> controller = Robolectric.buildService(Service.class, started).create();
		// 100 ms of looper time lets any work the service queued run before the caller looks at
		// it.
		idleFor(100);
		return controller;
	}

	@Test
	public void theBannerShowsOnlineOnlyAndTheFacebookAdLoadsOnResume()
	{
		Bug_Act activity = Robolectric.buildActivity(Bug_Act.class).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.native_ad_container).getVisibility());
		// The test device has no ad, and the first message logged under "dfngnb" says so.
		assertEquals("No ad is available", ShadowLog.getLogsForTag("dfngnb").get(0).msg);

		StartScreenTest.offline();
		activity = Robolectric.buildActivity(Bug_Act.class).setup().get();
		assertEquals(View.GONE, activity.findViewById(R.id.native_ad_container).getVisibility());
	}

	@Test
	public void startGoesHomeAndSetsTheCockroachLooseAfterTheSeconds()
	{
		Bug_Act activity = Robolectric.buildActivity(Bug_Act.class).setup().get();
		((EditText) activity.findViewById(R.id.enter_second)).setText("2");
		activity.findViewById(R.id.start_bug).performClick();
		assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		// With two seconds entered, nothing has started at 1,900 ms; the next 100 ms reaches 2,000
		// ms and starts the service.
		idleFor(1900);
		assertNull(shadowOf(app).peekNextStartedService());
		idleFor(100);

		Service service = createStartedService().get();
		// The view, its animation and the dot button are all live on screen.
		assertTrue(service.bugView.isAttachedToWindow());
		assertTrue(service.animation.isRunning());
		assertTrue(service.touchButton.isAttachedToWindow());
		assertEquals(".", service.touchButton.getText().toString());
	}

	@Test
	public void noSecondsCountAsZeroAndTooManyAreRefusedOrWaitedFor()
	{
		Bug_Act activity = Robolectric.buildActivity(Bug_Act.class).setup().get();
		EditText seconds = (EditText) activity.findViewById(R.id.enter_second);
		// This number is beyond int range (2,147,483,647); the screen refuses it with a toast and
		// does not go home.
		seconds.setText("99999999999");
		activity.findViewById(R.id.start_bug).performClick();
		assertEquals("Please Enter Valid Seconds !!!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// 3,000,000 seconds is accepted and simply waited for, so after 1 s no service has
		// started.
		seconds.setText("3000000");
		activity.findViewById(R.id.start_bug).performClick();
		idleFor(1000);
		assertNull(shadowOf(app).peekNextStartedService());

		seconds.setText("");
		activity.findViewById(R.id.start_bug).performClick();
		// An empty field is rewritten as 0, and the service starts on the next idle with no time
		// advanced.
		assertEquals("0", seconds.getText().toString());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Service.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void removeStopsTheServiceAndTheRatingDialogHandsOnFeedback()
	{
		Bug_Act activity = Robolectric.buildActivity(Bug_Act.class).setup().get();
		activity.findViewById(R.id.start_bug).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ServiceController<Service> controller = createStartedService();
		ImageView bugView = controller.get().bugView;

		activity.findViewById(R.id.remove_bug).performClick();
		assertEquals(Service.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// Robolectric does not destroy a service on stopService, so the test does it, and the bug
		// view then leaves the window.
		controller.destroy();
		assertFalse(bugView.isAttachedToWindow());
		assertEquals("Stop Successfully!!!", ShadowToast.getTextOfLatestToast());

		// Stopping also shows a rating dialog; two stars plus text go to the feedback form, whose
		// text is logged under Bug_Act.
		Dialog rating = ShadowDialog.getLatestDialog();
		assertTrue(rating.isShowing());
		((RatingBar) rating.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_rating_bar)).setRating(2);
		((EditText) rating.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_feedback)).setText("Too real");
		rating.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_button_feedback_submit).performClick();
		assertEquals("Feedback:Too real", ShadowLog.getLogsForTag("Bug_Act").get(0).msg);
	}

	@Test
	@SuppressWarnings("removal")
	public void theDotButtonStopsTheServiceAndEndsTheProcess()
	{
		Robolectric.buildActivity(Bug_Act.class).setup().get().findViewById(R.id.start_bug).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Service service = createStartedService().get();
		final int[] exitStatus = {-1};
		// A security manager stands in for the JVM's exit: every other check passes, and checkExit
		// records the status and throws, so the test process lives on.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {}

			@Override
			public void checkExit(int status) {
				exitStatus[0] = status;
				throw new SecurityException("exit intercepted");
			}
		});
		try {
			// The exception thrown by checkExit comes out of performClick and is swallowed by the
			// empty catch.
			service.touchButton.performClick();
		} catch (SecurityException intercepted) {
		} finally {
			// Removed in finally, so later tests are not caught by it.
			System.setSecurityManager(null);
		}
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertEquals(0, exitStatus[0]);
	}
}
