/*
 * Starts MainActivity with Robolectric and checks its toolbar, its menu-driven screens, the
 * DataWedge profile broadcasts it sends, scan routing and the Settings keys. Its static helpers
 * are shared with CreateActionTest and RulesTest: start, navigate, scan, text and lastSetConfig.
 * Scans are imitated by broadcasting DataWedge's scan intent, and each helper that changes state
 * idles the main looper before returning.
 */
package com.zebra.jamesswinton.healthcareworkflowdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.zebra.jamesswinton.healthcareworkflowdemo.fragments.CreateActionFragment;
import com.zebra.jamesswinton.healthcareworkflowdemo.scanning.DataWedgeUtilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** MainActivity as Android starts it: its screens, its menu, scan routing and Settings. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setupActivity runs create, start, resume and visible, so views are laid out and shown.
     */
    static MainActivity start() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Acts as a tap on the options item. Idling lets the fragment transaction commit before the
     * new screen is read.
     */
    static void navigate(MainActivity activity, int menuItem) {
        shadowOf(activity).clickMenuItem(menuItem);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Broadcasts are recorded in the order they were sent. This reads the SET_CONFIG bundle of the
     * last one; it gives null if that broadcast has none, and throws if nothing was sent.
     */
    static Bundle lastSetConfig() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1).getBundleExtra("com.symbol.datawedge.api.SET_CONFIG");
    }

    /**
     * Imitates DataWedge: the scan action carries the decoded text under data_string, and idling
     * lets the activity's receiver handle it.
     */
    static void scan(MainActivity activity, String data) {
        activity.sendBroadcast(new Intent(DataWedgeUtilities.DATAWEDGE_SCAN_ACTION)
                .putExtra("com.symbol.datawedge.data_string", data));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsToolbarAdmitPatientAndCreatesProfile() {
        MainActivity activity = start();

        assertEquals("Healthcare Workflow Demo", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertTrue(activity.findViewById(R.id.patient_hospital_number).isShown());
        // Searches every broadcast rather than the last, because other profile broadcasts can
        // follow the create request.
        boolean profileCreated = false;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            Bundle config = intent.getBundleExtra("com.symbol.datawedge.api.SET_CONFIG");
            profileCreated |= config != null && "CREATE_IF_NOT_EXIST".equals(config.getString("CONFIG_MODE"))
                    && "HealthCareWorkflowDemo".equals(config.getString("PROFILE_NAME"));
        }
        assertTrue(profileCreated);
    }

    @Test
    public void menuSwitchesScreensAndTheirProfileStateAndOpensSettings() {
        MainActivity activity = start();

        navigate(activity, R.id.create_action);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof CreateActionFragment);
        assertTrue(activity.findViewById(R.id.gender_spinner).isShown());
        // Opening Create Action enables the profile, and Admit Patient disables it; both values
        // are sent as strings.
        assertEquals("true", lastSetConfig().getString("PROFILE_ENABLED"));

        navigate(activity, R.id.admit_patient);
        assertTrue(activity.findViewById(R.id.patient_hospital_number).isShown());
        assertEquals("false", lastSetConfig().getString("PROFILE_ENABLED"));

        navigate(activity, R.id.settings);
        // The Settings item only records an intent to start SettingsActivity, which is read back
        // here.
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scanReachesTheScreenShown() {
        MainActivity activity = start();
        navigate(activity, R.id.create_action);

        // The scan reaches the fragment currently shown, here Create Action rather than Admit
        // Patient.
        scan(activity, new Gson().toJson(RulesTest.patient()));

        assertEquals("Jane", text(activity, R.id.patient_first_name));
    }

    @Test
    public void settingsStoreUnderTheKeysTheScreensRead() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        // Keys must match exactly, as spelled, the names the screens read; a mismatch fails the
        // assertNotNull with that key.
        String[] keys = {"print_wristband_over_bt", "writstband_printer_mac_address",
                "print_sample_over_bt", "sample_printer_mac_address"};
        for (String key : keys) {
            assertNotNull(key, settings.findPreference(key));
        }

        ((SwitchPreference) settings.findPreference("print_wristband_over_bt")).setChecked(true);
        ((EditTextPreference) settings.findPreference("sample_printer_mac_address")).setText("AC:3F:A4:00:11:22");

        // Changing a preference writes through to the default shared preferences, which
        // CreateActionTest also writes directly.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("print_wristband_over_bt", false));
        assertEquals("AC:3F:A4:00:11:22",
                PreferenceManager.getDefaultSharedPreferences(settings).getString("sample_printer_mac_address", ""));
    }
}
