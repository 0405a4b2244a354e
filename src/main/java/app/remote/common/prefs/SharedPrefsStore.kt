/*
 * Each write opens an editor, sets one key and calls apply, which updates the in-memory values at
 * once and writes to disk in the background. Objects are stored through putString as Gson JSON.
 */
package app.remote.common.prefs

import android.content.SharedPreferences
import com.google.gson.Gson
import kotlin.reflect.KClass

/**
 * PrefsStore over SharedPreferences. Objects are kept as Gson JSON strings.
 */
class SharedPrefsStore(private val sp: SharedPreferences) : PrefsStore {
    private val gson = Gson()

    override fun getBoolean(key: String, defaultValue: Boolean) = sp.getBoolean(key, defaultValue)
    override fun getInt(key: String, defaultValue: Int) = sp.getInt(key, defaultValue)
    override fun getLong(key: String, defaultValue: Long) = sp.getLong(key, defaultValue)
    override fun getString(key: String, defaultValue: String?): String? = sp.getString(key, defaultValue)
    /**
     * A missing key yields null without parsing; the class given should match what putObject
     * stored.
     */
    override fun <T : Any> getObject(key: String, clazz: KClass<T>): T? =
        sp.getString(key, null)?.let { gson.fromJson(it, clazz.java) }

    override fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()
    override fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()
    override fun putLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()
    override fun putString(key: String, value: String?) = sp.edit().putString(key, value).apply()
    /**
     * The JSON is stored as a plain string, so getString on the same key returns the JSON text.
     */
    override fun putObject(key: String, value: Any) = putString(key, gson.toJson(value))
    override fun remove(key: String) = sp.edit().remove(key).apply()
}
