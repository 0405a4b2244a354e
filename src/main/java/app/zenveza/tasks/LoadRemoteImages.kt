package app.zenveza.tasks

import android.content.Context
import java.io.IOException

/**
 * Loads the remote pictures of the adapter's remotes (assets/remotes/<name>/image.png); run off
 * the main thread. A remote without a picture keeps none.
 */
suspend fun loadRemoteImages(adapter: ZenveZaAdapter, context: Context) {
    for (remote in adapter.remoteObjs) {
        // A picture already loaded is kept, so running this again opens no asset twice.
        if (remote.imageBytes != null) continue
        remote.imageBytes = try {
            context.assets.open("remotes/${remote.name}/image.png").use { it.readBytes() }
        } catch (e: IOException) {
            // A remote with no image.png in assets ends up with a null picture.
            null
        }
    }
}
