package app.remote.core.repository.device

typealias DeviceType = app.remote.core.data.model.DeviceType
