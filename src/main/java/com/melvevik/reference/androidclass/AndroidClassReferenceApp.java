/*
 * Application subclass that reports a failure of the base onCreate in a long toast instead of
 * crashing, and gives activities a typed accessor for itself.
 */
package com.melvevik.reference.androidclass;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

public class AndroidClassReferenceApp extends Application {

	@Override
	public void onCreate() {
		try {
			super.onCreate();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Unable to Open Application " + e.toString(),
					Toast.LENGTH_LONG).show();
		}
	}

	public static AndroidClassReferenceApp get(Activity activity) {
		// The cast holds only when this class is the running application.
		return (AndroidClassReferenceApp) activity.getApplication();
	}
};
