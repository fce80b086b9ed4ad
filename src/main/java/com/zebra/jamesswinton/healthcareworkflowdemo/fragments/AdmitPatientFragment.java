/*
 * A form screen for admitting a patient. The user types the patient's details or generates random
 * ones, picks the date of birth and admission time from dialogs, and on the FAB the form is
 * validated and turned into a ZPL wristband label. The label prints over Bluetooth to a MAC
 * address stored in preferences, or over USB, and the outcome comes back through onPrint or
 * onError. One static Patient is shared by all instances: the pickers write to it at once, while
 * the typed names and hospital number are copied in only when verifyForm runs. Listeners are
 * attached in onStart, so onCreateView must already have set the binding.
 */
package com.zebra.jamesswinton.healthcareworkflowdemo.fragments;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.zebra.jamesswinton.healthcareworkflowdemo.R;
import com.zebra.jamesswinton.healthcareworkflowdemo.databinding.FragmentAdmitPatientBinding;
import com.zebra.jamesswinton.healthcareworkflowdemo.pojos.Patient;
import com.zebra.jamesswinton.healthcareworkflowdemo.printing.OnPrintStatusChangeListener;
import com.zebra.jamesswinton.healthcareworkflowdemo.printing.Print;
import com.zebra.jamesswinton.healthcareworkflowdemo.printing.USBPrint;
import com.zebra.jamesswinton.healthcareworkflowdemo.printing.ZPL;
import com.zebra.jamesswinton.healthcareworkflowdemo.scanning.DataWedgeUtilities;
import com.zebra.jamesswinton.healthcareworkflowdemo.utils.CustomDialog;

import java.util.Calendar;

public class AdmitPatientFragment extends BaseFragment implements OnPrintStatusChangeListener {

    // Variables
    private static final String TAG = "AdmitPatientFragment";
    /**
     * Set in onCreateView; onStart and every listener read it.
     */
    private FragmentAdmitPatientBinding mDataBinding;

    // Static Variables
    private static String mFirstName, mLastName, hospitalNumber,
            mGender, mDateOfBirth, mBloodType;
    /**
     * Static, so it outlives this fragment instance and is shared by all of them. The random
     * button replaces it, and the pickers and verifyForm change it in place.
     */
    private static Patient mPatient = new Patient();


    //////////////////////////////////
    //         Public Methods       //
    //////////////////////////////////
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate Layout
        mDataBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_admit_patient,
                container,
                false
        );

        // Return Inflated Layout
        return mDataBinding.getRoot();
    }

    @Override
    public void onStart() {
        // Each onStart sets the listeners again; setOnClickListener replaces the old ones, so they
        // don't pile up.
        super.onStart();

        // Assign Listeners
        initDateOfBirthSelector();
        initAdmissionDateAndTimeSelector();

        // Handle Random Button Clicks
        mDataBinding.generateRandomInfo.setOnClickListener(view -> {
            // The new Patient carries its own date of birth and admission Calendars, so the
            // pickers next open on those values.
            mPatient = Patient.generateRandomPatient(getContext());
            mDataBinding.patientFirstName.setText(mPatient.getFirstName());
            mDataBinding.patientLastName.setText(mPatient.getLastName());
            mDataBinding.patientDob.setText(mPatient.getDateOfBirthFormatted());
            mDataBinding.patientAdmissionTime.setText(mPatient.getAdmissionDateAndTimeFormatted());
            // verifyForm later reads this field back with Integer.valueOf, so only digit text will
            // pass there.
            mDataBinding.patientHospitalNumber.setText(mPatient.getHospitalNumberWithoutPrefix());
            // These two strings are written only by this button, as enum names.
            mGender = mPatient.getGender().name();
            mBloodType = mPatient.getBloodType().name();
        });

        // Handle FAB Clicks
        mDataBinding.fab.setOnClickListener(view -> {
            // Check All Info is Valid
            if (verifyForm()) {
                // Generate ZPL for Wristband
                String zpl = ZPL.createWristbandLabel(mPatient);

                // If print over bluetooth enabled
                if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("print_wristband_over_bt", false)) {
                    // Get Printer MAC Address
                    String macAddress = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("writstband_printer_mac_address", "");

                    // Print if MAC Address Found
                    if (!TextUtils.isEmpty(macAddress)) {
                        // The MAC address is handed to execute, and this fragment receives the
                        // result through onPrint or onError.
                        new Print(getContext(), zpl, this).execute(macAddress);
                    } else {
                        // The preference is missing or empty because the default is "", so nothing
                        // prints and the user only sees a toast.
                        Log.e(TAG, "No Wristband Printer MAC Address Found");
                        Toast.makeText(getActivity(), "No Wristband Printer MAC Address Found", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Otherwise, print over USB
                    new USBPrint(getContext(), zpl, this).execute();
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Runs on each resume, because this screen takes no scans; onScan just logs.
        super.onResume();

        // Disable DataWedge Scanning
        DataWedgeUtilities.disableProfile(getContext());
    }


    @Override
    public void onPrint() {
        // Only the dialog is dismissed, and the form keeps its values. Nothing is shown once the
        // user has left this screen.
        if (!isAdded()) {
            return;
        }
        // The listener only dismisses the dialog.
        CustomDialog.showCustomDialog(
                getContext(),
                CustomDialog.DialogType.SUCCESS,
                "Print Complete!",
                "Patient Wristband successfully printed",
                "OK",
                (dialogInterface, i) -> dialogInterface.dismiss(),
                null,
                null,
                null,
                null,
                true);
    }

    @Override
    public void onError(String errorMessage) {
        if (!isAdded()) {
            return;
        }
        // The printer's message is appended, as in "Label failed to print: " followed by the error
        // text.
        CustomDialog.showCustomDialog(
                getContext(),
                CustomDialog.DialogType.ERROR,
                "Print Failed!",
                "Label failed to print: " + errorMessage,
                "OK",
                (dialogInterface, i) -> dialogInterface.dismiss(),
                null,
                null,
                null,
                null,
                true);
    }


    //////////////////////////////////
    //            Listeners         //
    //////////////////////////////////
    private void initDateOfBirthSelector() {
        // The picker opens on the patient's stored date of birth, or on today's date if none is
        // set.
        mDataBinding.patientDob.setOnClickListener(view -> {
            // Calendar to get the Date
            int mYear, mMonth, mDay;
            if (mPatient.getDateOfBirth() != null) {
                mYear = mPatient.getDateOfBirth().get(Calendar.YEAR);
                mMonth = mPatient.getDateOfBirth().get(Calendar.MONTH);
                mDay = mPatient.getDateOfBirth().get(Calendar.DAY_OF_MONTH);
            } else {
                Calendar calendar = Calendar.getInstance();
                mYear = calendar.get(Calendar.YEAR);
                mMonth = calendar.get(Calendar.MONTH);
                mDay = calendar.get(Calendar.DAY_OF_MONTH);
            }

            // Date Picker Dialog
            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                    (view1, year, month, dayOfMonth) -> {
                        // Calendar.MONTH and the picker's month are both zero-based, so picking 5
                        // March 1990 passes year 1990, month 2, day 5.
                        mPatient.setDateOfBirth(year, month, dayOfMonth);
                        mDataBinding.patientDob.setText(mPatient.getDateOfBirthFormatted());
                        // Clears any error that verifyForm set earlier.
                        mDataBinding.patientDob.setError(null);
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        });
    }


    private void initAdmissionDateAndTimeSelector() {
        // Uses two steps: choosing a date opens a time picker, and mPatient changes only when a
        // time is chosen. Cancelling the time picker keeps the earlier admission value.
        mDataBinding.patientAdmissionTime.setOnClickListener(view -> {
            // Calendar to get the Date
            int mYear, mMonth, mDay;
            if (mPatient.getAdmissionDateAndTime() != null) {
                mYear = mPatient.getAdmissionDateAndTime().get(Calendar.YEAR);
                mMonth = mPatient.getAdmissionDateAndTime().get(Calendar.MONTH);
                mDay = mPatient.getAdmissionDateAndTime().get(Calendar.DAY_OF_MONTH);
            } else {
                Calendar calendar = Calendar.getInstance();
                mYear = calendar.get(Calendar.YEAR);
                mMonth = calendar.get(Calendar.MONTH);
                mDay = calendar.get(Calendar.DAY_OF_MONTH);
            }

            // Calendar to get the Time
            int mHour, mMinutes;
            // The time defaults are read separately, from the stored admission value or the
            // current time.
            if (mPatient.getAdmissionDateAndTime() != null) {
                mHour = mPatient.getAdmissionDateAndTime().get(Calendar.HOUR_OF_DAY);
                mMinutes = mPatient.getAdmissionDateAndTime().get(Calendar.MINUTE);
            } else {
                Calendar calendar = Calendar.getInstance();
                mHour = calendar.get(Calendar.HOUR_OF_DAY);
                mMinutes = calendar.get(Calendar.MINUTE);
            }

            // Date Picker Dialog
            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                    (view1, year, month, dayOfMonth) -> {
                        // Time Picker Dialog
                        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(),
                                (view11, hourOfDay, minute) -> {
                                    // Date and time are written together, so the stored Calendar
                                    // never mixes a new date with an old time.
                                    mPatient.setAdmissionDateAndTime(year, month, dayOfMonth, hourOfDay, minute);
                                    mDataBinding.patientAdmissionTime.setText(mPatient.getAdmissionDateAndTimeFormatted());
                                    mDataBinding.patientAdmissionTime.setError(null);
                                }, mHour, mMinutes, true);
                        timePickerDialog.show();
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        });
    }

    @Override
    public void onScan(String scanData) {
        // Scanning is disabled on this Fragment, so only log
        Log.i(TAG, "Scan Received: " + scanData);
    }


    //////////////////////////////////
    //         Private Methods      //
    //////////////////////////////////
    private boolean verifyForm() {
        // Every field is checked even after one fails, so all errors appear at once. The date of
        // birth and admission time are checked only for non-empty text, because the pickers have
        // already stored their values in mPatient.
        boolean valid = true;

        // Validate First Name
        if (!TextUtils.isEmpty(mDataBinding.patientFirstName.getText())) {
            // A name is copied only when non-empty; on failure mPatient keeps its old name, but
            // the form returns false, so nothing prints.
            mPatient.setFirstName(mDataBinding.patientFirstName.getText().toString());
            mDataBinding.patientFirstName.setError(null);
        } else {
            valid = false;
            mDataBinding.patientFirstName.setError("Please Enter a First Name");
        }

        // Validate Last Name
        if (!TextUtils.isEmpty(mDataBinding.patientLastName.getText())) {
            mPatient.setLastName(mDataBinding.patientLastName.getText().toString());
            mDataBinding.patientLastName.setError(null);
        } else {
            valid = false;
            mDataBinding.patientLastName.setError("Please Enter a Last Name");
        }

        // Validate DOB
        if (TextUtils.isEmpty(mDataBinding.patientDob.getText())) {
            valid = false;
            mDataBinding.patientDob.setError("Please Enter a DOB");
        } else {
            mDataBinding.patientDob.setError(null);
        }

        // Validate Admission Date & Time
        if (TextUtils.isEmpty(mDataBinding.patientAdmissionTime.getText())) {
            valid = false;
            mDataBinding.patientAdmissionTime.setError("Please Enter an Admission Date & Time");
        } else {
            mDataBinding.patientAdmissionTime.setError(null);
        }

        // Validate Hospital Number
        if (!TextUtils.isEmpty(mDataBinding.patientHospitalNumber.getText())) {
            try {
                // Integer.valueOf turns "00123" into 123, dropping leading zeros, and throws for
                // text such as "12a" or for values above 2147483647.
                mPatient.setHospitalNumber(Integer.valueOf(mDataBinding.patientHospitalNumber.getText().toString()));
                mDataBinding.patientHospitalNumber.setError(null);
            } catch (NumberFormatException nfe) {
                Log.e(TAG, "NumberFormatException: " + nfe.getMessage());
                mDataBinding.patientHospitalNumber.setError("This can only contain numbers");
                valid = false;
            }
        } else {
            valid = false;
            mDataBinding.patientHospitalNumber.setError("Please Enter a Hospital Number");
        }

        return valid;
    }
}
