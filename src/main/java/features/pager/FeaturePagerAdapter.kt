/*
 * Supplies a ViewPager2 with one fragment per entry of features, in list order. The when is
 * exhaustive over Feature, so a new Feature constant needs a new branch here, and a position
 * outside features throws.
 */
package features.pager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.pelratro.PelraTroFragment
import remote.controls.RemoteFragment
import app.touchpad.TouchpadFragment
import help.HelpFragment
import app.adapters.features.Feature

class FeaturePagerAdapter(val features: List<Feature>, activity: AppCompatActivity) :
    FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = features.size

    override fun createFragment(position: Int): Fragment = when (features[position]) {
        Feature.REMOTE -> RemoteFragment()
        Feature.TOUCH_PAD -> TouchpadFragment()
        Feature.HELP_LEARN_MORE -> HelpFragment()
        Feature.EXTERNAL_TV -> PelraTroFragment()
    }
}
