/*
 * Shows one screen at a time in fragment_container, starting with Admit Patient and switching
 * through the options menu, and opens the settings screen. onCreate sets up the DataWedge profile.
 * While the activity is resumed, a receiver listens for DataWedge's scan action and passes the
 * scanned text to whichever BaseFragment is showing. The register call in onResume and the
 * unregister call in onPause must stay paired, because unregistering a receiver that isn't
 * registered throws.
 */
package com.zebra.jamesswinton.healthcareworkflowdemo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zebra.jamesswinton.healthcareworkflowdemo.fragments.AdmitPatientFragment;
import com.zebra.jamesswinton.healthcareworkflowdemo.fragments.BaseFragment;
import com.zebra.jamesswinton.healthcareworkflowdemo.fragments.CreateActionFragment;
import com.zebra.jamesswinton.healthcareworkflowdemo.scanning.DataWedgeUtilities;

/**
 * Holds the toolbar and the screen shown (Admit Patient or Create Action), and hands DataWedge's
 * scans to that screen while the activity is in front.
 */
public class MainActivity extends AppCompatActivity {

    // DataWedge puts the scanned text in this extra of its scan broadcast
    private static final String DATAWEDGE_DATA_STRING = "com.symbol.datawedge.data_string";

    private final BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The fragment is looked up on every scan instead of being kept in a field, so the
            // scan goes to whatever the latest menu choice put in the container. A fragment that
            // isn't a BaseFragment gets nothing, and a missing extra arrives as null.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onScan(intent.getStringExtra(DATAWEDGE_DATA_STRING));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));

        // Create the DataWedge profile that sends scans here
        DataWedgeUtilities.SetProfileConfig(this);

        // On a restore the fragment manager brings back the shown fragment itself; adding one here
        // as well would replace it with a fresh Admit Patient.
        if (savedInstanceState == null) {
            showFragment(new AdmitPatientFragment());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scans broadcast while the activity is paused are not delivered here.
        registerReceiver(mScanReceiver, new IntentFilter(DataWedgeUtilities.DATAWEDGE_SCAN_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mScanReceiver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.admit_patient) {
            showFragment(new AdmitPatientFragment());
        } else if (id == R.id.create_action) {
            showFragment(new CreateActionFragment());
        } else if (id == R.id.settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * replace drops whatever fragment was in the container, and nothing goes on the back stack, so
     * Back does not return to the earlier screen. commit runs later on the main looper, so the new
     * fragment is not in place until that happens.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }
}
