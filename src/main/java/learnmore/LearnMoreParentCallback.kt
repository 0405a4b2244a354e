package learnmore

import learnmore.explanation.LearnMoreInfo

/**
 * The host activity must implement this; InputFragment casts to it unchecked in onCreateView.
 */
interface LearnMoreParentCallback {
    fun registerInputFragment(child: ChildView)
    fun getSmartExplanation(): LearnMoreInfo?
}
