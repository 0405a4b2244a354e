/*
 * Sets up process-wide services when the app starts and holds state shared by every screen.
 * onCreate runs the steps in a fixed order: preference store, ads, in-app purchase manager,
 * anonymous Firebase sign-in, then a launch counter. The companion object keeps the preference
 * store, a lazily fetched repository and the current device and connection, which any class can
 * read or replace. sharedPrefs must be assigned by initSharedPrefs before anything reads it.
 */
package com.bravovik.remoteforstarsat

import android.content.Context
import androidx.multidex.MultiDexApplication
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.firebase.auth.FirebaseAuth
import com.bravovik.remoteforstarsat.ads.inapp.InAppPurchasesManager
import app.adapters.RemoteAdapter
import app.remote.core.data.model.RemoteObject
import app.remote.core.data.model.RemoteStore
import com.bravovik.remoteforstarsat.adapters.smart.devices.SmartDevice
import app.remote.common.prefs.PrefsStore
import app.remote.common.prefs.SharedPrefsStore

class App : MultiDexApplication() {

    companion object{
        lateinit var sharedPrefs: PrefsStore
        var appRepository: RemoteObject? = null
        var currentDevice: RemoteAdapter? = null
        var currentConnection : SmartDevice? = null


        /**
         * Fetches from RemoteStore only while the cached value is null and caches the result; if
         * get() returns null, the next access fetches again.
         */
        val orCreateAppRepository: RemoteObject?
            get() {
                if (appRepository == null)
                    appRepository = RemoteStore.get()
                return appRepository
            }

        // The call form the no-ads purchase flow uses.
        @JvmName("requireSharedPrefs") fun getSharedPrefsOrThrow(): PrefsStore = sharedPrefs
    }

    private class AdsInitListener : OnInitializationCompleteListener {
        /**
         * The initialization status is ignored, so nothing waits for ads to finish starting.
         */
        override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        }
    }

    fun initAds() {
        MobileAds.initialize(this,  AdsInitListener())
    }

    fun signInAnonymously() {
        FirebaseAuth.getInstance().signInAnonymously()
    }


    fun getInAppPurchasesManager(): InAppPurchasesManager {
        return InAppPurchasesManager.getInstance(this)
    }

    fun initSharedPrefs() {
        sharedPrefs =
            SharedPrefsStore(getSharedPreferences("general_shared_prefs2.0", Context.MODE_PRIVATE))
    }

    override fun onCreate() {
        super.onCreate()
        // This must come first because sharedPrefs is lateinit and is read at 67; reading it
        // before assignment throws UninitializedPropertyAccessException.
        initSharedPrefs()
        initAds()
        // The returned manager is not kept; only the getInstance call is made here.
        getInAppPurchasesManager()
        signInAnonymously()
        App.sharedPrefs.run {
            // Counts launches: on first start the default 0 is read and 1 is stored.
            putInt("startup_count", getInt("startup_count", 0) + 1)
        }
    }

}
