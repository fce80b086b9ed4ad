/*
 * Gives the admit screen typed, final references to its views, set once when the binding is built
 * so no code has to look them up by id again. A subclass finds the views in the inflated tree and
 * passes them in, together with the binding component, the root and the count of observed fields.
 */
package com.zebra.jamesswinton.healthcareworkflowdemo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding for fragment_admit_patient: the admit form's five fields,
 * its random button and the print FAB.
 */
public abstract class FragmentAdmitPatientBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fab;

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
   * _localFieldCount tells the base class how many observable fields to track. Each view argument
   * must already be the view with the matching id, since the fields are final and never
   * reassigned. The parameter order must match the order in which the subclass casts its array.
   */
  protected FragmentAdmitPatientBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fab,
      MaterialButton generateRandomInfo,
      TextInputEditText patientAdmissionTime,
      TextInputEditText patientDob,
      TextInputEditText patientFirstName,
      TextInputEditText patientHospitalNumber,
      TextInputEditText patientLastName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fab = fab;
    this.generateRandomInfo = generateRandomInfo;
    this.patientAdmissionTime = patientAdmissionTime;
    this.patientDob = patientDob;
    this.patientFirstName = patientFirstName;
    this.patientHospitalNumber = patientHospitalNumber;
    this.patientLastName = patientLastName;
  }
}
