/*
 * Turns a kilocalorie amount into a CaloricValue in the unit chosen in preferences. It reads the
 * stored unit index under settings_caloric_unit, constructed with default 0, each time createValue
 * runs, so a changed setting applies to the next value built.
 */
package net.britefen.app;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class CaloricUnitSettings {
    /**
     * Property reference handed to caloricUnitPref.getValue; element 0 names caloricUnitIndex.
     */
    static final KProperty[] delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CaloricUnitSettings.class), "caloricUnitIndex", "getCaloricUnitIndex()I"))};
    private final String caloricUnitKey;
    private final PreferenceProperty caloricUnitPref;
    private final ThreadLocal<IdentityCounts<SharedPreferences.OnSharedPreferenceChangeListener>> listeners;
    private final SharedPreferences preferences;

    public CaloricUnitSettings(SharedPreferences sharedPreferences) {
        Intrinsics.checkParameterIsNotNull(sharedPreferences, "sharedPreferences");
        this.preferences = sharedPreferences;
        this.listeners = new ListenerCounter();
        this.caloricUnitKey = "settings_caloric_unit";
        this.caloricUnitPref = new PreferenceProperty(this.preferences, this.caloricUnitKey, Integer.valueOf(0), Reflection.getOrCreateKotlinClass(Integer.class));
    }

    public final CaloricValue createValue(double d) {
        // Index 0 gives KiloCalorie and any other index gives KiloJoule, so 100 becomes 418.4 KJ.
        return getCaloricUnitIndex() == 0 ? new CaloricValue.KiloCalorie(d) : new CaloricValue.KiloJoule(d);
    }

    private int getCaloricUnitIndex() {
        return ((Number) this.caloricUnitPref.getValue(delegatedProperties[0])).intValue();
    }
}
