package com.bravovik.remoteforstarsat.pelrelix

typealias PelreLixParentCallback = app.pelrelix.support.PelreLixCallbacks
