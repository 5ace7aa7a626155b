/*
 * Exercises the toolbar menu items and the back key of MainActivity. Share must start a chooser
 * around a plain-text send, and exit or a timely second back must finish the activity. The rate
 * prompt must wait for both enough days and enough launches; idleFor moves the looper clock, so
 * the days pass without real waiting. Purchase is hidden, yet it is still handled when selected
 * directly.
 */
package com.melvevik.reference.androidclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends AppTestSupport {

	@Test
	public void shareOffersTheStoreLinkOfThisApp() {
		MainActivity activity = launch().get();
		clickMenu(activity, R.id.action_reffer);

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Offline Android API Reference", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
				.endsWith("https://play.google.com/store/apps/details?id=com.melvevik.reference.androidclass"));
	}

	@Test
	public void exitFinishes() {
		MainActivity activity = launch().get();
		clickMenu(activity, R.id.action_exit);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backClosesTheDrawerThenAsksForASecondBackWithinTwoSeconds() throws Exception {
		MainActivity activity = launch().get();
		DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
		ListView drawerList = activity.findViewById(R.id.list_slidermenu);

		// Opening without animation leaves the drawer fully open before the first back.
		drawer.openDrawer(GravityCompat.START, false);
		activity.onBackPressed();
		// Back starts the closing animation; fifty 20 ms steps of looper time, about one second,
		// with computeScroll after each, let it run to the end.
		for (int i = 0; i < 50; i++) {
			later(Duration.ofMillis(20));
			drawer.computeScroll();
		}
		assertFalse(drawer.isDrawerOpen(drawerList));
		// Closing the drawer uses up that back press, so no exit toast appears yet.
		assertNull(ShadowToast.getLatestToast());

		activity.onBackPressed();
		assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// A real sleep, not looper time, lets the two-second window lapse; the next back only
		// shows the toast again, and the one right after it, inside the new window, finishes.
		Thread.sleep(2100);
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	@Config(instrumentedPackages = "com.kobakei.ratethisapp")
	public void ratePromptsComeOnlyWhenTheirConditionsAreMet() {
		ActivityController<MainActivity> controller = launch();
		// Launch plus 24 restarts gives 25 starts, which the last test shows is enough, so here
		// the days alone decide.
		restart(controller, 24);
		later(Duration.ofDays(4));
		// With the launch count already met, four days are one day short, and no dialog shows.
		restart(controller, 1);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// A fifth day passes, so the next start shows the prompt.
		later(Duration.ofDays(1));
		restart(controller, 1);
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(rate.isShowing());
		assertEquals("Offline Android API Reference", shadowOf(rate).getTitle());

		MainActivity activity = controller.get();
		// Counts the log lines the review library writes under its tag; one has been logged by the
		// time the prompt shows.
		assertEquals(1, reviewRequests());
		// Ten page openings add no request; the eleventh adds a second one.
		for (int pages = 0; pages < 10; pages++) {
			openPage(activity, "Activity");
		}
		assertEquals(1, reviewRequests());
		openPage(activity, "Activity");
		assertEquals(2, reviewRequests());
	}

	@Test
	@Config(instrumentedPackages = "com.kobakei.ratethisapp")
	public void ratePromptWaitsForTheLaunchThatItsConfigSets() {
		ActivityController<MainActivity> controller = launch();
		later(Duration.ofDays(5));
		// Five days have passed, but launch plus 23 restarts makes only 24 starts, one short.
		restart(controller, 23);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The 25th start shows the prompt.
		restart(controller, 1);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	/**
	 * Each round takes the activity through pause, stop, restart and resume; idle then runs
	 * whatever those callbacks posted.
	 */
	private static void restart(ActivityController<MainActivity> controller, int times) {
		for (int i = 0; i < times; i++) {
			// restart() starts the activity again too
			controller.pause().stop().restart().resume();
		}
		idle();
	}

	/**
	 * Moves the main looper's clock forward and runs whatever falls due, without waiting in real
	 * time.
	 */
	private static void later(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	private static long reviewRequests() {
		return ShadowLog.getLogsForTag("GNTReviewManager").size();
	}

	@Test
	public void purchaseIsHiddenForPremiumAndItsFlowLeavesTheUserUnpaid() throws Exception {
		MainActivity activity = launch().get();
		Toolbar toolbar = activity.findViewById(R.id.toolbar);
		MenuItem purchase = toolbar.getMenu().findItem(R.id.action_purchase);
		assertFalse(purchase.isVisible());

		// Selecting the hidden item directly still counts as handled; reflection then reads the
		// private premium flag, which stays false, and no toast appears.
		assertTrue(activity.onOptionsItemSelected(purchase));
		idle();
		Field premium = AppInfo.class.getDeclaredField("mIsPremiumApp");
		premium.setAccessible(true);
		assertFalse((Boolean) premium.get(AppInfo.Instance()));
		assertNull(ShadowToast.getLatestToast());
	}
}
