package com.melvevik.reference.androidclass;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCloseGuard;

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

	/** Cursors opened and not closed yet, as Robolectric's CloseGuard records them. */
	static long openCursors() {
		return ShadowCloseGuard.getErrors().stream()
				.filter(error -> String.valueOf(error.getMessage()).contains("AbstractCursor.close")).count();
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

	/** The class list of the visible tab, laid out. */
	static RecyclerView classList(MainActivity activity) {
		int current = TabFragment.viewPager.getCurrentItem();
		for (Fragment tab : activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
			AndroidClassFragment classes = (AndroidClassFragment) tab;
			if (classes.mType == current) {
				RecyclerView list = classes.mclassListView;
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

	/** Picks an item of the toolbar's menu, as a tap does. */
	static void clickMenu(MainActivity activity, int id) {
		Toolbar toolbar = activity.findViewById(R.id.toolbar);
		toolbar.getMenu().performIdentifierAction(id, 0);
		idle();
	}

	/** Taps a class name in the visible list and starts the page it asks for. */
	static ActivityController<HtmlViewActivity> openPage(MainActivity activity, String className) {
		RecyclerView list = classList(activity);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView title = list.getChildAt(i).findViewById(R.id.title);
			if (title.getText().toString().equals(className)) {
				title.performClick();
				return startedPage(activity);
			}
		}
		throw new AssertionError(className + " is not listed");
	}

	/** Starts the page MainActivity asked for, if it asked for one, and brings its result back. */
	static ActivityController<HtmlViewActivity> startedPage(MainActivity activity) {
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		if (started == null) {
			return null;
		}
		ActivityController<HtmlViewActivity> page = Robolectric.buildActivity(HtmlViewActivity.class, started.intent).setup();
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		idle();
		return page;
	}

	/** The address the page's WebView loaded. */
	static String shownUrl(ActivityController<HtmlViewActivity> page) {
		ViewGroup content = page.get().findViewById(android.R.id.content);
		return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
	}

	/** Menu Settings: the settings screen MainActivity starts. */
	static PreferenceFragment openSettings(MainActivity activity) {
		clickMenu(activity, R.id.action_settings);
		Intent intent = shadowOf(activity).peekNextStartedActivityForResult().intent;
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		idle();
		return (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
	}

	/** Taps a preference in the settings list. */
	static void clickPreference(PreferenceFragment settings, String key) {
		ListView list = settings.getView().findViewById(android.R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				idle();
				return;
			}
		}
		throw new AssertionError(key + " is not listed");
	}

	/** Confirms the dialog a preference opened. */
	static void confirmDialog() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Back from Settings: MainActivity gets the result of request 10. */
	static void returnFromSettings(MainActivity activity) {
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
				Activity.RESULT_CANCELED, null);
		idle();
	}

	/** Types into the open search view; returns the suggestion list once the filter has published. */
	static ListView search(MainActivity activity, String text, boolean expectMatches) throws InterruptedException {
		ViewGroup box = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.search_view)).getChildAt(0);
		ListView suggestions = (ListView) box.getChildAt(1);
		((TextView) box.getChildAt(0)).setText(text);
		for (int i = 0; i < 250 && (suggestions.getCount() > 0) != expectMatches; i++) {
			Thread.sleep(20);
			idle();
		}
		return suggestions;
	}

	/** The class names a suggestion list shows. */
	static List<String> suggestionNames(ListView suggestions) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < suggestions.getCount(); i++) {
			View row = suggestions.getAdapter().getView(i, null, suggestions);
			names.add(((TextView) row.findViewById(R.id.id_search_class)).getText().toString());
		}
		return names;
	}
}
