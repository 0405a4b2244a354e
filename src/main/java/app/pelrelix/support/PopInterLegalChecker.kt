/*
 * Exposes the activity's isPopInterLegal() as a Boolean function, re-queried on every invocation.
 */
package app.pelrelix.support

import com.bravovik.remoteforstarsat.pelrelix.PelreLixActivity

class PopInterLegalChecker(private val activity: PelreLixActivity) : () -> Boolean {

    override operator fun invoke(): Boolean {
        return activity.isPopInterLegal()
    }
}
