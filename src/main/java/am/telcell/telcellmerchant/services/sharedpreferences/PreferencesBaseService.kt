/*
 * Stores typed values in a private SharedPreferences file named by preferencesFilePath. Writes
 * dispatch on the value's runtime type and apply asynchronously; reads dispatch on the default's
 * type and cast the result back to T.
 */
package am.telcell.telcellmerchant.services.sharedpreferences

import android.content.Context
import android.content.SharedPreferences

abstract class PreferencesBaseService(private val context: Context) : PreferencesService {

    /**
     * A getter, so the file is looked up on each access.
     */
    private val preferences: SharedPreferences
        get() = context.getSharedPreferences(preferencesFilePath, Context.MODE_PRIVATE)

    override fun clearField(key: String) {
        preferences.edit().remove(key).apply()
    }

    override fun <T> putPreference(key: String, value: T) {
        val editor = preferences.edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            // A null value removes the key instead of storing anything.
            null -> editor.remove(key)
            else -> throw IllegalArgumentException("Unsupported preference type for $key")
        }
        editor.apply()
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getPreference(key: String, defaultValue: T): T = with(preferences) {
        // A null default, or any type other than String, Boolean, Int and Long, throws
        // IllegalArgumentException.
        when (defaultValue) {
            is String -> getString(key, defaultValue)
            is Boolean -> getBoolean(key, defaultValue)
            is Int -> getInt(key, defaultValue)
            is Long -> getLong(key, defaultValue)
            else -> throw IllegalArgumentException("Unsupported preference type for $key")
        } as T
    }

    override fun clearAll() {
        preferences.edit().clear().apply()
    }
}
