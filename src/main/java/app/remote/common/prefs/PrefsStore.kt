/*
 * Typed getters and setters keyed by string. Each getter takes a default for a missing key, and
 * objects are stored whole and read back as the given class, or as null.
 */
package app.remote.common.prefs

import kotlin.reflect.KClass

/**
 * The app's key-value settings store.
 */
interface PrefsStore {
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean
    fun getInt(key: String, defaultValue: Int = 0): Int
    fun getLong(key: String, defaultValue: Long = 0L): Long
    fun getString(key: String, defaultValue: String? = null): String?
    fun <T : Any> getObject(key: String, clazz: KClass<T>): T?

    fun putBoolean(key: String, value: Boolean)
    fun putInt(key: String, value: Int)
    fun putLong(key: String, value: Long)
    fun putString(key: String, value: String?)
    fun putObject(key: String, value: Any)
    fun remove(key: String)
}
