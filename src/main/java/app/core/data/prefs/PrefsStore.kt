package app.core.data.prefs

typealias PrefsStore = app.remote.common.prefs.PrefsStore
