/*
 * Inflates the help layout and wires its learn-more button. The button opens LearnMoreActivity
 * with a LearnMoreBundle for the session state saved in shared preferences.
 */
package help

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bravovik.remoteforstarsat.R
import com.bravovik.remoteforstarsat.learnmore.LearnMoreActivity
import com.bravovik.remoteforstarsat.App
import app.session.SessionState
import learnmore.LearnMoreBundle

/**
 * The help page of the control screen: a short text and the way to the learn-more screen.
 */
class HelpFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_help, container, false)
        // The ?. leaves the button unwired if the layout has no view with this id.
        view.findViewById<View>(R.id.learn_more_btn)?.setOnClickListener {
            // Read at click time, so the session current at that moment is used. valueOf throws if
            // the stored name matches no SessionState constant, and !! throws on a null result.
            val state = SessionState.valueOf(App.sharedPrefs.getString("curr_session_state_name")!!)
            startActivity(Intent(requireContext(), LearnMoreActivity::class.java).putExtra("learn_more_bundle", LearnMoreBundle(state)))
        }
        return view
    }
}
