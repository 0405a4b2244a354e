package app.remote

typealias RemoteObject = app.remote.core.data.model.RemoteObject
