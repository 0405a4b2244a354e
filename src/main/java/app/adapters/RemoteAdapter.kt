package app.adapters

import app.adapters.capability.ButtonCapability
import app.adapters.features.Feature
import app.remote.core.data.model.RemoteObject

/**
 * Base for adapters that turn a remote into the features shown for it.
 */
abstract class RemoteAdapter {

    /** A unique name for the adapter */
    abstract fun getAdapterName(): String

    /**
     * Compose the categories (features) for the given remote.
     * */
    abstract fun getCategories(remoteObj: RemoteObject): ArrayList<Feature>

    /** The extra abilities the remote page offers for this adapter, as buttons of its fab. */
    open fun getCapabilities(): List<ButtonCapability> = emptyList()
}
