/*
 * Lets the user load a patient, either generated at random or read from a scanned barcode holding
 * the patient as JSON, shows its details in the bound views, and passes it to
 * CreateActionDialogFragment when the FAB is tapped. The loaded patient sits in a static field, so
 * every instance of the fragment shares it: the random button and onScan set it, a failed scan and
 * onDetach clear it, and the FAB checks it. The layout is inflated in onCreateView, click
 * listeners are attached in onStart, and the DataWedge profile is enabled on each onResume.
 */
package com.zebra.jamesswinton.healthcareworkflowdemo.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zebra.jamesswinton.healthcareworkflowdemo.R;
import com.zebra.jamesswinton.healthcareworkflowdemo.databinding.FragmentCreateActionBinding;
import com.zebra.jamesswinton.healthcareworkflowdemo.pojos.Patient;
import com.zebra.jamesswinton.healthcareworkflowdemo.scanning.DataWedgeUtilities;

public class CreateActionFragment extends BaseFragment {

    private static final String TAG = "CreateActionFragment";

    // Member Variables
    private FragmentCreateActionBinding mDataBinding;

    // Patient Variables
    private static Patient mPatient;
    private static String mFirstName;
    private static String mLastName;
    private static String mGender;
    private static String mDateOfBirth;
    private static String mBloodType;
    private static String hospitalNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Databind Layout
        mDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_create_action, container, false);
        // The binding kept here is what onStart and onScan write to, so both need the view to have
        // been created first.
        return mDataBinding.getRoot();
    }

    @Override
    public void onStart() {
        // Listeners are attached again on every start; setOnClickListener replaces the previous
        // listener, so repeated starts still leave one listener per view.
        super.onStart();

        // Setup Random Patient Info Button
        mDataBinding.generateRandomInfo.setOnClickListener(view -> {
            // Generate Random Patient
            mPatient = Patient.generateRandomPatient(getContext());

            // Update Views
            mDataBinding.patientFirstName.setText(mPatient.getFirstName());
            mDataBinding.patientLastName.setText(mPatient.getLastName());
            mDataBinding.patientDob.setText(mPatient.getDateOfBirthFormatted());
            mDataBinding.patientAdmissionTime.setText(mPatient.getAdmissionDateAndTimeFormatted());
            // Shown without the "Z-HCD-" prefix that Patient adds when it stores a generated
            // number.
            mDataBinding.patientHospitalNumber.setText(mPatient.getHospitalNumberWithoutPrefix());

            mDataBinding.genderSpinner.setText(mPatient.getGender().name());
            mDataBinding.bloodTypeSpinner.setText(mPatient.getBloodType().name());

            // Update Variables
            mGender = mPatient.getGender().name();
            // Unlike onScan, no null check is made here, as generateRandomPatient sets both gender
            // and blood type.
            mBloodType = mPatient.getBloodType().name();
        });

        // FAB On Click Listener
        mDataBinding.fab.setOnClickListener(view -> {
            // Show Create Dialog
            if (mPatient != null) {
                // mPatient is non-null only after a random patient or a parsed scan, because a
                // failed scan and onDetach set it back to null.
                CreateActionDialogFragment.newInstance(mPatient).show(getFragmentManager(), "");
            } else {
                Toast.makeText(getActivity(), "Please scan a patient wristband", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The static field outlives this instance, so clearing it here stops a later fragment from
        // offering the previous patient to the FAB.
        mPatient = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Enable Scanning Profile
        DataWedgeUtilities.enableProfile(getContext());
    }

    @Override
    public void onScan(String barcodeData) {
        // The barcode must hold a Patient as JSON. Gson returns null for empty text, and any
        // other text that is not a Patient's JSON is caught; both take the failure branch below.
        Log.i(TAG, "Scan Received: " + barcodeData);

        // Fetch Patient POJO
        try {
            mPatient = new Gson().fromJson(barcodeData, Patient.class);
        } catch (JsonParseException e) {
            // A failed parse also drops any patient loaded earlier, so the FAB asks for a scan
            // again.
            mPatient = null;
        }

        // If patient !null
        if (mPatient != null) {
            // Set Patient Information
            mDataBinding.patientFirstName.setText(mPatient.getFirstName());
            mDataBinding.patientLastName.setText(mPatient.getLastName());
            mDataBinding.patientDob.setText(mPatient.getDateOfBirthFormatted());
            mDataBinding.patientAdmissionTime.setText(mPatient.getAdmissionDateAndTimeFormatted());
            mDataBinding.patientHospitalNumber.setText(mPatient.getHospitalNumberWithoutPrefix());

            // A wristband admitted by hand carries no gender or blood type; those stay empty
            mDataBinding.genderSpinner.setText(mPatient.getGender() == null ? "" : mPatient.getGender().name());
            mDataBinding.bloodTypeSpinner.setText(mPatient.getBloodType() == null ? "" : mPatient.getBloodType().name());

            // Update Variables
            mGender = mDataBinding.genderSpinner.getText().toString();
            // Read back from the views, so a missing value is stored as an empty string instead of
            // null.
            mBloodType = mDataBinding.bloodTypeSpinner.getText().toString();
        } else {
            // Show Failure Message
            Toast.makeText(getContext(), "Invalid Patient Details", Toast.LENGTH_SHORT).show();
        }
    }
}
