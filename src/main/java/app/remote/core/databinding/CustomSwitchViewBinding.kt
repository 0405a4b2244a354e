package app.remote.core.databinding

typealias CustomSwitchViewBinding = app.databinding.ToggleRowBinding
