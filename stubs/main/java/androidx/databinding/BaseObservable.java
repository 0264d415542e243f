// Stand-in for androidx.databinding.BaseObservable of the data-binding runtime: the base of every
// binding. Nothing here registers a property-changed callback, so a changed property has no one
// to tell.
package androidx.databinding;

public class BaseObservable {
    /**
     * Empty here; the library's tells callbacks added by addOnPropertyChangedCallback.
     */
    public void notifyPropertyChanged(int fieldId) {
    }
}
