package app.pelrelix.support

import app.remote.core.pelrelix.connection.ContainerState
import com.bravovik.remoteforstarsat.pelrelix.PelreLixActivity

/**
 * Coroutine body that sends the text and value through the shared instance.
 */
suspend fun sendTextAndUpdatePower(activity: PelreLixActivity, text: String, value: String) {
    // Get the container state instance.
    ContainerState.getInstance().sendText(text, value)
}
