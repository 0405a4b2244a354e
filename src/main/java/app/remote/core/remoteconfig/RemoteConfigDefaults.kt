package app.remote.core.remoteconfig

/**
 * Settings of the remote config; the default values are in res/xml/remote_config_defaults.
 */
object RemoteConfigDefaults {
    /** Minimum seconds between two fetches. */
    fun minimumFetchIntervalSeconds(): Long = 3600L
}
