package com.melvevik.reference.androidclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

	@Test
	public void launcherShowsFourTabsAndTheClassesStartingWithA() {
		MainActivity activity = launch().get();

		assertTrue(new File(activity.getFilesDir(), "databases/AndroidClassInfo34.sqlite").exists());
		TabLayout tabs = activity.findViewById(R.id.tabs);
		assertEquals(4, tabs.getTabCount());
		String[] titles = {"Class View", "Package View", "BookMarks", "History"};
		for (int i = 0; i < 4; i++) {
			assertEquals(titles[i], tabs.getTabAt(i).getText());
		}
		assertEquals(Arrays.asList("Activity", "AlertDialog", "AppComponentFactory", "Application", "ArrayAdapter"),
				classNames(activity));
	}
}
