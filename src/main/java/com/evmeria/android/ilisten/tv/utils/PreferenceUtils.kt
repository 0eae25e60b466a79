/*
 * Wraps one private SharedPreferences file. init binds it, and any accessor called first binds it
 * from the application context. Writes use apply, and get and put pick the stored type from the
 * default or the value.
 */
package com.evmeria.android.ilisten.tv.utils

import android.content.Context
import android.content.SharedPreferences
import com.evmeria.android.ilisten.tv.base.MyApplication

/** The TV app's settings, in one SharedPreferences file. */
object PreferenceUtils {
    const val KEY_AGREEMENT_ACCEPTED = "agreement_accepted"
    private const val FILE = "ilisten_tv"
    private var prefs: SharedPreferences? = null

    @JvmStatic
    fun init(context: Context) {
        prefs = context.applicationContext.getSharedPreferences(FILE, Context.MODE_PRIVATE)
    }

    private fun prefs(): SharedPreferences {
        // Binds the file from the application context when init has not run yet.
        if (prefs == null) init(MyApplication.getContext())
        return prefs!!
    }

    @JvmStatic fun getBoolean(key: String, def: Boolean): Boolean = prefs().getBoolean(key, def)
    /**
     * apply writes in the background; a read right after still sees the new value in memory.
     */
    @JvmStatic fun putBoolean(key: String, value: Boolean) = prefs().edit().putBoolean(key, value).apply()
    @JvmStatic fun getString(key: String, def: String?): String? = prefs().getString(key, def)
    @JvmStatic fun putString(key: String, value: String?) = prefs().edit().putString(key, value).apply()
    @JvmStatic fun getInt(key: String, def: Int): Int = prefs().getInt(key, def)
    @JvmStatic fun putInt(key: String, value: Int) = prefs().edit().putInt(key, value).apply()
    @JvmStatic fun remove(key: String) = prefs().edit().remove(key).apply()

    /** Reads a value of the default's type. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> get(key: String, def: T): T = when (def) {
        is Boolean -> prefs().getBoolean(key, def) as T
        is Int -> prefs().getInt(key, def) as T
        is Long -> prefs().getLong(key, def) as T
        is Float -> prefs().getFloat(key, def) as T
        else -> (prefs().getString(key, def as String?) ?: def) as T
    }

    /** Stores a value under its own type. */
    @JvmStatic
    fun put(key: String, value: Any?) {
        val e = prefs().edit()
        // Types other than Boolean, Int, Long and Float are stored as their toString text, so get
        // reads them back only with a String default.
        when (value) {
            is Boolean -> e.putBoolean(key, value)
            is Int -> e.putInt(key, value)
            is Long -> e.putLong(key, value)
            is Float -> e.putFloat(key, value)
            // A null value removes the key rather than storing null.
            null -> e.remove(key)
            else -> e.putString(key, value.toString())
        }
        e.apply()
    }
}
