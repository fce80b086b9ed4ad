// Stand-in for androidx.databinding:databinding-runtime, which no registry here serves: only the
// members that the app's bindings call.
package androidx.databinding;

import android.view.View;

/**
 * Maps a binding layout to its binding class. The app's generated DataBinderMapperImpl extends it.
 */
public abstract class DataBinderMapper {
    /** The binding of the layout whose root is view, or null when the layout has none. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** The layout id for a root tag such as "layout/fragment_admit_patient_0", or 0. */
    public abstract int getLayoutId(String tag);
}
