/*
 * Checks the search view opened from the toolbar. Typed text filters the class names, a suggestion
 * opens its page and closes the search, and back closes an open search before doing anything else.
 */
package com.melvevik.reference.androidclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.search.material.library.MaterialSearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestSupport {

	@Test
	public void searchListsMatchingClassesAndASuggestionOpensItsPage() throws Exception {
		MainActivity activity = launch().get();
		MaterialSearchView searchView = activity.findViewById(R.id.search_view);

		clickMenu(activity, R.id.action_search);
		assertTrue(searchView.isSearchOpen());
		assertEquals(View.VISIBLE, searchView.getVisibility());

		// Lower-case "view" matches both TextView and View, so matching ignores case and finds the
		// text anywhere in the name.
		ListView suggestions = search(activity, "view", true);
		assertEquals(Arrays.asList("TextView", "View"), suggestionNames(suggestions));
		assertEquals(0, search(activity, "Nothing", false).getCount());
		assertEquals(0, openCursors());

		suggestions = search(activity, "Toa", true);
		// Tapping the first suggestion for "Toa" opens Toast and closes the search.
		suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
		assertEquals("file:///android_asset/reference/android/widget/Toast.html", shownUrl(startedPage(activity)));
		assertFalse(searchView.isSearchOpen());

		clickMenu(activity, R.id.action_search);
		// With the search open, back only closes it and hides the view, and the activity keeps
		// running.
		activity.onBackPressed();
		assertFalse(searchView.isSearchOpen());
		assertEquals(View.GONE, searchView.getVisibility());
		assertFalse(activity.isFinishing());
	}
}
