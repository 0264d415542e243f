// Stand-in for androidx.databinding.DataBindingUtil of the data-binding runtime: inflates or takes
// a layout's root and asks the app's mapper for its binding. The mapper is the app's root mapper
// androidx.databinding.DataBinderMapperImpl (normally generated; it extends MergedDataBinderMapper
// and adds the app module's mapper), loaded by name on first use because this stand-in is built
// before it.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    static final String ROOT_MAPPER = "androidx.databinding.DataBinderMapperImpl";
    private static DataBinderMapper sMapper;

    private static synchronized DataBinderMapper mapper() {
        if (sMapper == null) {
            try {
                sMapper = (DataBinderMapper) Class.forName(ROOT_MAPPER).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("the app provides no " + ROOT_MAPPER, e);
            }
        }
        return sMapper;
    }

    /** None: the app binds no instance adapters (see DataBindingComponent). */
    public static DataBindingComponent getDefaultComponent() {
        // Always null here; the library returns the component set by setDefaultComponent, null
        // until one is set.
        return null;
    }

    /**
     * Inflates layoutId and returns its binding; when it is attached to parent, the views it added
     * there are bound.
     */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent, DataBindingComponent bindingComponent) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (!useChildren) {
            return bind(bindingComponent, view, layoutId);
        }
        int added = parent.getChildCount() - startChildren;
        if (added == 1) {
            return bind(bindingComponent, parent.getChildAt(startChildren), layoutId);
        }
        View[] views = new View[added];
        for (int i = 0; i < added; i++) {
            views[i] = parent.getChildAt(startChildren + i);
        }
        @SuppressWarnings("unchecked")
        T binding = (T) mapper().getDataBinder(bindingComponent, views, layoutId);
        return binding;
    }

    /**
     * The binding of an inflated layout root: the one already made for it, else a new one for the
     * layout its "layout/NAME_0" tag names.
     */
    public static <T extends ViewDataBinding> T bind(View root) {
        @SuppressWarnings("unchecked")
        T binding = (T) ViewDataBinding.getBinding(root);
        if (binding != null) {
            return binding;
        }
        Object tag = root.getTag();
        if (!(tag instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        int layoutId = mapper().getLayoutId((String) tag);
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        return bind(getDefaultComponent(), root, layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        return (T) mapper().getDataBinder(bindingComponent, root, layoutId);
    }
}
