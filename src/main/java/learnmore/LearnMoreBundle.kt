/*
 * Serializable holder of an optional start SessionState and optional smart explanation.
 */
package learnmore

import learnmore.explanation.LearnMoreInfo
import app.session.SessionState
import java.io.Serializable

data class LearnMoreBundle(var startState: SessionState? = null, var smartExplanation: LearnMoreInfo? = null) : Serializable
