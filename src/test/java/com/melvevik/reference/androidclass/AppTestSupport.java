package com.melvevik.reference.androidclass;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as the launcher does, and reads what its screens show. */
public abstract class AppTestSupport {

	/** The app's singletons outlive a test in Robolectric's sandbox; each test starts as a new process. */
	@Before
	public void resetSingletons() throws Exception {
		reset(AndroidDbReader.class, "mSingleInstance");
		reset(HistoryClassManager.class, "mInstance");
		reset(AppInfo.class, "thisClass");
		reset(SlideMenuClickListener.class, "thisInstance");
	}

	static void reset(Class<?> type, String field) throws Exception {
		Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	static ActivityController<MainActivity> launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		idle();
		return controller;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void selectTab(MainActivity activity, int position) {
		TabLayout tabs = activity.findViewById(R.id.tabs);
		tabs.getTabAt(position).select();
		idle();
	}

	/** The drawer's rows as "title|avatar|Count N". */
	static List<String> drawerRows(MainActivity activity) {
		ListView list = activity.findViewById(R.id.list_slidermenu);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			OptionList option = (OptionList) list.getAdapter().getItem(i);
			View row = list.getAdapter().getView(i, null, list);
			rows.add(option.getTitle() + "|" + option.getAvatarString() + "|"
					+ ((TextView) row.findViewById(R.id.counter)).getText());
		}
		return rows;
	}

	static void clickDrawer(MainActivity activity, int position) {
		ListView list = activity.findViewById(R.id.list_slidermenu);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	/** The class list of the visible tab. */
	static RecyclerView classList(MainActivity activity) {
		ViewGroup pager = activity.findViewById(R.id.viewpager);
		int current = ((androidx.viewpager.widget.ViewPager) pager).getCurrentItem();
		for (int i = 0; i < pager.getChildCount(); i++) {
			RecyclerView list = (RecyclerView) pager.getChildAt(i);
			if (list.getLeft() == current * pager.getWidth()) {
				list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
				list.layout(0, 0, 1080, 4000);
				return list;
			}
		}
		throw new AssertionError("no list for page " + current);
	}

	/** The names the visible tab lists. */
	static List<String> classNames(MainActivity activity) {
		RecyclerView list = classList(activity);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			names.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
		}
		return names;
	}
}
