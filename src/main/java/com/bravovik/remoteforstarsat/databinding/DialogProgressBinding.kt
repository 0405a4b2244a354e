package com.bravovik.remoteforstarsat.databinding

typealias DialogProgressBinding = app.databinding.ProgressFooterBinding
