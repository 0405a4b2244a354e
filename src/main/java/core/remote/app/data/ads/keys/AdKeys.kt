package core.remote.app.data.ads.keys

typealias BannerKeys = app.startup.ads.BannerAdType
typealias InterKeys = app.startup.ads.InterstitialAdType
