package app.remote.base.common

typealias DialogMessage = app.core.DialogMessage
