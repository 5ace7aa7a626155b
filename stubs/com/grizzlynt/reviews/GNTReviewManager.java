/*
 * Plain stand-in for the store's in-app review screen (not served here): it takes the settings
 * MainActivity gives and, when asked, only logs the request, as there is no store to show.
 */
package com.grizzlynt.reviews;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GNTReviewManager {

	public static GNTReviewManager with(Context context) {
		return new GNTReviewManager();
	}

	public GNTReviewManager setInstallDays(int days) {
		return this;
	}

	public GNTReviewManager setLaunchTimes(int times) {
		return this;
	}

	public GNTReviewManager setRemindInterval(int days) {
		return this;
	}

	public GNTReviewManager setDebug(boolean debug) {
		return this;
	}

	public void monitor() {
	}

	/** Returns false: no review screen is shown. */
	public static boolean showRateDialogIfMeetsConditions(Activity activity) {
		Log.i("GNTReviewManager", "review screen requested");
		return false;
	}
}
