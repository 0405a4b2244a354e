package com.preferences.extensions

import app.remote.common.prefs.PrefsStore

fun PrefsStore.getBoolean(key: String): Boolean = getBoolean(key, false)
