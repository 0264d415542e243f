package androidx.databinding;

/**
 * The app's root data-binding mapper, which DataBindingUtil loads by this name: the app module's
 * mapper and, through it, the mappers of the libraries it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Registers the app module's generated mapper so the app's layouts can bind.
        addMapper(new net.britefen.app.DataBinderMapperImpl());
    }
}
