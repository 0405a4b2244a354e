package app.remote.core.data.model

/**
 * Keeps the remote the user opened last, so it can be given back after the current one was
 * cleared.
 */
object RemoteStore {
    /**
     * Kept in memory only, and null until saveRemote is first called.
     */
    private var remote: RemoteObject? = null

    fun saveRemote(remoteObject: RemoteObject) {
        remote = remoteObject
    }

    fun get(): RemoteObject? = remote
}
