/*
 * Reads and writes one Boolean or String setting under a fixed key in SharedPreferences; the
 * property argument is unused and any other type throws IllegalArgumentException. Writes are
 * committed synchronously.
 */
package net.britefen.app

import android.content.SharedPreferences
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * For Boolean a null defaultValue makes getValue's cast throw; for String, null is allowed and
 * returned when the key is absent.
 */
class SharedPrefDelegate<T : Any>(private val prefs: SharedPreferences, private val key: String, private val defaultValue: T?, private val valueType: KClass<T>)
{
    @Suppress("UNCHECKED_CAST")
    fun getValue(property: KProperty<*>): T?
    {
        return when
        {
            valueType == Boolean::class -> prefs.getBoolean(key, defaultValue as Boolean) as T
            valueType == String::class -> prefs.getString(key, defaultValue as String?) as T?
            else -> throw IllegalArgumentException("$valueType can be saved into SharedPreferences")
        }
    }

    /**
     * Picks the putter from valueType; a null String removes the key, while a null Boolean throws
     * on the cast.
     */
    fun setValue(property: KProperty<*>, value: T?)
    {
        val editor = prefs.edit()
        when
        {
            valueType == Boolean::class -> editor.putBoolean(key, value as Boolean)
            valueType == String::class -> editor.putString(key, value as String?)
            else -> throw IllegalArgumentException("$value can be saved into SharedPreferences")
        }
        editor.commit()
    }
}
