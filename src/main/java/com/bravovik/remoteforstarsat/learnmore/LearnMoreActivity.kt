/*
 * Shows the "learn more" screen: a toolbar, a blurred tab strip over a pager with one page per
 * session state, and a banner ad when ads are enabled. Which pages appear depends on the "HAS_IR"
 * and "is_app_smart" preferences, and the launching intent's "learn_more_bundle" extra can pick
 * the first page and supply the smart explanation. Child pages call registerInputFragment so that
 * their content can be pushed below the tab strip using the shared topPadding.
 */
package com.bravovik.remoteforstarsat.learnmore

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.startup.ads.BannerAdType
import com.bravovik.remoteforstarsat.ads.banner.BannerLoader
import com.bravovik.remoteforstarsat.ads.manager.AdsManager
import app.remote.core.databinding.ActivityLearnMoreBinding
import app.pelrelix.support.ContentViewProvider
import learnmore.LearnMoreAdapter
import learnmore.LearnMoreBundle
import learnmore.LearnMoreParentCallback
import learnmore.TabPaddingUpdater
import learnmore.explanation.LearnMoreInfo
import app.session.SessionState
import com.bravovik.remoteforstarsat.App
import com.bravovik.remoteforstarsat.R
import eightbitlab.com.blurview.RenderScriptBlur

class LearnMoreActivity : AppCompatActivity(), LearnMoreParentCallback {


    lateinit var binding: ActivityLearnMoreBinding


    /**
     * Reads the intent extra again on every call, so it returns null when the extra is missing or
     * is not a LearnMoreBundle.
     */
    override fun getSmartExplanation(): LearnMoreInfo? {
        return (intent.getSerializableExtra("learn_more_bundle") as? LearnMoreBundle)?.smartExplanation
    }

    /**
     * Goes through onBackPressed so the toolbar's up arrow plays the same exit animation as the
     * back key.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return false
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.freeze, R.anim.slide_out_left)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(ActivityLearnMoreBinding.inflate(layoutInflater).also { binding = it }.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        val radius = 12f
        val decorView: View = window.decorView
        val rootView: View? = decorView.findViewById(android.R.id.content)
        val windowBackground = decorView.background
        // The tab strip blurs whatever is under it inside the content root, with a radius of 12
        // and live updates.
        binding.tabsContainer.setupWith(rootView as ViewGroup)
            .setFrameClearDrawable(windowBackground)
            .setBlurAlgorithm(RenderScriptBlur(this))
            .setBlurRadius(radius)
            .setBlurAutoUpdate(true)
            .setHasFixedTransformationMatrix(true)
        // The first tab is either IR or INPUT, and SMART is added as a second tab only for smart
        // apps.
        val inputState = if (App.sharedPrefs.getBoolean("HAS_IR")) SessionState.IR else SessionState.INPUT
        val sessionStates = java.util.ArrayList<SessionState>().apply {
            add(inputState)
            if (App.sharedPrefs.getBoolean("is_app_smart")) {
                add(SessionState.SMART)
            }
        }
        // filter IR out
        val sessionStatesFiltered = sessionStates.filterNot { it == SessionState.IR }
        // With HAS_IR true and is_app_smart true, the list [IR, SMART] becomes [SMART], so only
        // one tab is shown; if is_app_smart were false, no tabs would be left.
        binding.pager.adapter = LearnMoreAdapter(sessionStatesFiltered, this)
        binding.tabLayout.setViewPager(binding.pager)
        binding.tabLayout.a(sessionStatesFiltered.map { getString(it.itemId) })
        (intent.getSerializableExtra("learn_more_bundle") as? LearnMoreBundle)?.startState?.let {
            binding.pager.setCurrentItem(sessionStatesFiltered.indexOf(it), false)
        }

        // show the banner when ads are on
        if (AdsManager.getInstance().isAdsEnabled()) {
            // The key is "ADS_banner_learn_more", and the !! throws if that preference holds no
            // value.
            val adUnitId = App.sharedPrefs.getString("ADS_${BannerAdType.banner_learn_more.name}")!!
            BannerLoader.load(
                activity = this,
                container = binding.adsContainer,
                adUnitId = adUnitId,
                safeDistanceRes = R.dimen.ads_safe_distance
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    var topPadding: Int? = null

    override fun registerInputFragment(child: ContentViewProvider){
        child.getContentView()?.let { view ->
            if (topPadding == null) {
                binding.tabsContainer.post(TabPaddingUpdater(this, view))
                return
            }

            // if the padding is already computed, update the tab immediately
            view.setPadding(view.paddingLeft, topPadding!!, view.paddingRight, view.paddingBottom)
        }
    }
}
