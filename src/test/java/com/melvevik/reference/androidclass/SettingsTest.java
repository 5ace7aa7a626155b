/*
 * Drives the settings screen and checks that its choices reach the main screen. The API range is
 * stored as the text "min-max". Once MainActivity receives the settings result, that range filters
 * the drawer counts, the class lists and search alike. Clearing bookmarks asks for confirmation
 * first and clears each time it is confirmed, and the licence entry shows the notices in a dialog.
 */
package com.melvevik.reference.androidclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestSupport {

	/**
	 * The range dialog holds two NumberPickers, minimum first and maximum second; confirming
	 * writes their values.
	 */
	private static void setRange(PreferenceFragment settings, int min, int max) {
		clickPreference(settings, "KeyMinMaxApiLevel");
		ViewGroup pickers = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		((NumberPicker) pickers.getChildAt(0)).setValue(min);
		((NumberPicker) pickers.getChildAt(1)).setValue(max);
		confirmDialog();
	}

	private static String storedRange(MainActivity activity) {
		return PreferenceManager.getDefaultSharedPreferences(activity).getString("KeyMinMaxApiLevel", null);
	}

	@Test
	public void apiLevelRangeIsStoredAndListsCountsAndSearchFollowIt() throws Exception {
		MainActivity activity = launch().get();
		PreferenceFragment settings = openSettings(activity);

		// A range whose minimum is above its maximum is refused with a toast, and the stored 11-28
		// stays in place.
		setRange(settings, 11, 28);
		assertEquals("11-28", storedRange(activity));
		setRange(settings, 30, 20);
		assertEquals("Mini API value should be less than Max API", ShadowToast.getTextOfLatestToast());
		assertEquals("11-28", storedRange(activity));
		// The filter takes effect once MainActivity gets the settings result.
		returnFromSettings(activity);

		// With API 11 to 28, the A classes shrink to AppComponentFactory alone, and no class
		// starting with T stays in range.
		assertEquals("Class List|A|Count 1", drawerRows(activity).get(0));
		assertEquals("Class List|F|Count 1", drawerRows(activity).get(5));
		assertEquals("Class List|T|Count 0", drawerRows(activity).get(19));
		assertEquals(Collections.singletonList("AppComponentFactory"), classNames(activity));
		selectTab(activity, 1);
		// The package drawer keeps only android.app, which now holds three classes in range.
		assertEquals(Collections.singletonList("android.app|1|Count 3"), drawerRows(activity));
		assertEquals(Arrays.asList("AppComponentFactory", "Fragment", "NotificationChannel"), classNames(activity));

		clickMenu(activity, R.id.action_search);
		assertEquals(Collections.singletonList("NotificationChannel"), suggestionNames(search(activity, "Notification", true)));
		// Window matches nothing now, since search leaves out classes outside the range too.
		assertEquals(0, search(activity, "Window", false).getCount());
	}

	@Test
	public void clearingBookmarksAsksFirstAndEachConfirmationClears() {
		MainActivity activity = launch().get();
		// Bookmarks Activity, the first row.
		classList(activity).getChildAt(0).findViewById(R.id.bookmark_view).performClick();

		clickPreference(openSettings(activity), "KeyClearAllBookMarks");
		// Cancelling the dialog keeps the bookmark.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		returnFromSettings(activity);
		assertEquals(1, AndroidDbReader.getInstance(activity).getClassCountWithBookMarked());

		// Each round bookmarks AlertDialog, the second row, then clears from a freshly opened
		// settings screen; the Bookmarks tab is the visible one, so its list and count must
		// refresh on return.
		for (int visit = 0; visit < 2; visit++) {
			classList(activity).getChildAt(1).findViewById(R.id.bookmark_view).performClick();
			selectTab(activity, 2);
			clickPreference(openSettings(activity), "KeyClearAllBookMarks");
			assertEquals("Clear All Bookmarks?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
			confirmDialog();
			returnFromSettings(activity);
			assertEquals(Collections.singletonList("All BookMarks|*|Count 0"), drawerRows(activity));
			assertEquals(Collections.emptyList(), classNames(activity));
			selectTab(activity, 0);
		}

		// A second confirmation on the same settings screen clears again.
		PreferenceFragment settings = openSettings(activity);
		// One settings screen stays open here and the preference is confirmed twice; the count
		// must be zero after each confirmation, without going back to MainActivity.
		for (int confirmation = 0; confirmation < 2; confirmation++) {
			classList(activity).getChildAt(1).findViewById(R.id.bookmark_view).performClick();
			clickPreference(settings, "KeyClearAllBookMarks");
			confirmDialog();
			assertEquals(0, AndroidDbReader.getInstance(activity).getClassCountWithBookMarked());
		}
	}

	@Test
	public void licencePreferenceShowsTheNotices() {
		MainActivity activity = launch().get();
		clickPreference(openSettings(activity), "KeyLicence");

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
		assertEquals("Open Source Licenses", title.getText().toString());
		// The dialog loads the notices into a WebView as HTML data with a base URL, so the test
		// reads the data passed to that call.
		String notices = shadowOf(findWebView(dialog.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data;
		assertTrue(notices.contains("Material Components for Android"));
		assertTrue(notices.contains("LicensesDialog"));
		assertTrue(notices.contains("Apache License"));
	}

	/**
	 * Searches the view tree depth-first and returns the first WebView found, or null if there is
	 * none.
	 */
	private static WebView findWebView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WebView found = findWebView(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
