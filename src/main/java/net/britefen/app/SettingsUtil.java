/*
 * Keeps the app's settings in the private SharedPreferences file named by prefsName and exposes
 * them as typed getters and setters. The constructor opens that file once and wraps each key in a
 * PreferenceProperty or SharedPrefDelegate, given a default and the Kotlin class of its type; a
 * SharedPreferencesPersonalInfo over the same file serves as dataStore. Every read or write passes
 * the delegatedProperties entry whose slot belongs to that setting. Several settings store an
 * index, which the label and value methods use to pick entries from parallel resource arrays,
 * while alarms go through normalizeAlarm before they are written.
 */
package net.britefen.app;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import weight.ble.bleweighter.R;

public final class SettingsUtil {

    /**
     * Opens the preferences and supplies the resources whose arrays the label and value methods
     * read on each call.
     */
    private final Context context;
    /**
     * One file shared by all the delegates below and by dataStore, so their keys must not collide.
     */
    public final SharedPreferences preferences;
    public final PersonalInfo2 dataStore;
    /**
     * Each key string names a stored entry; changing one leaves values saved under the old key
     * behind.
     */
    private final String weightUnitKey    = "settings_weight_unit";
    private final String caloricUnitKey    = "settings_caloric_unit";
    private final String temperatureUnitKey  = "settings_temperature_unit";
    private final String brightnessKey = "settings_brightness";
    private final String sleepingTimer1Key = "settings_sleeping_timer1";
    private final String sleepingTimer2Key = "settings_sleeping_timer2";
    private final String alarm1Key = "settings_alarm1";
    private final String alarm2Key = "settings_alarm2";
    private final String alarm3Key = "settings_alarm3";
    private final String temperatureAlertMinKey = "settings_temperature_alert_min";
    private final String temperatureAlertMaxKey = "settings_temperature_alert_max";
    private final String sleepDisplayKey = "settings_sleep_display";
    private final String beepKey = "settings_beep";
    private final String connectedDeviceAddressKey = "settings_connected_device_address";
    private final String healthDataImportedKey = "settings_health_data_imported";
    private final String coursesVendorKey = "settings_courses_vendor";

    /**
     * Static file name shared by every instance, returned by getPrefsName and
     * Companion.preferencesName.
     */
    private static String prefsName = "settings_preferences";

    /**
     * Most integer delegates hold indexes into resource arrays, while tempAlertMin and
     * tempAlertMax are read as plain numbers.
     */
    private final PreferenceProperty<Integer> weightUnitIndex;
    public final PreferenceProperty<Integer> caloricUnitIndex;
    private final PreferenceProperty<Integer> temperatureUnitIndex;
    public final PreferenceProperty<Integer> brightnessIndex;
    public final PreferenceProperty<Integer> sleepingTimer1Index;
    public final PreferenceProperty<Integer> sleepingTimer2Index;
    /**
     * Alarm delegates hold "on", "off" or a six-character string once written through setAlarm.
     */
    private final SharedPrefDelegate<String> alarm1;
    private final SharedPrefDelegate<String> alarm2;
    private final SharedPrefDelegate<String> alarm3;
    /**
     * Its default is null, unlike the other string settings.
     */
    public final SharedPrefDelegate<String> connectedDeviceAddress;
    private final PreferenceProperty<Integer> tempAlertMin;
    private final PreferenceProperty<Integer> tempAlertMax;
    private final PreferenceProperty<Integer> sleepDisplayIndex;
    public final SharedPrefDelegate<String> beepValue;
    /**
     * The only Boolean setting, with default false; its slot in delegatedProperties is 14.
     */
    public final SharedPrefDelegate<Boolean> healthDataImported;
    private final PreferenceProperty<Integer> coursesVendorIndex;

    /**
     * preferences must be assigned before the delegates, since each is constructed with it;
     * delegatedProperties is static and so exists before any instance does.
     */
    public SettingsUtil(Context context){
        this.context = context;
        this.preferences = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        this.dataStore = new SharedPreferencesPersonalInfo(this.preferences);
        this.weightUnitIndex = new PreferenceProperty<>(
                preferences, weightUnitKey, 0, Reflection.getOrCreateKotlinClass(Integer.class)
        );
        this.caloricUnitIndex = new PreferenceProperty<>(
                preferences, caloricUnitKey, 0, Reflection.getOrCreateKotlinClass(Integer.class)
        );
        this.temperatureUnitIndex = new PreferenceProperty<>(
                preferences, temperatureUnitKey, 0, Reflection.getOrCreateKotlinClass(Integer.class)
        );
        // Defaults to index 7, so settings_brightness_value needs at least eight entries for
        // getBrightnessValue to work before a level is ever chosen.
        this.brightnessIndex = new PreferenceProperty<>(
                preferences, brightnessKey, 7, Reflection.getOrCreateKotlinClass(Integer.class)
        );
        // The timer defaults of 1 and 2 are indexes as well.
        this.sleepingTimer1Index = new PreferenceProperty<>(
                preferences, sleepingTimer1Key, 1, Reflection.getOrCreateKotlinClass(Integer.class)
        );
        this.sleepingTimer2Index = new PreferenceProperty<>(
                preferences, sleepingTimer2Key, 2, Reflection.getOrCreateKotlinClass(Integer.class)
        );
        this.alarm1 = new SharedPrefDelegate<>(
                preferences, alarm1Key, "off", Reflection.getOrCreateKotlinClass(String.class)
        );
        this.alarm2 = new SharedPrefDelegate<>(
                preferences, alarm2Key, "off", Reflection.getOrCreateKotlinClass(String.class)
        );
        this.alarm3 = new SharedPrefDelegate<>(
                preferences, alarm3Key, "off", Reflection.getOrCreateKotlinClass(String.class)
        );
        this.connectedDeviceAddress = new SharedPrefDelegate<String>(
                preferences, connectedDeviceAddressKey, null, Reflection.getOrCreateKotlinClass(String.class)
        );
        this.tempAlertMin = new PreferenceProperty<>(
                preferences, temperatureAlertMinKey, Integer.MIN_VALUE, Reflection.getOrCreateKotlinClass(Integer.class)
        );
        this.tempAlertMax = new PreferenceProperty<>(
                preferences, temperatureAlertMaxKey, Integer.MIN_VALUE, Reflection.getOrCreateKotlinClass(Integer.class)
        );
        this.sleepDisplayIndex = new PreferenceProperty<>(
                preferences, sleepDisplayKey, 0, Reflection.getOrCreateKotlinClass(Integer.class)
        );
        this.beepValue = new SharedPrefDelegate<>(
                preferences, beepKey, "on", Reflection.getOrCreateKotlinClass(String.class)
        );
        this.healthDataImported = new SharedPrefDelegate<>(
                preferences, healthDataImportedKey, false, Reflection.getOrCreateKotlinClass(Boolean.class)
        );
        // Courses vendor index, default 0, read and written through slot 15.
        this.coursesVendorIndex = new PreferenceProperty<>(
                preferences, coursesVendorKey, 0, Reflection.getOrCreateKotlinClass(Integer.class)
        );
    }

    public static final String getPrefsName() {
        return prefsName;
    }

    /**
     * Maps the stored index to the matching entry of settings_weight_unit_value, so an index of 1
     * gives the array's second item; an index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getWeightUnitValue() {
        return getWeightUnitValueAt(getWeightUnitIndex2());
    }

    /**
     * The label and value arrays are parallel, so the same stored index selects both.
     */
    public String getWeightUnitLabel() {
        return context.getResources().getStringArray(R.array.settings_weight_unit_label)[getWeightUnitIndex2()];
    }

    public String getWeightUnitValueAt(int index) {
        return context.getResources().getStringArray(R.array.settings_weight_unit_value)[index];
    }

    /**
     * The caloric unit has only this label method, using the index held by caloricUnitIndex.
     */
    public String getCaloricUnitLabel() {
        return context.getResources().getStringArray(R.array.settings_caloric_unit_label)[getCaloricUnitIndex3()];
    }

    public String getTemperatureUnitValue() {
        return getTemperatureUnitValueAt(getTemperatureUnitIndex2());
    }

    public String getTemperatureUnitValueAt(int index) {
        return context.getResources().getStringArray(R.array.settings_temperature_unit_value)[index];
    }
    public String getTemperatureUnitLabel() {
        return context.getResources().getStringArray(R.array.settings_temperature_unit_label)[getTemperatureUnitIndex2()];
    }

    /**
     * Returns the level from the array, not the stored index; the two differ unless the array
     * holds 0, 1, 2 and so on.
     */
    public int getBrightnessValue() {
        return getBrightnessValueAt(getBrightnessIndex2());
    }

    public int getBrightnessValueAt(int index) {
        return context.getResources().getIntArray(R.array.settings_brightness_value)[index];
    }

    /**
     * Same lookup as getBrightnessValue, turned into decimal text.
     */
    public String getBrightnessText() {
        return String.valueOf(context.getResources().getIntArray(R.array.settings_brightness_value)[getBrightnessIndex2()]);
    }

    public int getSleepDisplayValueAt(int index) {
        return context.getResources().getIntArray(R.array.settings_sleep_display_value)[index];
    }

    /**
     * Returns the int from settings_sleep_display_value at the stored index, not the index itself.
     */
    public int getSleepDisplayValue() {
        return getSleepDisplayValueAt(getSleepDisplayIndex2());
    }

    public String getSleepDisplayLabel() {
        return context.getResources().getStringArray(R.array.settings_sleep_display_label)[getSleepDisplayIndex2()];
    }

    /**
     * Vendor value and label come from parallel arrays at the stored index.
     */
    public String getCoursesVendorValue() {
        return context.getResources().getStringArray(R.array.settings_courses_vendor_value)[getCoursesVendorIndex2()];
    }

    public String getCoursesVendorLabel() {
        return context.getResources().getStringArray(R.array.settings_courses_vendor_label)[getCoursesVendorIndex2()];
    }

    // Stored alarms are "on", "off" or six digits (HHmmss).
    public static String formatAlarmTime(String alarm) {
        // "on" shows as --:--:--, "off" and null as off, and any other string is split into pairs,
        // so 073000 becomes 07:30:00; such strings need at least six characters.
        if ("on".equals(alarm)) {
            return "--:--:--";
        } else if ("off".equals(alarm)) {
            return alarm;
        } else if (alarm != null) {
            return alarm.substring(0, 2) + ":" + alarm.substring(2, 4) + ":" + alarm.substring(4, 6);
        } else {
            return "off";
        }
    }

    /**
     * Keeps "on" and "off", and turns anything else into "off" unless it parses as a long and has
     * exactly six characters. For example, 073000 is kept, while 7:30 fails parsing and 12345 has
     * only five characters, so both become off.
     */
    private static String normalizeAlarm(String value) {
        if ("on".equals(value) || "off".equals(value)) {
            return value;
        }
        try {
            // A null value also ends up here, since Long.parseLong throws NumberFormatException
            // for null.
            Long.parseLong(value);
        } catch (Throwable throwable) {
            return "off";
        }
        if (value.length() != 6) {
            return "off";
        }
        return value;
    }

    private void setAlarm1(String value) {
        String str = normalizeAlarm(value);
        // Slots 6, 7 and 8 belong to alarm1, alarm2 and alarm3 and must stay paired with them.
        alarm1.setValue(delegatedProperties[6], str);
    }
    private void setAlarm2(String value) {
        String str = normalizeAlarm(value);
        alarm2.setValue(delegatedProperties[7], str);
    }
    private void setAlarm3(String value) {
        String str = normalizeAlarm(value);
        alarm3.setValue(delegatedProperties[8], str);
    }

    /**
     * Accepts indexes 1 to 3; any other index writes nothing.
     */
    public void setAlarm(int index, String value) {
        switch (index) {
            case 1:
                setAlarm1(value);
                break;
            case 2:
                setAlarm2(value);
                break;
            case 3:
                setAlarm3(value);
                break;
        }
    }

    /**
     * Each getter passes the delegatedProperties slot fixed for its field, following the order of
     * the array declared below.
     */
    public int getCaloricUnitIndex3() { return caloricUnitIndex.getValue(delegatedProperties[1]); }
    public int getWeightUnitIndex2() { return weightUnitIndex.getValue(delegatedProperties[0]); }
    public int getTemperatureUnitIndex2() { return temperatureUnitIndex.getValue(delegatedProperties[2]); }
    public int getBrightnessIndex2() { return brightnessIndex.getValue(delegatedProperties[3]); }
    public int getSleepingTimer1Index2() { return sleepingTimer1Index.getValue(delegatedProperties[4]); }
    public int getSleepingTimer2Index2() { return sleepingTimer2Index.getValue(delegatedProperties[5]); }

    public String getAlarm1() { return alarm1.getValue(delegatedProperties[6]); }
    public String getAlarm2() { return alarm2.getValue(delegatedProperties[7]); }
    public String getAlarm3() { return alarm3.getValue(delegatedProperties[8]); }
    public String getDeviceAddress() { return connectedDeviceAddress.getValue(
            delegatedProperties[9]
    );
    }
    public int getTempAlertMin2() { return tempAlertMin.getValue(delegatedProperties[10]); }
    public int getTempAlertMax2() { return tempAlertMax.getValue(delegatedProperties[11]); }
    public int getSleepDisplayIndex2() { return sleepDisplayIndex.getValue(delegatedProperties[12]); }
    public String getBeepValue2() { return beepValue.getValue(delegatedProperties[13]); }
    /**
     * Uses slot 15, because slot 14 belongs to healthDataImported.
     */
    public int getCoursesVendorIndex2() { return coursesVendorIndex.getValue(delegatedProperties[15]); }

    /**
     * The settings screen's properties: each reads through the getter above and writes through the
     * same preference, with the same delegatedProperties slot.
     */
    public PersonalInfo2 getPersonalInfo() { return dataStore; }
    public int getWeightUnitIndex() { return getWeightUnitIndex2(); }
    /**
     * Setters store the index without a range check, so the value and label methods throw later if
     * it exceeds their arrays.
     */
    public void setWeightUnitIndex(int index) { weightUnitIndex.setValue(delegatedProperties[0], index); }
    public String getWeightUnitCode() { return getWeightUnitValue(); }
    public String weightUnitCodeAt(int index) { return getWeightUnitValueAt(index); }
    public void setCaloricUnitIndex(int index) { caloricUnitIndex.setValue(delegatedProperties[1], index); }
    public int getTemperatureUnitIndex() { return getTemperatureUnitIndex2(); }
    public void setTemperatureUnitIndex(int index) { temperatureUnitIndex.setValue(delegatedProperties[2], index); }
    public String getTemperatureUnitCode() { return getTemperatureUnitValue(); }
    public String temperatureUnitCodeAt(int index) { return getTemperatureUnitValueAt(index); }
    /**
     * Progress is the stored brightness index itself; getLightBrightness maps it to a level.
     */
    public int getLightProgress() { return getBrightnessIndex2(); }
    public void setLightProgress(int progress) { brightnessIndex.setValue(delegatedProperties[3], progress); }
    public int getLightBrightness() { return getBrightnessValue(); }
    /**
     * Looks up the level for any progress without reading or changing the stored index.
     */
    public int brightnessFromProgress(int progress) { return getBrightnessValueAt(progress); }
    public String getLightLabel() { return getBrightnessText(); }
    public int getSleepTimer1Index() { return getSleepingTimer1Index2(); }
    public void setSleepTimer1Index(int index) { sleepingTimer1Index.setValue(delegatedProperties[4], index); }
    public int getSleepTimer2Index() { return getSleepingTimer2Index2(); }
    public void setSleepTimer2Index(int index) { sleepingTimer2Index.setValue(delegatedProperties[5], index); }
    public String getAlarm1Setting() { return getAlarm1(); }
    public String getAlarm2Setting() { return getAlarm2(); }
    public String getAlarm3Setting() { return getAlarm3(); }
    public int getTempAlertMin() { return getTempAlertMin2(); }
    public void setTempAlertMin(int value) { tempAlertMin.setValue(delegatedProperties[10], value); }
    public int getTempAlertMax() { return getTempAlertMax2(); }
    public void setTempAlertMax(int value) { tempAlertMax.setValue(delegatedProperties[11], value); }
    public int getSleepDisplayIndex() { return getSleepDisplayIndex2(); }
    public void setSleepDisplayIndex(int index) { sleepDisplayIndex.setValue(delegatedProperties[12], index); }
    /**
     * Returns the sleep display value for the stored index, not the index.
     */
    public int getSleepDelay() { return getSleepDisplayValue(); }
    public int sleepDelayFromIndex(int index) { return getSleepDisplayValueAt(index); }
    public String getBeepSetting() { return getBeepValue2(); }
    /**
     * Unlike the alarms, the beep value is stored as given, with no normalization.
     */
    public void setBeepSetting(String value) { beepValue.setValue(delegatedProperties[13], value); }
    public int getCoursesVendorIndex() { return getCoursesVendorIndex2(); }
    public void setCoursesVendorIndex(int index) { coursesVendorIndex.setValue(delegatedProperties[15], index); }

    /**
     * The file name and the alarm label under the names the settings screen calls them by.
     */
    public static final class Companion {
        /**
         * Private constructor, since the forwarders are static and need no instance.
         */
        private Companion() {
        }

        public static String preferencesName() { return getPrefsName(); }

        public static String alarmLabel(String alarm) { return formatAlarmTime(alarm); }
    }

    public static final KProperty[] delegatedProperties = new KProperty[]{
            (KProperty) Reflection.property1(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(SettingsUtil.class),
                    "weightUnitIndex",
                    "getWeightUnitIndex()I"
            )),
            (KProperty) Reflection.property1(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(SettingsUtil.class),
                    "caloricUnitIndex",
                    "getCaloricUnitIndex()I"
            )),
            (KProperty) Reflection.property1(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(SettingsUtil.class),
                    "temperatureUnitIndex",
                    "getTemperatureUnitIndex()I"
            )),
            (KProperty) Reflection.property1(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(SettingsUtil.class),
                    "brightnessIndex",
                    "getBrightnessIndex()I"
            )),
            (KProperty) Reflection.property1(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(SettingsUtil.class),
                    "sleepingTimer1Index",
                    "getSleepingTimer1Index()I"
            )),
            (KProperty) Reflection.property1(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(SettingsUtil.class),
                    "sleepingTimer2Index",
                    "getSleepingTimer2Index()I"
            )),
            (KProperty) Reflection.property1(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(SettingsUtil.class),
                    "alarm_1",
                    "getAlarm_1()Ljava/lang/String;"
            )),
            (KProperty) Reflection.property1(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(SettingsUtil.class),
                    "alarm_2",
                    "getAlarm_2()Ljava/lang/String;"
            )),
            (KProperty) Reflection.property1(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(SettingsUtil.class),
                    "alarm_3",
                    "getAlarm_3()Ljava/lang/String;"
            )),
            (KProperty) Reflection.property1(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(SettingsUtil.class),
                    "connectedDeviceAddress",
                    "getConnectedDeviceAddress()Ljava/lang/String;"
            )),
            (KProperty) Reflection.property1(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(SettingsUtil.class),
                    "tempAlertMin",
                    "getTempAlertMin()I"
            )),
            (KProperty) Reflection.property1(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(SettingsUtil.class),
                    "tempAlertMax",
                    "getTempAlertMax()I"
            )),
            (KProperty) Reflection.property1(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(SettingsUtil.class),
                    "sleepDisplayIndex",
                    "getSleepDisplayIndex()I"
            )),
            (KProperty) Reflection
                    .property1(new PropertyReference1Impl
                            (Reflection.getOrCreateKotlinClass(SettingsUtil.class),
                                    "beepValue",
                                    "getBeepValue()Ljava/lang/String;"
                            )),
            (KProperty) Reflection.property1(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(SettingsUtil.class),
                    "healthDataImported",
                    "getHealthDataImported()Ljava/lang/Boolean;"
            )),
            (KProperty) Reflection.property1(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(SettingsUtil.class),
                    "coursesVendorIndex",
                    "getCoursesVendorIndex()I"
            )),
    };
    /**
     * A single shared instance built through the byte constructor.
     */
    public static final ConstructorMarker constructorMarker = new ConstructorMarker((byte) 0);

    /**
     * Has a private no-argument constructor and a public byte constructor that calls it and
     * ignores the byte.
     */
    public static final class ConstructorMarker {
        private ConstructorMarker() {
        }

        public ConstructorMarker(byte marker) {
            this();
        }
    }
}
