package com.bravovik.remoteforstarsat.tasks

typealias StartupTask = app.startup.StartupTask
