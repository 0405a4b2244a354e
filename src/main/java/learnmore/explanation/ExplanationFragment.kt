/*
 * Builds the page from the hosting activity, which must implement LearnMoreParentCallback. It
 * takes the activity's explanation, or a default one, and registers itself with the activity. root
 * holds the inflated view only between onCreateView and onDestroyView, so getContentView returns
 * null outside that span.
 */
package learnmore.explanation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.pelrelix.support.ContentViewProvider
import com.bravovik.remoteforstarsat.R
import learnmore.LearnMoreParentCallback

/**
 * The smart page of the learn-more screen: shows the explanation the screen was opened with, or
 * the smart-box explanation when none was given.
 */
class ExplanationFragment : Fragment(), ContentViewProvider {

    private var root: View? = null

    override fun getContentView(): View? = root

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_learn_more_explanation, container, false)
        root = view
        // The cast throws ClassCastException if the host activity does not implement the callback.
        val parent = requireActivity() as LearnMoreParentCallback
        val info = parent.getSmartExplanation()
            ?: LearnMoreInfo(R.string.learn_more_smart_title, R.string.learn_more_smart_text)
        view.findViewById<TextView>(R.id.explanation_title)!!.setText(info.titleRes)
        view.findViewById<TextView>(R.id.explanation_text)!!.setText(info.textRes)
        // Registration comes after root and both texts are set, so the activity is given a filled
        // view.
        parent.registerInputFragment(this)
        return view
    }

    override fun onDestroyView() {
        // Clears the reference so the fragment does not hold the destroyed view.
        root = null
        super.onDestroyView()
    }
}
