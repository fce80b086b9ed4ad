// Stand-in for androidx.databinding:databinding-runtime, which no registry here serves: only the
// members that the app's bindings call.
package androidx.databinding;

/**
 * Holds the binding adapters of a layout. The app declares none, so the default component is null.
 */
public interface DataBindingComponent {
}
