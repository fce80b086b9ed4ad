/*
 * Builds the create-action screen's binding by walking its inflated tree once and keeps the
 * pending-rebind flag that data binding checks. mapBindings collects the root and nine id'd views
 * into a ten-slot array, and the private constructor casts each slot to its field's type. With no
 * variables or observed fields, the remaining overrides only report or clear the flag.
 */
package com.zebra.jamesswinton.healthcareworkflowdemo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zebra.jamesswinton.healthcareworkflowdemo.R;

/**
 * The layout declares no variables, so rebinding only clears the dirty flag. Its bound views
 * are found by id through sViewsWithIds.
 */
public class FragmentCreateActionBindingImpl extends FragmentCreateActionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static  {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is the view's slot in the bindings array. The two drop-downs take slots 1 and
        // 3 and are cast to MaterialAutoCompleteTextView, so swapping an id's slot without
        // changing its cast throws ClassCastException.
        sViewsWithIds.put(R.id.blood_type_spinner, 1);
        sViewsWithIds.put(R.id.fab, 2);
        sViewsWithIds.put(R.id.gender_spinner, 3);
        sViewsWithIds.put(R.id.generate_random_info, 4);
        sViewsWithIds.put(R.id.patient_admission_time, 5);
        sViewsWithIds.put(R.id.patient_dob, 6);
        sViewsWithIds.put(R.id.patient_first_name, 7);
        sViewsWithIds.put(R.id.patient_hospital_number, 8);
        sViewsWithIds.put(R.id.patient_last_name, 9);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    /**
     * -1 sets every bit, so the binding counts as dirty from the moment it exists until
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    public FragmentCreateActionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Index 0 is the root; the bound views follow in sViewsWithIds' order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * bindings holds 10 entries: index 0 is the root and indexes 1 to 9 follow the table above.
     * For example, bindings[8] is the hospital number field and bindings[9] is the last name
     * field.
     */
    private FragmentCreateActionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[1]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Once the root's layout tag has been matched it is cleared, and setRootTag then links
        // this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the flag at 1 and requests a rebind, which the base class carries out later.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Uses the same lock as hasPendingBindings and executeBindings, so the flag is never read
        // halfway through a change.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Both the starting -1 and the 1 set by invalidateAll count as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for every id without storing anything, since the layout has no variable
        // to hold.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flag is reset; the fragment's code keeps control of what the views show.
            mDirtyFlags = 0;
        }
    }
}
