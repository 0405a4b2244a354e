package core.remote.app.container

typealias TabPageChangeCallback = app.pelrelix.support.TabPageChangeListener
