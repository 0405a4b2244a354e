package app.prefs.ext

import app.remote.common.prefs.PrefsStore

fun PrefsStore.readInt(key: String): Int = getInt(key, 0)
