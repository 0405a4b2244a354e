package com.bravovik.remoteforstarsat.remoteconfig

typealias RemoteConfigHolder = app.remote.core.remoteconfig.RemoteConfigHolder
