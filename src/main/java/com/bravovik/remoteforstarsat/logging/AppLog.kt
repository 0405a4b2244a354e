package com.bravovik.remoteforstarsat.logging

typealias AppLog = app.log.AppLog
