/*
 * Small working replacement for the RateThisApp library (not served here): it counts launches,
 * keeps the date of the first start, and asks for a rating once both the days and the launches
 * of its Config are reached.
 */
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateThisApp {
	private static final String PREF_NAME = "RateThisApp";
	private static final String KEY_INSTALL_DATE = "install_date";
	private static final String KEY_LAUNCH_TIMES = "launch_times";
	private static final String KEY_OPT_OUT = "opt_out";
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	private static Config sConfig = new Config(7, 10);

	public static class Config {
		private final int mDays;
		private final int mLaunches;

		public Config(int days, int launches) {
			mDays = days;
			mLaunches = launches;
		}
	}

	public static void init(Config config) {
		sConfig = config;
	}

	/** Counts one launch; the first one also stores the date. */
	public static void onStart(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		if (!prefs.contains(KEY_INSTALL_DATE)) {
			editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
		}
		editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1).apply();
	}

	/** Shows the rate dialog when the Config's days and launches are both reached. */
	public static boolean showRateDialogIfNeeded(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		long days = (System.currentTimeMillis() - prefs.getLong(KEY_INSTALL_DATE, System.currentTimeMillis())) / DAY_MILLIS;
		if (prefs.getBoolean(KEY_OPT_OUT, false) || days < sConfig.mDays
				|| prefs.getInt(KEY_LAUNCH_TIMES, 0) < sConfig.mLaunches) {
			return false;
		}
		new AlertDialog.Builder(context)
				.setTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
				.setMessage("Is this reference of use to you? A review on its store page helps it grow.")
				.setPositiveButton("Write a review", (dialog, which) -> {
					prefs.edit().putBoolean(KEY_OPT_OUT, true).apply();
					context.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
				})
				// Not now: count days and launches again from now.
				.setNegativeButton("Not now", (dialog, which) -> prefs.edit().remove(KEY_INSTALL_DATE)
						.remove(KEY_LAUNCH_TIMES).apply())
				.show();
		return true;
	}
}
