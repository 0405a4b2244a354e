package app.device

typealias DeviceType = app.screen.ScreenType
