/*
 * Reads and writes one numeric setting (Int, Long or Float) under a fixed key in
 * SharedPreferences, through getValue and setValue; the property argument is unused. Any other
 * Number type throws IllegalArgumentException.
 */
package net.britefen.app

import android.content.SharedPreferences
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * valueType must match defaultValue's class; for example, Int::class with a Long default makes
 * getValue's cast throw.
 */
class PreferenceProperty<out T : Number>(private val prefs: SharedPreferences, private val key: String, private val defaultValue: T, private val valueType: KClass<T>)
{
    @Suppress("UNCHECKED_CAST")
    fun getValue(property: KProperty<*>): T
    {
        return when
        {
            valueType == Int::class -> prefs.getInt(key, defaultValue as Int)
            valueType == Long::class -> prefs.getLong(key, defaultValue as Long)
            valueType == Float::class -> prefs.getFloat(key, defaultValue as Float)
            else -> throw IllegalArgumentException("$valueType can be saved into SharedPreferences")
        } as T
    }

    /**
     * Picks the putter from value's runtime type, not from valueType.
     */
    fun setValue(property: KProperty<*>, value: @UnsafeVariance T)
    {
        val editor = prefs.edit()
        when (value)
        {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> throw IllegalArgumentException("$value can be saved into SharedPreferences")
        }
        // commit writes synchronously, blocking the caller until the value is stored.
        editor.commit()
    }
}
