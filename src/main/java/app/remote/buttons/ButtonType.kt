package app.remote.buttons

typealias ButtonType = core.remote.app.ads.power.ButtonType
