package app.screen

typealias ScreenMetrics = app.core.ScreenMetrics
