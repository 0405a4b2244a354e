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

    private val remotes = listOf(
        Triple("star_box_hd", R.drawable.card_star_box_hd, DeviceType.SET_TOP_BOX),
        Triple("star_box_mini", R.drawable.card_star_box_mini, DeviceType.SET_TOP_BOX),
        Triple("star_tv", R.drawable.card_star_tv, DeviceType.TV),
    )

    /** The remotes, or null when their data cannot be read. */
    fun getRemoteObjs(context: Context): ArrayList<RemoteObject>? = try {
        remotes.mapTo(ArrayList()) { (name, card, type) ->
            val bytes = context.assets.open("remotes/$name/remote.xml").use { it.readBytes() }
            RemoteObject(name, card, bytes, deviceType = type)
        }
    } catch (e: IOException) {
        null
    }
}
