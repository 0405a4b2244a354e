/*
 * Contract for reading the LearnMoreState and setting a nullable SessionState.
 */
package learnmore

import app.session.SessionState

interface LearnMoreCallback {
    fun getState(): LearnMoreState?
    fun setState(sessionState: SessionState?)
}
