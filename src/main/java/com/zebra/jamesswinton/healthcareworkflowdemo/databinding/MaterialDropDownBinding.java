/*
 * Declares the abstract data binding for the material_drop_down layout, which exposes no view
 * fields. The static inflate and bind helpers pass R.layout.material_drop_down to ViewDataBinding
 * and return the concrete binding. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The bind overloads cast the result to this type, and the
 * inflate overloads differ only in whether a parent ViewGroup and attachToRoot are given.
 */
package com.zebra.jamesswinton.healthcareworkflowdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zebra.jamesswinton.healthcareworkflowdemo.R;

public abstract class MaterialDropDownBinding extends ViewDataBinding {
  protected MaterialDropDownBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static MaterialDropDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MaterialDropDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MaterialDropDownBinding>inflateInternal(inflater, R.layout.material_drop_down, root, attachToRoot, component);
  }

  @NonNull
  public static MaterialDropDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MaterialDropDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated view has no parent and gets no layout
    // parameters from one.
    return ViewDataBinding.<MaterialDropDownBinding>inflateInternal(inflater, R.layout.material_drop_down, null, false, component);
  }

  public static MaterialDropDownBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaterialDropDownBinding bind(@NonNull View view, @Nullable Object component) {
    return (MaterialDropDownBinding)bind(component, view, R.layout.material_drop_down);
  }
}
