package core.remote.app.session

typealias SessionState = app.session.SessionState
