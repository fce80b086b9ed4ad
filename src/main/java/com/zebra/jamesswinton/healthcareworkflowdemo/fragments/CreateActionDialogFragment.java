/*
 * A dialog that creates and prints an action label for one patient. onCreateDialog builds an
 * Action with a random id, the current time and the patient. The user enters or randomizes the
 * issuer and type. OK validates both fields and prints a ZPL action label over Bluetooth or USB,
 * depending on preferences. The patient arrives as JSON in the fragment arguments, so the fragment
 * must be created through newInstance, or requireArguments throws IllegalStateException. Print
 * results come back to onPrint and onError; a confirmed success also closes this dialog.
 */
package com.zebra.jamesswinton.healthcareworkflowdemo.fragments;

import android.app.Dialog;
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
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.zebra.jamesswinton.healthcareworkflowdemo.R;
import com.zebra.jamesswinton.healthcareworkflowdemo.databinding.FragmentCreateActionDialogBinding;
import com.zebra.jamesswinton.healthcareworkflowdemo.pojos.Action;
import com.zebra.jamesswinton.healthcareworkflowdemo.pojos.Patient;
import com.zebra.jamesswinton.healthcareworkflowdemo.printing.OnPrintStatusChangeListener;
import com.zebra.jamesswinton.healthcareworkflowdemo.printing.Print;
import com.zebra.jamesswinton.healthcareworkflowdemo.printing.USBPrint;
import com.zebra.jamesswinton.healthcareworkflowdemo.printing.ZPL;
import com.zebra.jamesswinton.healthcareworkflowdemo.utils.CustomDialog;

import java.util.Calendar;
import java.util.Random;

public class CreateActionDialogFragment extends DialogFragment implements OnPrintStatusChangeListener {

    // Variables
    private static final String TAG = "CreateActionDialogFragment";
    private FragmentCreateActionDialogBinding mDataBinding;

    private static final String ARG_PATIENT = "patient";

    /**
     * The patient goes into the fragment's arguments as JSON, so a dialog that Android recreates
     * keeps the patient it was opened for.
     */
    public static CreateActionDialogFragment newInstance(Patient patient) {
        CreateActionDialogFragment fragment = new CreateActionDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_PATIENT, new Gson().toJson(patient));
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate Layout
        mDataBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_create_action_dialog,
                container,
                false
        );

        // Return Inflated Layout
        return mDataBinding.getRoot();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Create new Action
        Action action = new Action();
        // Gson builds a new Patient from the JSON, so changes to it never reach the caller's
        // object.
        Patient patient = new Gson().fromJson(requireArguments().getString(ARG_PATIENT), Patient.class);
        // The id and time are made on each onCreateDialog, so a recreated dialog shows a new id
        // and the current time.
        action.setId(Action.generateRandomId());
        action.setDate(Calendar.getInstance());
        action.setPatient(patient);

        // Set View and Bind Layout to DataBinding
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_create_action_dialog, null);
        FragmentCreateActionDialogBinding binding = DataBindingUtil.bind(view);
        binding.actionId.setText(action.getId());
        binding.actionTime.setText(action.getDateFormatted());

        // Handle Random Info Clicks
        binding.generateRandomInfo.setOnClickListener(view1 -> {
            // Builds "Dr. " followed by a random first name and last name separated by a space,
            // and nextBoolean picks the first-name argument at random.
            binding.actionIssuer.setText("Dr. "
                    + Patient.generateRandomFirstName(getResources(), new Random().nextBoolean())
                    + " " + Patient.generateRandomLastName(getResources()));
            binding.actionType.setText(Action.generateRandomType());
        });

        // Create Dialog Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Create Action Label");
        builder.setView(view);
        // A null listener here, with the real one attached in the OnShowListener, stops the button
        // from dismissing the dialog automatically. Invalid fields therefore leave it open showing
        // errors.
        builder.setPositiveButton("OK", null);
        // Cancel closes the dialog without printing.
        builder.setNegativeButton("Cancel", (dialogInterface, i) -> dialogInterface.dismiss());
        AlertDialog dialog = builder.create();

        // Handle Positive Button Clicks
        dialog.setOnShowListener(dialogInterface ->
                ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE).
                        setOnClickListener(view12 -> {
                            // The issuer and type are copied into the Action only after both
                            // fields pass, so a failed check leaves the Action unchanged and the
                            // dialog open.
                            if (fieldsAreValid(binding)) {
                                action.setType(binding.actionType.getText().toString());
                                action.setIssuer(binding.actionIssuer.getText().toString());
                                // The dialog stays open while printing; onPrint closes it once the
                                // user confirms success.
                                printActionLabel(action);
                            }
                        }));

        return dialog;
    }

    //////////////////////////////////
    //         Private Methods      //
    //////////////////////////////////
    private boolean fieldsAreValid(FragmentCreateActionDialogBinding dataBinding) {
        // With a null binding no check runs and the method returns true.
        boolean valid = true;
        if (dataBinding != null) {
            // Each field is checked on its own, so both errors can show at once.
            if (dataBinding.actionIssuer.getText() == null || TextUtils.isEmpty(dataBinding.actionIssuer.getText())) {
                valid = false;
                dataBinding.actionIssuer.setError("Please enter an issuer");
            }

            if (dataBinding.actionType.getText() == null || TextUtils.isEmpty(dataBinding.actionType.getText())) {
                valid = false;
                dataBinding.actionType.setError("Please enter a type");
            }
        }

        return valid;
    }

    /**
     * Uses the sample printer preferences, which are separate from the wristband ones in
     * AdmitPatientFragment.
     */
    private void printActionLabel(Action action) {
        // Generate ZPL
        String zpl = ZPL.createActionLabel(action);

        // If print over bluetooth enabled
        if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("print_sample_over_bt", false)) {
            // Get Printer MAC Address
            String macAddress = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("sample_printer_mac_address", "");
            // An empty or missing MAC address, which defaults to "", prints nothing and only shows
            // a toast.
            if (!TextUtils.isEmpty(macAddress)) {
                Print print = new Print(getContext(), zpl, this);
                print.execute(macAddress);
            } else {
                Log.e(getClass().getName(), "No Wristband Printer MAC Address Found");
                Toast.makeText(getActivity(), "No Wristband Printer MAC Address Found", Toast.LENGTH_LONG).show();
            }
        } else {
            // Otherwise, print over USB
            new USBPrint(getContext(), zpl, this).execute();
        }
    }

    @Override
    public void onPrint() {
        // The dialog may be gone when the result arrives, as when it was cancelled while the USB
        // permission request was open; the label has printed all the same
        if (!isAdded()) {
            return;
        }
        CustomDialog.showCustomDialog(
                getContext(),
                CustomDialog.DialogType.SUCCESS,
                "Print Complete!",
                "Action Label successfully printed",
                "OK", (dialogInterface, i) -> {
                    // Closes the result dialog first, then this DialogFragment, which ends the
                    // flow after a successful print.
                    dialogInterface.dismiss();
                    this.dismiss();
                },
                null,
                null,
                null,
                null,
                true);
    }

    @Override
    public void onError(String errorMessage) {
        // On failure this dialog stays open with its fields filled, so OK can be pressed again.
        if (!isAdded()) {
            return;
        }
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
}
