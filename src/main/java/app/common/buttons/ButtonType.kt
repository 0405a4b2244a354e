package app.common.buttons

typealias ButtonType = core.remote.app.ads.power.ButtonType
