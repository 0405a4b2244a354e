package app.extensions

import app.remote.common.prefs.PrefsStore

// The names PelraTroFragment imports for the PrefsStore getters.
fun PrefsStore.getSafetyString(key: String): String? = getString(key)
fun PrefsStore.getSafetyBoolean(key: String): Boolean = getBoolean(key)
