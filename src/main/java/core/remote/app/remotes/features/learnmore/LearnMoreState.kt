package core.remote.app.remotes.features.learnmore

typealias LearnMoreState = learnmore.LearnMoreState
