package app.pelrelix.support

import com.bravovik.remoteforstarsat.pelrelix.PelreLixActivity

/**
 * Coroutine body that sends the text and value through the shared instance.
 */
suspend fun sendTextAndUpdatePower(activity: PelreLixActivity, text: String, value: String) {
    // Get the container state instance.
    activity.getCurrState().sendText(text, value)
}
