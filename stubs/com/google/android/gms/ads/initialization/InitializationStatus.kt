// Stand-in for AdMob's com.google.android.gms.ads.initialization.InitializationStatus: adapter name -> ready.
package com.google.android.gms.ads.initialization

class InitializationStatus(val adapterStatusMap: Map<String, Boolean>)
