package app.pelrelix.support

import com.bravovik.remoteforstarsat.pelrelix.PelreLixActivity

/**
 * Runnable that calls the activity's refreshContent().
 */
class PelreLixRefresher(val activity: PelreLixActivity) : Runnable {

    /**
     * Runs whenever it is posted, with no check on the activity's state.
     */
    override fun run() {
        activity.refreshContent()
    }
}
