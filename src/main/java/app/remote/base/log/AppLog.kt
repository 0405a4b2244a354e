package app.remote.base.log

typealias AppLog = app.log.AppLog
