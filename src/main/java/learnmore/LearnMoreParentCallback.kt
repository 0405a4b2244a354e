/*
 * InputFragment registers itself through this parent contract, which also supplies an optional
 * smart explanation.
 */
package learnmore

import app.pelrelix.support.ContentViewProvider
import learnmore.explanation.LearnMoreInfo

interface LearnMoreParentCallback {
    fun registerInputFragment(child: ContentViewProvider)
    fun getSmartExplanation(): LearnMoreInfo?
}
