package app.adapters.remote.features.touchpad.buttons

typealias GestureItem = app.adapters.features.items.GestureItem
typealias ButtonItem = app.adapters.features.items.ButtonItem
