package core.remote.app.ads.power

typealias AdsManager = com.bravovik.remoteforstarsat.ads.manager.AdsManager
