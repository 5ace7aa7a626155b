/*
 * Drives the three browsing tabs through the drawer and checks both the rows drawn and the
 * database behind them. Each test starts MainActivity from the launcher, picks a drawer row or a
 * tab, then reads the visible tab's class list through the shared helpers. Bookmark clicks are
 * written to the database at once, so the Bookmarks tab and getClassInfo both see them. Every test
 * ends by checking that no cursor was left open.
 */
package com.melvevik.reference.androidclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends AppTestSupport {

	@Test
	public void classViewListsTheLettersAndALetterListsItsClasses() {
		MainActivity activity = launch().get();

		// The Class View drawer has one row per letter, A to Z, with the letter as avatar and the
		// number of classes that start with it; letters with no class still appear, with Count 0.
		List<String> letters = drawerRows(activity);
		assertEquals(26, letters.size());
		assertEquals("Class List|A|Count 5", letters.get(0));
		assertEquals("Class List|F|Count 1", letters.get(5));
		assertEquals("Class List|Z|Count 0", letters.get(25));

		// Drawer row 5 is F, whose only class is Fragment.
		clickDrawer(activity, 5);
		assertEquals(Collections.singletonList("Fragment"), classNames(activity));
		View row = classList(activity).getChildAt(0);
		TextView name = row.findViewById(R.id.title);
		assertEquals(Color.rgb(127, 127, 127), name.getCurrentTextColor());
		// The description is the package on its own line, set in bold, then the class summary; the
		// span checks below confine the bold to exactly the package text.
		Spanned description = (Spanned) ((TextView) row.findViewById(R.id.reporter)).getText();
		assertTrue(description.toString().startsWith("android.app\nA Fragment is a piece"));
		StyleSpan bold = description.getSpans(0, description.length(), StyleSpan.class)[0];
		assertEquals(Typeface.BOLD, bold.getStyle());
		assertEquals("android.app", description.subSequence(description.getSpanStart(bold), description.getSpanEnd(bold)).toString());
		assertEquals("Api:11", ((TextView) row.findViewById(R.id.apiid)).getText().toString());
		assertBookmarkIcon(row, R.drawable.bookmark_off);

		// Row 19 is T; its title colour differs from Fragment's grey, so the colour follows the
		// class rather than being fixed.
		clickDrawer(activity, 19);
		assertEquals(Arrays.asList("TextView", "Toast"), classNames(activity));
		assertEquals(Color.rgb(33, 150, 243), ((TextView) classList(activity).getChildAt(0).findViewById(R.id.title)).getCurrentTextColor());
		// Zero means every cursor that the reads above opened has been closed.
		assertEquals(0, openCursors());
	}

	@Test
	public void packageViewListsThePackagesAndAPackageListsItsClasses() {
		MainActivity activity = launch().get();
		selectTab(activity, 1);

		// Package View's drawer lists packages instead of letters, and the list opens on the first
		// one, android.app, with its six classes.
		assertEquals(Arrays.asList("android.app|1|Count 6", "android.content|1|Count 2", "android.view|1|Count 3",
				"android.widget|1|Count 4"), drawerRows(activity));
		assertEquals(Arrays.asList("Activity", "AlertDialog", "AppComponentFactory", "Application", "Fragment",
				"NotificationChannel"), classNames(activity));

		// Row 2 is android.view.
		clickDrawer(activity, 2);
		assertEquals(Arrays.asList("Menu", "View", "WindowMetrics"), classNames(activity));
		assertEquals(0, openCursors());
	}

	@Test
	public void bookmarkIconTogglesTheBookmarkAndTheBookMarksTabCountsIt() {
		MainActivity activity = launch().get();
		// Row 0 of the first list is Activity, the class that getClassInfo(1) reads below.
		View activityRow = classList(activity).getChildAt(0);

		activityRow.findViewById(R.id.bookmark_view).performClick();
		assertBookmarkIcon(classList(activity).getChildAt(0), R.drawable.bookmark_on);
		assertEquals(1, AndroidDbReader.getInstance(activity).getClassInfo(1).getmBookMark());

		selectTab(activity, 2);
		// The Bookmarks tab has a single drawer row, whose count is the number of bookmarked
		// classes.
		assertEquals(Collections.singletonList("All BookMarks|*|Count 1"), drawerRows(activity));
		assertEquals(Collections.singletonList("Activity"), classNames(activity));

		classList(activity).getChildAt(0).findViewById(R.id.bookmark_view).performClick();
		assertBookmarkIcon(classList(activity).getChildAt(0), R.drawable.bookmark_off);
		assertEquals(0, AndroidDbReader.getInstance(activity).getClassInfo(1).getmBookMark());
		// The test leaves the tab and comes back before it checks the empty list and the zero
		// count.
		selectTab(activity, 0);
		selectTab(activity, 2);
		assertEquals(Collections.singletonList("All BookMarks|*|Count 0"), drawerRows(activity));
		assertEquals(Collections.emptyList(), classNames(activity));
		assertEquals(0, openCursors());
	}

	/**
	 * Compares the resource id that Robolectric records for the icon's drawable, not its pixels.
	 */
	private static void assertBookmarkIcon(View row, int drawable) {
		ImageView icon = row.findViewById(R.id.bookmark_view);
		assertEquals(drawable, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}
}
