/*
 * Holds typed, final references to the create-action screen's views: two drop-downs, the five
 * patient text fields, the random button and the FAB. A subclass finds these views in the inflated
 * tree and passes them to the constructor. The parameters are in alphabetical order by field name,
 * and the subclass's casts must follow that same order.
 */
package com.zebra.jamesswinton.healthcareworkflowdemo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding for fragment_create_action: the scanned patient's
 * fields, its random button and the FAB that opens the action dialog.
 */
public abstract class FragmentCreateActionBinding extends ViewDataBinding {
  /**
   * Despite the name, this field and genderSpinner are MaterialAutoCompleteTextViews, not
   * Spinners, so Spinner methods such as getSelectedItem aren't available on them.
   */
  @NonNull
  public final MaterialAutoCompleteTextView bloodTypeSpinner;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final MaterialAutoCompleteTextView genderSpinner;

  @NonNull
  public final MaterialButton generateRandomInfo;

  @NonNull
  public final TextInputEditText patientAdmissionTime;

  @NonNull
  public final TextInputEditText patientDob;

  @NonNull
  public final TextInputEditText patientFirstName;

  @NonNull
  public final TextInputEditText patientHospitalNumber;

  @NonNull
  public final TextInputEditText patientLastName;

  /**
   * _localFieldCount is the number of observable fields the base class tracks. The nine views must
   * be the views with the matching ids, given in parameter order, because each final field is
   * assigned exactly once and never looked up again.
   */
  protected FragmentCreateActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialAutoCompleteTextView bloodTypeSpinner,
      FloatingActionButton fab,
      MaterialAutoCompleteTextView genderSpinner,
      MaterialButton generateRandomInfo,
      TextInputEditText patientAdmissionTime,
      TextInputEditText patientDob,
      TextInputEditText patientFirstName,
      TextInputEditText patientHospitalNumber,
      TextInputEditText patientLastName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bloodTypeSpinner = bloodTypeSpinner;
    this.fab = fab;
    this.genderSpinner = genderSpinner;
    this.generateRandomInfo = generateRandomInfo;
    this.patientAdmissionTime = patientAdmissionTime;
    this.patientDob = patientDob;
    this.patientFirstName = patientFirstName;
    this.patientHospitalNumber = patientHospitalNumber;
    this.patientLastName = patientLastName;
  }
}
