package app.pelrelix.support.states

typealias ContainerCallback = core.remote.app.container.states.ContainerCallback
