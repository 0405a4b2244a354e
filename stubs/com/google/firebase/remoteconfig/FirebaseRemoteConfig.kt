// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfig).
// There is no server: the values are the defaults given by setDefaultsAsync (an XML resource
// <defaultsMap><entry><key/><value/></entry></defaultsMap>), and a fetch completes successfully
// and activates them, with the values a run has published over them (as on the console).
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()
    private var active: Map<String, String> = emptyMap()
    private val published = HashMap<String, String>()
    var settings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Task<Void?>().also { it.complete(null) }
    }

    fun setDefaultsAsync(resId: Int): Task<Void?> {
        val parser = FirebaseApp.getInstance().applicationContext.resources.getXml(resId)
        val read = HashMap<String, String>()
        var key: String? = null
        var tag: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = parser.text.trim()
                    "value" -> key?.let { read[it] = parser.text.trim() }
                }
                XmlPullParser.END_TAG -> {
                    if (parser.name == "entry") key = null
                    tag = null
                }
            }
        }
        parser.close()
        synchronized(this) { defaults.putAll(read) }
        return Task<Void?>().also { it.complete(null) }
    }

    /**
     * Not a Remote Config member: the value [key] gets on the console, served from the next fetch on. The start
     * and the tests point settings such as the box's discovery address at this machine with it.
     */
    fun publish(key: String, value: String) = synchronized(this) { published[key] = value }

    /** Fetches (the defaults with the published values over them) and activates; the task's result is true. */
    fun fetchAndActivate(): Task<Boolean> {
        // Ignores minimumFetchIntervalInSeconds; Firebase serves cached values within that
        // interval.
        synchronized(this) { active = HashMap(defaults).apply { putAll(published) } }
        // Always true; Firebase gives false when nothing new was activated.
        return Task<Boolean>().also { it.complete(true) }
    }

    fun getValue(key: String): FirebaseRemoteConfigValue =
        FirebaseRemoteConfigValue(synchronized(this) { active[key] ?: defaults[key] })

    fun getString(key: String): String = getValue(key).asString()
    fun getLong(key: String): Long = getValue(key).asLong()
    fun getDouble(key: String): Double = getValue(key).asDouble()
    fun getBoolean(key: String): Boolean = getValue(key).asBoolean()

    companion object {
        private val instance = FirebaseRemoteConfig()
        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
