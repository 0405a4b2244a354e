package app.remote.core.pelrelix.states

typealias ContainerCallback = core.remote.app.container.states.ContainerCallback
typealias ContainerState = core.remote.app.container.states.ContainerState
