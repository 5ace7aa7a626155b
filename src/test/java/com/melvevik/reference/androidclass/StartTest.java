/*
 * Checks the first start: the database file, the four tabs and the opening class list. It also
 * checks that bookmarks are carried over from an older database file and are not applied a second
 * time.
 */
package com.melvevik.reference.androidclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

	@Test
	public void launcherShowsFourTabsAndTheClassesStartingWithA() {
		MainActivity activity = launch().get();

		// The database is kept under the app's files folder, with its version in the file name.
		assertTrue(new File(activity.getFilesDir(), "databases/AndroidClassInfo34.sqlite").exists());
		TabLayout tabs = activity.findViewById(R.id.tabs);
		assertEquals(4, tabs.getTabCount());
		String[] titles = {"Class View", "Package View", "BookMarks", "History"};
		for (int i = 0; i < 4; i++) {
			assertEquals(titles[i], tabs.getTabAt(i).getText());
		}
		// Class View opens on the letter A and shows its five classes in name order.
		assertEquals(Arrays.asList("Activity", "AlertDialog", "AppComponentFactory", "Application", "ArrayAdapter"),
				classNames(activity));
	}

	@Test
	public void bookmarksOfAnOlderDatabaseAreCarriedOverOnce() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Builds an older-version file from a copy of the shipped database, then marks Toast and
		// Intent as bookmarked in it.
		File old = new File(context.getFilesDir(), "databases/AndroidClassInfo33.sqlite");
		old.getParentFile().mkdirs();
		try (InputStream in = context.getAssets().open("AndroidClassInfo34.sqlite");
				FileOutputStream out = new FileOutputStream(old)) {
			in.transferTo(out);
		}
		SQLiteDatabase db = SQLiteDatabase.openDatabase(old.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		ContentValues bookmarked = new ContentValues();
		bookmarked.put("bookmark", 1);
		db.update("AndroidClassInfo", bookmarked, "name IN ('Toast', 'Intent')", null);
		db.close();

		MainActivity activity = launch().get();
		// The launch deletes the older file after its bookmarks are copied.
		assertFalse(old.exists());
		selectTab(activity, 2);
		assertEquals(Arrays.asList("All BookMarks|*|Count 2"), drawerRows(activity));
		// The Bookmarks tab lists them in name order.
		assertEquals(Arrays.asList("Intent", "Toast"), classNames(activity));

		// Recreating runs startup again; the count stays at two, as the older file is gone and
		// nothing is carried over twice.
		activity.recreate();
		assertEquals(2, AndroidDbReader.getInstance(activity).getClassCountWithBookMarked());
	}
}
