package app.buttons

typealias ButtonType = core.remote.app.ads.power.ButtonType
