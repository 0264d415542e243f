// Stand-in for androidx.databinding.DataBinderMapper of the data-binding runtime: what a module's
// generated mapper answers (binding for a layout, layout id for a root tag, BR names).
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /** The layout id for a root tag such as "layout/item_x_0", 0 when the tag is not this module's. */
    public abstract int getLayoutId(String tag);

    /** The name of a BR id; nothing here asks for one, the app's mapper answers it. */
    public String convertBrIdToString(int id) {
        // Null here; the library declares this method abstract.
        return null;
    }

    /** The mappers of the modules this one depends on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
