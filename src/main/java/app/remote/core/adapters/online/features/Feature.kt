package app.remote.core.adapters.online.features

typealias Feature = app.adapters.features.Feature
