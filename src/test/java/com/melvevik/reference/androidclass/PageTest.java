package com.melvevik.reference.androidclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PageTest extends AppTestSupport {

	@Test
	public void aClassNameOrALinkInADescriptionOpensItsPageAndHeadsTheHistory() {
		MainActivity activity = launch().get();

		assertEquals("file:///android_asset/reference/android/app/AlertDialog.html", shownUrl(openPage(activity, "AlertDialog")));

		// Row 0 is Activity, whose description links the word Intent.
		TextView description = classList(activity).getChildAt(0).findViewById(R.id.reporter);
		Spanned text = (Spanned) description.getText();
		assertEquals("android.app\nAn activity is a single, focused thing that the user can do. Activities are started with an Intent.",
				text.toString());
		// Calling the first clickable span's onClick acts as a tap on that link.
		text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(description);
		assertEquals("file:///android_asset/reference/android/content/Intent.html", shownUrl(startedPage(activity)));

		// The history holds asset paths, newest first: the linked Intent page, then AlertDialog.
		assertEquals(Arrays.asList("reference/android/content/Intent.html", "reference/android/app/AlertDialog.html"),
				HistoryClassManager.getInstance(activity).getClassList());
	}

	@Test
	public void historyListsVisitedClassesMostRecentFirstAcrossRestarts() throws Exception {
		ActivityController<MainActivity> first = launch();
		openPage(first.get(), "Activity");
		openPage(first.get(), "Application");
		// Visiting Activity again moves it to the front instead of adding a second entry, so the
		// history ends with two entries.
		openPage(first.get(), "Activity");
		first.pause().stop().destroy();

		// Clearing the singletons makes the next launch read the history back from storage, as a
		// new process would.
		resetSingletons();
		ActivityController<MainActivity> restarted = launch();
		MainActivity second = restarted.get();
		selectTab(second, 3);
		assertEquals(Collections.singletonList("History|@|Count 2"), drawerRows(second));
		assertEquals(Arrays.asList("Activity", "Application"), classNames(second));

		// Clearing goes through the settings screen and its confirmation; the count drops to zero
		// once MainActivity gets the settings result.
		clickPreference(openSettings(second), "KeyClearAllHistory");
		confirmDialog();
		returnFromSettings(second);
		assertEquals(Collections.singletonList("History|@|Count 0"), drawerRows(second));
		assertEquals(Collections.emptyList(), classNames(second));
		restarted.pause().stop().destroy();
		// The third launch shows that the cleared history was stored, not only shown.
		resetSingletons();
		MainActivity third = launch().get();
		selectTab(third, 3);
		assertEquals(Collections.singletonList("History|@|Count 0"), drawerRows(third));
	}

	@Test
	public void linksFromOutsideOpenTheirPageOrTheClassOfThatNumber() {
		// A reference URL maps to the same path under the app's assets.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.android.com/reference/android/widget/Toast.html"));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, link).setup();
		MainActivity activity = controller.get();
		assertEquals("file:///android_asset/reference/android/widget/Toast.html", shownUrl(startedPage(activity)));

		// newIntent hands the link to the running activity; a /class/ path with a number opens the
		// class with that id, 13 being Button.
		controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.android.com/class/13")));
		assertEquals("file:///android_asset/reference/android/widget/Button.html", shownUrl(startedPage(activity)));

		// A non-numeric id and an id with no class, 99, start no page at all.
		controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.android.com/class/Button")));
		assertNull(startedPage(activity));
		controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.android.com/class/99")));
		assertNull(startedPage(activity));
	}
}
