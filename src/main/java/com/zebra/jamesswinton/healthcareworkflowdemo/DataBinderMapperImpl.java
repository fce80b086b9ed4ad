/*
 * Turns a layout resource id into its binding object, and a root view's tag into that layout id,
 * for the five binding layouts the app uses. getLayoutId reads a table filled once when the class
 * loads, and getDataBinder switches on the id to wrap the inflated view. Both must list the same
 * layouts: a layout in one but not the other either gets no binding or can't be recognised from
 * its tag.
 */
package com.zebra.jamesswinton.healthcareworkflowdemo;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zebra.jamesswinton.healthcareworkflowdemo.databinding.FragmentAdmitPatientBindingImpl;
import com.zebra.jamesswinton.healthcareworkflowdemo.databinding.FragmentCreateActionBindingImpl;
import com.zebra.jamesswinton.healthcareworkflowdemo.databinding.FragmentCreateActionDialogBindingImpl;
import com.zebra.jamesswinton.healthcareworkflowdemo.databinding.LayoutToolbarBindingImpl;
import com.zebra.jamesswinton.healthcareworkflowdemo.databinding.MaterialDropDownBindingImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps each binding layout to its Impl, and each layout's root tag to the layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys have the form layout/<name>_0 and are matched exactly. The map is written only in the
     * static block, so later reads see a fixed table.
     */
    private static final Map<String, Integer> LAYOUT_BY_TAG = new HashMap<>();
    static {
        LAYOUT_BY_TAG.put("layout/fragment_admit_patient_0", R.layout.fragment_admit_patient);
        LAYOUT_BY_TAG.put("layout/fragment_create_action_0", R.layout.fragment_create_action);
        LAYOUT_BY_TAG.put("layout/fragment_create_action_dialog_0", R.layout.fragment_create_action_dialog);
        LAYOUT_BY_TAG.put("layout/layout_toolbar_0", R.layout.layout_toolbar);
        LAYOUT_BY_TAG.put("layout/material_drop_down_0", R.layout.material_drop_down);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.fragment_admit_patient:
                return new FragmentAdmitPatientBindingImpl(component, view);
            case R.layout.fragment_create_action:
                return new FragmentCreateActionBindingImpl(component, view);
            case R.layout.fragment_create_action_dialog:
                return new FragmentCreateActionDialogBindingImpl(component, view);
            case R.layout.layout_toolbar:
                return new LayoutToolbarBindingImpl(component, view);
            case R.layout.material_drop_down:
                return new MaterialDropDownBindingImpl(component, view);
            default:
                // Any other id, including the 0 that getLayoutId returns for an unknown tag, gives
                // null.
                return null;
        }
    }

    @Override
    public int getLayoutId(String tag) {
        Integer layoutId = LAYOUT_BY_TAG.get(tag);
        // The null check comes before unboxing, so an unknown tag returns 0 instead of throwing.
        // For example, "layout/layout_toolbar_0" returns R.layout.layout_toolbar.
        return layoutId == null ? 0 : layoutId;
    }
}
