/*
 * Holds typed, final references to the action dialog's four text fields and its random button. A
 * subclass passes them to the constructor in parameter order, along with the binding component,
 * the root and the observed-field count.
 */
package com.zebra.jamesswinton.healthcareworkflowdemo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding for fragment_create_action_dialog: the action dialog's id,
 * time, issuer and type fields and its random button.
 */
public abstract class FragmentCreateActionDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText actionId;

  @NonNull
  public final TextInputEditText actionIssuer;

  @NonNull
  public final TextInputEditText actionTime;

  @NonNull
  public final TextInputEditText actionType;

  @NonNull
  public final MaterialButton generateRandomInfo;

  /**
   * The fields are final and assigned only here, so each argument must already be the view with
   * the matching id, and the order must match the subclass's casts.
   */
  protected FragmentCreateActionDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText actionId,
      TextInputEditText actionIssuer,
      TextInputEditText actionTime,
      TextInputEditText actionType,
      MaterialButton generateRandomInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionId = actionId;
    this.actionIssuer = actionIssuer;
    this.actionTime = actionTime;
    this.actionType = actionType;
    this.generateRandomInfo = generateRandomInfo;
  }
}
