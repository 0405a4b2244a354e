// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfigValue):
// a value converted on read; a missing key reads as the static defaults ("", 0, false).
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigValue(private val raw: String?) {
    fun asString(): String = raw ?: ""
    fun asLong(): Long = raw?.toLongOrNull() ?: 0L
    fun asDouble(): Double = raw?.toDoubleOrNull() ?: 0.0
    /**
     * Unlike Firebase, "t" and "y" read false here.
     */
    fun asBoolean(): Boolean = raw?.lowercase() in setOf("true", "1", "yes", "on")
}
