// Stand-in for androidx.databinding.DataBindingComponent of the data-binding library (the compiler
// generates it per app; this app binds no instance adapters, so it is empty).
package androidx.databinding;

public interface DataBindingComponent {
}
