package app.remote.core.feature.buttons

typealias ButtonType = core.remote.app.ads.power.ButtonType
