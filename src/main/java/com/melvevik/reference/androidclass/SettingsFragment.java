/*
 * Builds the settings screen from the preferences XML resource and attaches click handlers to the
 * "KeyAbout" and "KeyLicence" entries. The licence entry opens a dialog of open-source notices
 * read from a raw resource. onAttach stores the hosting activity, and the licence dialog uses it
 * as its context, so that click works only after the fragment is attached.
 */
package com.melvevik.reference.androidclass;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import de.psdev.licensesdialog.LicensesDialog;

public class SettingsFragment extends PreferenceFragment {

    Context mCtxt;
    Activity mainactivity;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);

        final Preference buttonAbout = findPreference("KeyAbout");
        buttonAbout.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {

                // Returning true marks the click as handled.
                return true;
            }
        });


        final Preference buttonLicence = findPreference("KeyLicence");
        buttonLicence.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {

                new LicensesDialog.Builder(mainactivity)
                        .setTitle("Open Source Licenses")
                        .setNotices(R.raw.notices)
                        .build()
                        .show();
                // Returning false leaves the click to the preference's default handling after the
                // dialog has been shown.
                return false;
            }
        });

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mCtxt = activity.getBaseContext();
        mainactivity = activity;
    }

}
