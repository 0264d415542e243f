/*
 * Gives each thread a fresh empty IdentityCounts on its first get(); PersonalInfo keeps its
 * per-thread listener counts in it.
 */
package net.britefen.app;

import android.content.SharedPreferences;

public final class ListenerCounter extends ThreadLocal<IdentityCounts<SharedPreferences.OnSharedPreferenceChangeListener>> {
    ListenerCounter() {
    }

    @Override
    public final IdentityCounts<SharedPreferences.OnSharedPreferenceChangeListener> initialValue() {
        return new IdentityCounts<>();
    }
}
