/*
 * Stores are cached by name, so every accessor of a name, the default ones included, returns the
 * same object. Each read or write fetches the SharedPreferences from the application again. Writes
 * use apply, so a read right after a put already sees the new value, while the disk write happens
 * in the background.
 */
package app.common.util

import android.content.Context
import android.content.SharedPreferences
import app.AppInfo

/**
 * A named SharedPreferences file with typed accessors. The default store is "app_setting".
 */
class PreferenceStore(val name: String) {

    val prefs: SharedPreferences
        get() = AppInfo.application.getSharedPreferences(name, Context.MODE_PRIVATE)

    val preferences: SharedPreferences
        get() = prefs

    fun has(key: String): Boolean = prefs.contains(key)

    /**
     * A missing key gives def.
     */
    fun getString(key: String, def: String = ""): String = prefs.getString(key, def) ?: def

    fun getStringOrNull(key: String): String? = prefs.getString(key, null)

    fun get(key: String, def: String): String = getString(key, def)

    fun getInt(key: String, def: Int): Int = prefs.getInt(key, def)

    fun getLong(key: String, def: Long): Long = prefs.getLong(key, def)

    fun getBoolean(key: String, def: Boolean): Boolean = prefs.getBoolean(key, def)

    /**
     * Putting null removes the key, so getStringOrNull then returns null and getString returns its
     * default.
     */
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun setInt(key: String, value: Int) = putInt(key, value)

    fun setBoolean(key: String, value: Boolean) = putBoolean(key, value)

    fun remove(key: String) = prefs.edit().remove(key).apply()

    companion object {
        const val DEFAULT_NAME = "app_setting"

        private val stores = HashMap<String, PreferenceStore>()

        @JvmStatic
        fun get(name: String): PreferenceStore = synchronized(stores) {
            // Creating the store under the lock makes one store per name, even with concurrent
            // first callers.
            stores.getOrPut(name) { PreferenceStore(name) }
        }

        @JvmStatic
        fun getDefault(): PreferenceStore = get(DEFAULT_NAME)

        @JvmStatic
        fun shared(name: String): PreferenceStore = get(name)

        @JvmStatic
        fun of(name: String): PreferenceStore = get(name)

        @JvmStatic
        val instance: PreferenceStore
            // Renamed for Java because the property getter would otherwise clash with
            // getInstance().
            @JvmName("defaultInstance") get() = getDefault()

        @JvmStatic
        val mainPreference: PreferenceStore
            get() = getDefault()

        @JvmStatic
        fun getInstance(): PreferenceStore = getDefault()
    }
}
