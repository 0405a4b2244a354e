package com.bravovik.remoteforstarsat.databinding

typealias ActivityMainBinding = app.databinding.LoadingBinding
