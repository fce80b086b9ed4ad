/*
 * Declares the abstract data binding for the printer MAC address layout. It exposes the root
 * LinearLayout and the TextInputEditText as final view references. The static inflate and bind
 * helpers all pass R.layout.layout_set_printer_mac_address to ViewDataBinding, so callers get a
 * concrete binding without naming the implementing class. The overloads that take no component
 * pass DataBindingUtil.getDefaultComponent().
 */
package com.zebra.jamesswinton.healthcareworkflowdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.zebra.jamesswinton.healthcareworkflowdemo.R;

public abstract class LayoutSetPrinterMacAddressBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout baseLayout;

  @NonNull
  public final TextInputEditText printerMacAddress;

  /**
   * A subclass calls this after it has mapped the inflated views, handing over the two views it
   * found.
   */
  protected LayoutSetPrinterMacAddressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout baseLayout, TextInputEditText printerMacAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseLayout = baseLayout;
    this.printerMacAddress = printerMacAddress;
  }

  @NonNull
  public static LayoutSetPrinterMacAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSetPrinterMacAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root is used for layout parameters, and the view joins it only when attachToRoot is
    // true.
    return ViewDataBinding.<LayoutSetPrinterMacAddressBinding>inflateInternal(inflater, R.layout.layout_set_printer_mac_address, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSetPrinterMacAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSetPrinterMacAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the view comes back unattached and has no parent
    // layout parameters.
    return ViewDataBinding.<LayoutSetPrinterMacAddressBinding>inflateInternal(inflater, R.layout.layout_set_printer_mac_address, null, false, component);
  }

  public static LayoutSetPrinterMacAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSetPrinterMacAddressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast to this type holds only if the view was inflated from this layout.
    return (LayoutSetPrinterMacAddressBinding)bind(component, view, R.layout.layout_set_printer_mac_address);
  }
}
