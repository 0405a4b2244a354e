package app.remote.base.databinding

typealias ActivityZenveZaBinding = app.databinding.CarouselBinding
