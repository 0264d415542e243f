package net.britefen.app.testing;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * FileProvider keeps the paths it reads from the manifest in a static map, which outlives the data
 * directory of the test that filled it; a test that shares a file clears it first.
 */
public final class FileProviderCache {
    /**
     * The field is looked up by name; if it is not found, NoSuchFieldException reaches the caller.
     */
    public static void clear() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private FileProviderCache() {
    }
}
