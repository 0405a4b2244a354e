package app.remote.base.remotes.data.repository

import android.content.Context
import app.remote.core.data.model.DeviceType
import app.remote.core.data.model.RemoteObject
import com.bravovik.remoteforstarsat.R
import java.io.IOException

/**
 * The remotes the app offers. Each one's XML is read from assets/remotes/<name>/remote.xml.
 */
class RemoteRepository {

    /**
     * Each name must match its folder under assets/remotes exactly.
     */
    private val remotes = listOf(
        Triple("hd_box", R.drawable.card_hd_box, DeviceType.SET_TOP_BOX),
        Triple("mini_box", R.drawable.card_mini_box, DeviceType.SET_TOP_BOX),
        Triple("tv_set", R.drawable.card_tv_set, DeviceType.TV),
    )

    /** The remotes, or null when their data cannot be read. */
    fun getRemoteObjs(context: Context): ArrayList<RemoteObject>? = try {
        // One unreadable asset makes the whole result null, not a shorter list. Otherwise the
        // result keeps the order of remotes.
        remotes.mapTo(ArrayList()) { (name, card, type) ->
            val bytes = context.assets.open("remotes/$name/remote.xml").use { it.readBytes() }
            RemoteObject(name, card, bytes, deviceType = type)
        }
    } catch (e: IOException) {
        null
    }
}
