/*
 * Base for this app's screens; each subclass must accept scan data as a string through onScan.
 */
package com.zebra.jamesswinton.healthcareworkflowdemo.fragments;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    // Variables
    private static final String TAG = "BaseFrament";

    // Public Methods
    public abstract void onScan(String scanData);

}
