package learnmore

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import learnmore.explanation.ExplanationFragment
import learnmore.input.InputFragment
import app.session.SessionState

/**
 * One page per entry of states, in order; the page type follows from each SessionState value.
 */
class LearnMoreAdapter(val states: List<SessionState>, activity: AppCompatActivity) :
    FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = states.size

    override fun createFragment(position: Int): Fragment = when (states[position]) {
        SessionState.SMART -> ExplanationFragment()
        // An IR entry in states throws as soon as the pager creates that page, so callers must
        // leave it out.
        SessionState.IR -> throw Exception("ERROR: not implemented")
        SessionState.INPUT -> InputFragment()
    }

}
