// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics.FirebaseCrashlytics): keeps the
// custom keys in memory instead of attaching them to crash reports.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    val customKeys = LinkedHashMap<String, String>()

    fun setCustomKey(key: String, value: String) {
        synchronized(customKeys) { customKeys[key] = value }
    }

    companion object {
        private val instance = FirebaseCrashlytics()
        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
