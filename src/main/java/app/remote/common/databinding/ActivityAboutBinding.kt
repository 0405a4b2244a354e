package app.remote.common.databinding

typealias ActivityAboutBinding = app.databinding.SearchViewBinding
