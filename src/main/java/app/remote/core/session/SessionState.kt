package app.remote.core.session

typealias SessionState = app.session.SessionState
