package app.pelrelix.support

typealias PelreLixParentCallback = PelreLixCallbacks
