package app.remote.common.repository.objects

typealias RemoteObject = app.remote.core.data.model.RemoteObject
typealias RemoteObjectProvider = app.remote.core.data.model.RemoteStore
