/*
 * Builds its screen from R.xml.preferences, and PreferenceActivity stores each change the user
 * makes, so this class has no saving code of its own.
 */
package com.zebra.jamesswinton.healthcareworkflowdemo;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The printer settings: for the wristband and the sample printer, whether to print over Bluetooth
 * and the printer's MAC address, stored in the default shared preferences.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
