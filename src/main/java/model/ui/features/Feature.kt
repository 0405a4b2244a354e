package model.ui.features

typealias Feature = app.adapters.features.Feature
