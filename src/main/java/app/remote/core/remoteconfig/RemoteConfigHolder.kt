package app.remote.core.remoteconfig

import com.bravovik.remoteforstarsat.R
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

/**
 * The app's access to the remote config; its defaults are res/xml/remote_config_defaults.
 */
class RemoteConfigHolder {
    val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig

    fun getString(key: String): String = remoteConfig.getString(key)
    fun getLong(key: String): Long = remoteConfig.getLong(key)
    fun getDouble(key: String): Double = remoteConfig.getDouble(key)

    companion object {
        var instance: RemoteConfigHolder? = null
        // The var instance already gets a JVM getter named getInstance, so this function is
        // renamed for Java. It throws NullPointerException before refresh has run.
        @JvmName("requireInstance") fun getInstance(): RemoteConfigHolder = instance!!

        /**
         * Creates the holder with its settings and defaults on first use, then fetches and
         * activates; the listener gets whether that succeeded.
         */
        fun refresh(listener: ((Boolean) -> Unit)? = null) {
            // Settings and defaults are applied only on the first call; later calls only fetch
            // again.
            if (instance == null) {
                instance = RemoteConfigHolder()
                val settings = remoteConfigSettings {
                    minimumFetchIntervalInSeconds = RemoteConfigDefaults.minimumFetchIntervalSeconds()
                }
                Firebase.remoteConfig.setConfigSettingsAsync(settings)
                Firebase.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
            }
            // Runs on every call, but within the minimum fetch interval cached values are served.
            // The listener gets false on failure, and the defaults still apply.
            instance!!.remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
                listener?.invoke(task.isSuccessful)
            }
        }
    }
}

/** For callers that read a holder they know was created by refresh(). */
fun RemoteConfigHolder?.getString(key: String): String = this!!.getString(key)
