package learnmore

import learnmore.explanation.LearnMoreInfo
import java.io.Serializable

/** What the learn-more screen has to explain for the current session. */
class LearnMoreState(val explanations: ArrayList<LearnMoreInfo>) : Serializable
