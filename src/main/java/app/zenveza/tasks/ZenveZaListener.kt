/*
 * Receives the tapped remote card; the card adapter passes true as popLoading.
 */
package app.zenveza.tasks

import app.remote.core.data.model.RemoteObject

interface ZenveZaListener {
    fun onItemClick(remoteObj: RemoteObject, popLoading: Boolean)
}
