package app.remoteconfig

typealias RemoteConfigHolder = app.remote.core.remoteconfig.RemoteConfigHolder
