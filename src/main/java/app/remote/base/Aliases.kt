package app.remote.base.remotes.model

typealias RemoteObject = app.remote.core.data.model.RemoteObject
