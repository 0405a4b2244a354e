/*
 * Behaves identically to PopInterLegalChecker: each invocation returns the activity's current
 * isPopInterLegal() result.
 */
package app.pelrelix.support

import com.bravovik.remoteforstarsat.pelrelix.PelreLixActivity

class PopInterLegalCheckerAlt(private val activity: PelreLixActivity) : () -> Boolean {

    override operator fun invoke(): Boolean {
        return activity.isPopInterLegal()
    }
}
