package core.remote.app.remotes.features.list

typealias Feature = app.adapters.features.Feature
