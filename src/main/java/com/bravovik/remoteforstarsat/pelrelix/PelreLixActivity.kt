/*
 * Hosts the remote-control screen. It builds a pager of features, a navigation drawer, a state
 * switch and a blurred tab bar, and it routes key and text input to the active ContainerState.
 * initState picks that state from the session name kept in shared preferences. onStateChanged
 * either hands off to SearchActivity for the smart session or tears down and rebuilds the state,
 * drawer and pager for IR and input sessions. When ads are enabled, onCreate joins a timed and an
 * event-driven interstitial coordinator into one group; button presses feed remote-config power to
 * the event coordinator, and showPendingInterAd releases a pending timed ad.
 */
package com.bravovik.remoteforstarsat.pelrelix

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd
import com.google.android.play.core.review.ReviewManagerFactory
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import com.bravovik.remoteforstarsat.App
import com.bravovik.remoteforstarsat.R
import com.bravovik.remoteforstarsat.ads.interstitial.coordinator.events.EventInterAdCoordinator
import com.bravovik.remoteforstarsat.ads.interstitial.coordinator.shared.InterAdCoordinator
import com.bravovik.remoteforstarsat.ads.interstitial.coordinator.time.TimedInterAdCoordinator
import com.bravovik.remoteforstarsat.pelrelix.states.irs.input.PelreLixIRInputState
import com.bravovik.remoteforstarsat.pelrelix.states.irs.regular.PelreLixIRState
import com.bravovik.remoteforstarsat.pelrelix.states.smart.PelreLixSmartState
import com.bravovik.remoteforstarsat.zenveza.ZenveZaActivity
import com.bravovik.remoteforstarsat.search.SearchActivity
import com.bravovik.remoteforstarsat.views.customswitchview.CustomSwitchView

import core.remote.app.ads.banner.manager.AdsInitializer
import core.remote.app.ads.interstitial.coordinator.group.InterAdCoordinatorGroup
import app.remote.main.ads.interstitial.coordinator.model.AdConfig
import app.remote.main.ads.interstitial.coordinator.model.AdRequestParams
import app.remote.main.ads.interstitial.coordinator.model.PopState
import com.bravovik.remoteforstarsat.ads.manager.AdsManager
import core.remote.app.ads.power.ButtonType
import learnmore.LearnMoreCallback
import app.pelrelix.support.ContentViewProvider
import app.pelrelix.support.DonePrintLambda
import app.pelrelix.support.PelreLixCallbacks
import app.pelrelix.support.PelreLixRefresher
import app.pelrelix.support.PelreLixViewModel
import app.pelrelix.support.PelreLixViewModelFactory
import app.pelrelix.support.PopInterLegalChecker
import app.pelrelix.support.PopInterLegalCheckerAlt
import app.pelrelix.support.TabPageChangeListener
import core.remote.app.container.drawer.DrawerChildListener
import core.remote.app.container.drawer.DrawerHeaderSetup
import core.remote.app.container.drawer.DrawerHelper
import core.remote.app.container.drawer.DrawerItemClickListener
import features.pager.FeaturePagerAdapter
import core.remote.app.container.states.ContainerCallback
import core.remote.app.container.states.ContainerState
import app.startup.ads.BannerAdType
import app.startup.ads.InterstitialAdType
import core.remote.app.databinding.ActivityOnlineContainerBinding
import app.remote.core.remoteconfig.RemoteConfigHolder
import learnmore.LearnMoreState
import app.adapters.features.Feature
import app.adapters.ir.IrAdapter
import core.remote.app.review.ReviewCompleteListener
import app.session.SessionState
import core.remote.app.views.stateswitch.LifecycleOwnerProvider
import core.remote.app.views.stateswitch.StateSwitchHelper
import core.utils.android.drawer.DrawerHeaderView
import app.ui.util.showToastRes
import app.ui.util.hide

import eightbitlab.com.blurview.RenderScriptBlur

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements several host interfaces so states, the drawer, learn-more and ad coordinators can all
 * call back into one activity; callbacks that read currState depend on initState having run in
 * onCreate after the device and repository checks.
 */
class PelreLixActivity : AppCompatActivity(), PelreLixCallbacks, ContainerCallback,
    DrawerChildListener, LifecycleOwnerProvider, AdConfig, LearnMoreCallback {


    /**
     * All three stay null unless onCreate finds ads enabled, so showItem and showPendingInterAd do
     * nothing when ads are off.
     */
    private var eventInterAdCoordinator: EventInterAdCoordinator? = null
    private var timedInterAdCoordinator: TimedInterAdCoordinator? = null
    private var coordinatorGroup: InterAdCoordinatorGroup? = null

    /**
     * True only while a current device is set; onResume uses this to finish the screen once the
     * device has been cleared.
     */
    override fun isAdEnabled(): Boolean {
        if (App.currentDevice != null)
            return true
        return false
    }

    override fun getHostLifecycle(): Lifecycle = lifecycle

    override val snackbarContainer: ViewGroup
        get() = binding.snackbarContainer

    /**
     * onStop clears the same container, so snackbars never survive a stop.
     */
    override fun clearSnackbars() {
        binding.snackbarContainer.removeAllViews()
    }

    override fun hasSnackbars(): Boolean = binding.snackbarContainer.childCount > 0

    //=======================================vars===============================================
    lateinit var binding: ActivityOnlineContainerBinding

    //the features to show
    private lateinit var features: ArrayList<Feature>

    /**
     * Tab bar height, measured once after layout in attachContentProvider and reused as top
     * padding for every later content view, so each child's content begins below the tab bar.
     */
    var topPadding: Int? = null

    /**
     * Replaced by initState on start and on every IR/INPUT switch; it must be set before any key,
     * text, back or menu callback reads it.
     */
    private lateinit var currState: ContainerState

    /**
     * Set only when closeKeyboard actually hides a visible input: true from onStop and from an
     * opening interstitial, false from touch dispatch. onResume checks it to close the keyboard
     * again.
     */
    private var forceCloseKeyboard: Boolean = false

    //==========================================================================================

    val vm by viewModels<PelreLixViewModel> { PelreLixViewModelFactory(this) }

    /**
     * Both helpers are created during construction, before onCreate, and keep a reference to this
     * activity for its whole life.
     */
    private val drawerHelper: DrawerHelper = DrawerHelper(this)
    private val pagerHelper: StateSwitchHelper = StateSwitchHelper(this, this)

    /**
     * Counts the button's ad power first, then vibrates for 80 ms unless the vibrate_on preference
     * (default true) is off, then sends the key on lifecycleScope, which is cancelled when the
     * activity is destroyed.
     */
    override fun sendKeyAndUpdateAdPower(key: String, powerType: ButtonType) {
        showItem(powerType)
        if (App.sharedPrefs.getBoolean("vibrate_on", true)) {
            val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
            // VibrationEffect exists from API 26; older devices use the millisecond overload with
            // the same 80 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(
                    VibrationEffect.createOneShot(
                        80,
                        VibrationEffect.DEFAULT_AMPLITUDE
                    )
                )
            } else {
                vibrator.vibrate(80)
            }
        }

        lifecycleScope.launch {
            currState.sendKey(key)
        }
    }

    /**
     * close the keyboard.
     * @param force if true, we also need to recall closeKeyboard once the activity resumes.
     */
    fun closeKeyboard(force: Boolean) {
        // Returns at once unless something has focus and the text input is shown, so the frequent
        // calls from dispatchTouchEvent cost little and leave forceCloseKeyboard unchanged when no
        // input is open.
        if (this.currentFocus != null && binding.userInputEt.visibility == View.VISIBLE) {
            this.forceCloseKeyboard = force
            val inputMethodManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(
                (this.currentFocus ?: View(this)).windowToken,
                0
            )
            // Hiding the input lets refreshContent show it again and rebind its callback later.
            binding.userInputEt.hide()
        }
    }

    fun isPopInterLegal(): Boolean = canShowAds()

    fun getCurrState(): ContainerState {
        return currState
    }

    fun getStateSwitch(): CustomSwitchView {
        return binding.stateSwitch
    }

    /**
     * Both conditions must hold: for example, a state that cannot handle keys blocks interstitials
     * even when the ads manager has ads on.
     */
    fun canShowAds(): Boolean {
        return AdsManager.getInstance().isAdsEnabled() && currState.canHandleKeys()
    }

    override fun getDrawer(): MaterialDrawerSliderView {
        return binding.drawer
    }

    /**
     * Looks the feature up in the list initState built for the current state; a feature missing
     * from that list is ignored, and so is its message.
     */
    override fun selectFeature(feature: Feature, withMessage: Int?) {
        val index = features.indexOf(feature)
        if (index != -1) {
            binding.pager.setCurrentItem(index, true)
            if (withMessage != null) {
                showToastRes(withMessage)
            }
        }
    }

    /**
     * Every touch first closes the soft keyboard without forcing, then goes through normal
     * dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        closeKeyboard(false)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The early return means the text-change callback is bound once per showing of the input, not
     * on every refresh.
     */
    override fun refreshContent() {
        if (binding.userInputEt.visibility == View.VISIBLE)
            return
        val userInput = binding.userInputEt
        userInput.textChangedCallback = this::sendTextAndUpdatePower
        userInput.visibility = View.VISIBLE
    }

    /**
     * Each text change counts as a keyboard-type press for ad power before both strings go to the
     * current state.
     */
    private fun sendTextAndUpdatePower(actual: String, current: String) {
        showItem(ButtonType.KEYBOARD_TYPE)
        lifecycleScope.launch {
            currState.sendText(actual, current)
        }
    }

    /**
     * Returns null when the repository, app state or categories are missing, when last_tab_idx is
     * unset (-1), or when it is past the list; for example, with 4 categories a saved index of 4
     * gives null.
     */
    override fun getCurrentFeature(): Feature? {
        val remote = App.orCreateAppRepository ?: return null
        val adapter = currState.appState ?: return null
        val features = adapter.getCategories(remote) ?: return null
        val lastTabIdx = App.sharedPrefs.getInt("last_tab_idx", -1)
        if (lastTabIdx != -1 && lastTabIdx < features.size)
            return features[lastTabIdx]
        return null
    }

    /**
     * The per-press power comes from remote config under the button type's key. It is added to the
     * shared tally only while the coordinator is ready; for example, with powerLimit 10 and power
     * 3, the tally reaches 3, 6, 9 and then 12 on the fourth press, which requests a load.
     */
    override fun showItem(powerType: ButtonType) {
        //check if event inter ad need to be shown
        eventInterAdCoordinator?.let { coordinator ->
            val power = RemoteConfigHolder.getInstance().remoteConfig.getValue(powerType.key).asDouble()
            if (coordinator.isReady()) {
                // the power is summed over all the event coordinators
                EventInterAdCoordinator.sessionTally += power
                // The limit is checked against the shared total, so presses counted by one
                // coordinator push every coordinator toward its limit. isReady() is checked again
                // after the total changes.
                if (EventInterAdCoordinator.sessionTally >= coordinator.powerLimit && coordinator.isReady())
                    coordinator.requestLoad(true)
            }
        }
    }

    /**
     * Builds the same state list as onCreate; IR or INPUT is always present, so the result depends
     * only on is_app_smart: with it set, a LearnMoreState with an empty list, otherwise null.
     */
    override fun getState(): LearnMoreState? {
        val states = arrayListOf<SessionState>()
        if (App.sharedPrefs.getBoolean("HAS_IR"))
            states.add(SessionState.IR)
        else states.add(SessionState.INPUT)
        if (App.sharedPrefs.getBoolean("is_app_smart"))
            states.add(SessionState.SMART)
        return if (states.contains(SessionState.SMART))
            LearnMoreState(ArrayList())
        else null
    }

    /**
     * Opens the drawer first if it is closed, then runs the blink on the main dispatcher within
     * lifecycleScope.
     */
    override fun blinkDrawerItem(identifier: Long) {
        if (!binding.drawerLayout.isOpen)
            binding.drawerLayout.open()
        lifecycleScope.launch(Dispatchers.Main) {
            drawerHelper.blinkItem(binding.drawer, identifier)
        }
    }

    /**
     * Children without a content view are ignored. Before the tab bar is measured, padding is
     * applied in a post so it runs after layout has given the bar a height; later children reuse
     * the cached value directly.
     */
    override fun attachContentProvider(child: ContentViewProvider) {
        child.getContentView()?.let {
            if (topPadding == null) {
                binding.tabLayout.post {
                    topPadding = binding.tabLayout.height
                    it.setPadding(it.paddingLeft, topPadding!!, it.paddingRight, it.paddingBottom)
                }
            } else {
                it.setPadding(it.paddingLeft, topPadding!!, it.paddingRight, it.paddingBottom)
            }
        }
    }

    /**
     * An open drawer consumes back; otherwise the current state decides, and onSupportNavigateUp
     * routes through the same path.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isOpen) {
            binding.drawerLayout.close()
        } else
            currState.onBackPressed(this)
    }

    //=============================================activity life time===========================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnlineContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //nothing to control without an adapter and a remote
        if (App.currentDevice == null || App.orCreateAppRepository == null) {
            // Returning here skips initState, so currState stays unset; finishing in onCreate
            // still reaches onDestroy with isFinishing true, which clears the repository and
            // device.
            finish()
            return
        }

        //setting the drawer
        val drawer = binding.drawer

        drawerHelper.setDrawerItems(drawer)

        val header = DrawerHeaderView(this)
        header.applyChanges(DrawerHeaderSetup(drawer))

        drawer.let {
            it.headerView = header
            it.onDrawerItemClickListener = DrawerItemClickListener(drawerHelper)
        }
        // The switch is attached before initState so the state helper is bound when the first
        // state is built.
        pagerHelper.attach(getStateSwitch())

        // Must run before the ad setup below, which reads getCurrState().getAdConfig().
        initState()

        //setting the title
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }

        var title = ""

        val availableStates = arrayListOf<SessionState>()

        if (App.sharedPrefs.getBoolean("HAS_IR"))
            availableStates.add(SessionState.IR)
        else
            availableStates.add(SessionState.INPUT)
        if (App.sharedPrefs.getBoolean("is_app_smart"))
            availableStates.add(SessionState.SMART)

        // One of IR or INPUT is always added, so the size is 1 exactly when is_app_smart is off;
        // with a smart state also available, the title stays empty.
        if (availableStates.size == 1)
            title = getString(R.string.control)

        binding.toolbar.title = title
        supportActionBar!!.title = title

        //setting the blur
        val radius = 12f
        val decorView: View = window.decorView
        val rootView = decorView.findViewById<View>(android.R.id.content)
        val windowBackground: Drawable? = decorView.background
        // The tab container blurs the activity content behind it with radius 12 and redraws
        // automatically as that content changes.
        binding.tabsContainer
            .setupWith(rootView as ViewGroup)
            .setFrameClearDrawable(windowBackground)
            .setBlurAlgorithm(RenderScriptBlur(this))
            .setBlurRadius(radius)
            .setBlurAutoUpdate(true)
            .setHasFixedTransformationMatrix(true)

        //======================init ads managers=======================================
        if (AdsManager.getInstance().isAdsEnabled()) {
            val bannerKey = BannerAdType.banner_online.name
            // Unit ids are stored in preferences under "ADS_" plus the ad type's enum name; a
            // missing entry throws here.
            val bannerUnitId = App.sharedPrefs.getString("ADS_$bannerKey")!!
            AdsInitializer.loadBanner(
                this,
                binding.adsContainer,
                bannerUnitId,
                safeDistanceRes = R.dimen.ads_safe_distance
            )

            //initializing event
            val interAdProps = getCurrState().getAdConfig()
            val maxPower = RemoteConfigHolder.getInstance().getLong("ads_max_power")
            // The remote-config key names for the timed coordinator's bounds come from the current
            // state's ad config, so each state can use its own settings.
            val timedPrimary = RemoteConfigHolder.getInstance().getLong(interAdProps.firstAdForceMinSecsRCName)
            val timedSecondary = RemoteConfigHolder.getInstance().getLong(interAdProps.firstAdForceMaxSecsRCName)

            // Each coordinator gets its own legality checker built on this activity:
            // PopInterLegalChecker here and PopInterLegalCheckerAlt for the timed one.
            val event = EventInterAdCoordinator(
                maxPower.toInt(),
                this,
                null,
                -1,
                AdRequestParams.SESSION_LIFE,
                PopInterLegalChecker(this),
                3,
                true
            )

            val timed = TimedInterAdCoordinator(
                timedPrimary.toInt(),
                timedSecondary.toInt(),
                this,
                null,
                1,
                AdRequestParams.SESSION_LIFE,
                PopInterLegalCheckerAlt(this),
                3,
                true
            )

            // interstitialListener is a property initialized at construction, so it is already set
            // when onCreate reaches this line; the timed coordinator is listed before the event
            // one.
            val group = InterAdCoordinatorGroup(arrayOf<InterAdCoordinator>(timed, event), interstitialListener, null)

            this.eventInterAdCoordinator = event
            this.timedInterAdCoordinator = timed
            this.coordinatorGroup = group

            val interKey = InterstitialAdType.inter_online.name
            val interUnitId = App.sharedPrefs.getString("ADS_$interKey")!!

            // every coordinator gets its own interstitial ad with the same unit id
            for (coordinator in group.coordinators) {
                // Links each coordinator back to its group, lets it observe the host lifecycle,
                // and starts it in IDLE; postValue delivers IDLE asynchronously on the main
                // thread, so state.value may not read IDLE immediately after this loop.
                coordinator.group = group
                val interstitialAd = InterstitialAd(this)
                interstitialAd.adUnitId = interUnitId
                interstitialAd.adListener = coordinator.adListenerForwarder
                coordinator.interstitialAd = interstitialAd
                coordinator.lifeCycleCB.getHostLifecycle().addObserver(coordinator)
                coordinator.state.postValue(PopState.IDLE)
            }
        }
    }

    /**
     * Global repository and device are cleared only when the activity is really finishing, not
     * when it is destroyed for recreation.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) {
            App.appRepository = null
            App.currentDevice = null
        }
    }

    /**
     * Opens the drawer; the view argument is not used.
     */
    fun onDrawerBtnClick(view: View) {
        binding.drawerLayout.open()
    }

    override fun onResume() {
        super.onResume()

        // Leaves if the current device was cleared while this screen was in the background.
        if (!isAdEnabled()) {
            finish()
            return
        }

        //sync values between states
        pagerHelper.sync(getStateSwitch())
        //close the user's keyboard again if it was force closed
        if (forceCloseKeyboard)
            // The refresher runs 200 ms later on the handler of the calling main thread.
            Handler().postDelayed(PelreLixRefresher(this), 200)
        //recommend us after n sessions
        val sessionsCount = App.sharedPrefs.getInt("startup_count")
        // Matches on equality, so only one session prompts: with a setting of 5, only the fifth
        // startup requests the review flow, and the result goes to ReviewCompleteListener.
        if (sessionsCount == RemoteConfigHolder.getInstance().getLong("recommend_us_session_count").toInt()) {
            val manager = ReviewManagerFactory.create(this)
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener(ReviewCompleteListener(manager, this@PelreLixActivity, DonePrintLambda))
        }
    }

    override fun onStop() {
        binding.snackbarContainer.removeAllViews()
        //close the keyboard if needed
        closeKeyboard(true)
        super.onStop()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // the smart session's toolbar action: connect when disconnected, the disconnect dialog when connected
        if (currState is PelreLixSmartState)
            menu.add(R.string.connection).setOnMenuItemClickListener {
                currState.showDisconnectDialog(this)
                true
            }.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        // Back is already handled by onBackPressed, so false is returned after it.
        return false
    }
    //==========================================================================================

    override fun closeActivity() {
        finish()
    }

    override fun showFragment(fragment: Fragment) {
        currState.showFragment(fragment)
    }

    override fun showDialog(dialog: DialogFragment, tag: String) {
        dialog.show(supportFragmentManager, tag)
    }

    override fun findDialog(tag: String): DialogFragment? {
        return supportFragmentManager.findFragmentByTag(tag) as DialogFragment?
    }

    override fun getHostActivity(): AppCompatActivity {
        return this
    }

    override fun handleBack() {
        // Reads the saved session name each time; a missing value throws from the non-null
        // assertion and an unknown name throws from valueOf.
        if (SessionState.valueOf(App.sharedPrefs.getString("curr_session_state_name")!!) == SessionState.IR
            || SessionState.valueOf(App.sharedPrefs.getString("curr_session_state_name")!!) == SessionState.INPUT
        ) {
            // With SearchActivity open, IR and input sessions return to ZenveZaActivity, clearing
            // activities above it and reusing it if it is on top; otherwise the default back runs
            // with a slide-out.
            if (SearchActivity.isOpen) {
                val intent = Intent(this, ZenveZaActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_right, R.anim.freeze)
            } else {
                super.onBackPressed()
                overridePendingTransition(R.anim.freeze, R.anim.slide_out_left)
            }
        } else {
            super.onBackPressed()
            overridePendingTransition(R.anim.freeze, R.anim.slide_out_left)
        }
    }

    override fun getLifecycleOwner(): LifecycleOwner {
        return this
    }

    override fun setState(newState: SessionState?) {
        pagerHelper.setState(newState)
    }

    override fun setLoading(enable: Boolean) {
        binding.pager.isUserInputEnabled = enable
    }

    /**
     * SMART persists the state names, opens SearchActivity unless it is already open, and always
     * finishes this screen. IR and INPUT detach and clear the old state before anything else, so
     * it stops getting lifecycle events. Their new name is saved before initState, which reads it
     * to pick the new state class.
     */
    override fun onStateChanged(newState: SessionState) {
        when (newState) {
            SessionState.SMART -> {
                SearchActivity.autoSearch = false
                App.sharedPrefs.putString("curr_session_state_name", newState.name)
                App.sharedPrefs.putString("last_session_state", newState.name)
                if (!SearchActivity.isOpen) {
                    startActivity(Intent(this, SearchActivity::class.java))
                    overridePendingTransition(R.anim.slide_in_right, R.anim.freeze)
                }
                finish()
            }
            SessionState.IR, SessionState.INPUT -> {
                getStateSwitch().hide()
                lifecycle.removeObserver(currState)
                currState.clearState()
                App.sharedPrefs.putString("curr_session_state_name", newState.name)
                App.sharedPrefs.putString("last_session_state", newState.name)
                if (newState == SessionState.IR || newState == SessionState.INPUT) {
                    // Switching to IR or INPUT resets the adapter to an IR adapter and clears the
                    // smart connection.
                    App.currentDevice = IrAdapter()
                    App.currentConnection = null
                }
                val drawer = getDrawer()
                // The drawer list is emptied before setDrawerItems so the old items are not added
                // twice.
                drawer.itemAdapter.clear()
                drawerHelper.setDrawerItems(drawer)
                initState()
                invalidateOptionsMenu()
            }
        }
    }

    fun initState() {
        // curr_session_state_name must hold a SessionState name; each state is built on this
        // activity and then observes its lifecycle.
        currState = when (SessionState.valueOf(App.sharedPrefs.getString("curr_session_state_name")!!)) {
            SessionState.SMART -> PelreLixSmartState(this)
            SessionState.IR -> PelreLixIRState(this)
            SessionState.INPUT -> PelreLixIRInputState(this)
        }
        lifecycle.addObserver(currState)
        // The feature list comes from the state's app state and the repository; both are asserted
        // non-null here.
        features = currState.appState!!.getCategories(App.orCreateAppRepository!!)

        binding.pager.adapter = FeaturePagerAdapter(features, this)
        binding.tabLayout.setViewPager(binding.pager)

        binding.tabLayout.a(features.map { getString(it.titleRes) })
        val onPageChangeListener = TabPageChangeListener(this)

        var lastIdx = App.sharedPrefs.getInt("last_tab_idx", -1)
        // Each call registers a new TabPageChangeListener on the pager.
        binding.pager.registerOnPageChangeCallback(onPageChangeListener)
        if (lastIdx <= features.size) {
            // An unset index (-1) falls back to the position of the REMOTE feature.
            if (lastIdx == -1)
                lastIdx = features.indexOf(Feature.REMOTE)
            binding.pager.setCurrentItem(lastIdx, false)
        }
        // The saved adapter name follows the current device, so after a switch to IR or INPUT it
        // becomes the new IrAdapter's name.
        App.sharedPrefs.putString("last_used_adapter_name", App.currentDevice!!.getAdapterName())
    }

    override fun getDrawerHelper(): DrawerHelper {
        return drawerHelper
    }

    override fun getDrawerSection(): Long? = DrawerHelper.SECTION_ADAPTER

    /**
     * Releases a timed ad only when its coordinator is waiting in PENDING; with ads off the
     * coordinator is null and nothing happens.
     */
    override fun showPendingInterAd() {
        val timed = timedInterAdCoordinator
        if (timed != null && timed.state.value == PopState.PENDING)
            timed.requestLoad(true)
    }

    /**
     * A forced keyboard close when an interstitial opens sets forceCloseKeyboard, so onResume
     * closes the keyboard again after the ad.
     */
    var interstitialListener: AdListener = object : AdListener() {
        override fun onAdOpened() {
            super.onAdOpened()
            closeKeyboard(true)
        }
    }
}
