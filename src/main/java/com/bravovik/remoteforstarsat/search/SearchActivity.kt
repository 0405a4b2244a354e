package com.bravovik.remoteforstarsat.search

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravovik.remoteforstarsat.App
import com.bravovik.remoteforstarsat.R
import app.adapters.ir.IrAdapter
import com.bravovik.remoteforstarsat.adapters.smart.base.AbortReason
import com.bravovik.remoteforstarsat.adapters.smart.base.ActiveStatus
import com.bravovik.remoteforstarsat.adapters.smart.base.AdapterStatus
import com.bravovik.remoteforstarsat.adapters.smart.base.SmartAdapter
import com.bravovik.remoteforstarsat.adapters.smart.brands.mbox.MBox
import com.bravovik.remoteforstarsat.adapters.smart.devices.LastConnectedDevice
import com.bravovik.remoteforstarsat.adapters.smart.devices.PromptDevice
import com.bravovik.remoteforstarsat.adapters.smart.devices.SmartDevice
import com.bravovik.remoteforstarsat.adapters.smart.discovery.SearchAdapter
import com.bravovik.remoteforstarsat.ads.banner.BannerLoader
import com.bravovik.remoteforstarsat.ads.manager.AdsManager
import app.startup.ads.BannerAdType
import com.bravovik.remoteforstarsat.databinding.ActivitySearchBinding
import com.bravovik.remoteforstarsat.fragments.FragmentHost
import com.bravovik.remoteforstarsat.network.NetworkObserver
import com.bravovik.remoteforstarsat.network.NetworkStateReceiver
import com.bravovik.remoteforstarsat.network.ConnectionType
import com.bravovik.remoteforstarsat.pelrelix.PelreLixActivity
import app.smartdevices.SmartDeviceAdapter
import app.session.SessionState
import app.ui.dialog.DialogFactory
import app.ui.dialog.InteractionDialog
import com.bravovik.remoteforstarsat.ui.switcher.SessionSwitchHelper
import com.bravovik.remoteforstarsat.ui.switcher.SessionSwitchListener
import com.bravovik.remoteforstarsat.userinteraction.UserInteractionAction
import com.bravovik.remoteforstarsat.dialogs.DialogParams
import com.bravovik.remoteforstarsat.dialogs.MessageDialog
import app.core.DialogMessage
import app.ui.util.showSnackbar
import java.util.ArrayList

class SearchActivity : AppCompatActivity(), NetworkObserver, SessionSwitchListener, FragmentHost {

    companion object {
        /**
         * Both flags are process-wide, so they are shared across all instances of this activity.
         */
        var autoSearch = true
        var isOpen = false
    }

    private lateinit var deviceListAdapter: SmartDeviceAdapter
    private var connectionObserver: Observer<AdapterStatus>? = null
    private var currentAdapter: SmartAdapter? = null

    private var smartAdapters: ArrayList<SmartAdapter>? = null
    private var searchAdapters: ArrayList<SearchAdapter>? = null
    private lateinit var binding: ActivitySearchBinding
    private var promptDialog: MessageDialog? = null
    private var connectingDialog: InteractionDialog? = null
    private var isConnecting = false //prevents double-clicking a smart adapter
    private val switchHelper : SessionSwitchHelper = SessionSwitchHelper(this, this) // handle the switch
    private val viewModel : SearchViewModel by viewModels { SearchViewModelFactory(this) }
    private var networkType = ConnectionType.DISCONNECTED

    /**
     * Inits the lists
     */
    private fun initLists() {
        if(smartAdapters == null)
            smartAdapters = ArrayList()
        if(searchAdapters == null)
            searchAdapters = ArrayList()
    }

    /**
     * Removes all observers
     */
    private fun removeObservers() {

        // Cancelling the search job and posting IDLE first lets the search-status observer detach
        // its own data and count observers before the bulk removal below.
        resetSearchStatus()

        viewModel.devices.removeObservers(this)
        println("search: observer removed!")
        viewModel.engineCount.removeObservers(this)
        viewModel.searchStatus.removeObservers(this)
    }

    /**
     * Connects to a device
     */
    private fun connectToDevice(item: SmartDevice) {
        // The guard blocks a second tap while a connection is in progress. It is cleared by
        // closeConnectingDialog, by dismissing a prompt, on the wifi-error path, or in onResume.
        if (isConnecting) return
        isConnecting = true

        //1. this is only allowed WHILE ON WIFI
        if (networkType == ConnectionType.WIFI) {

            //2. a device which has to ask the user first
            if (item is PromptDevice) {

                //close the observers
                removeObservers()

                //show the prompt of the device
                promptBundle(item.bundle) { dialog, _, _ ->
                    dialog.dismiss()
                    isConnecting = false
                }

            } else {
                connectSmartDevice(item)
            }

        }
        //ABORT: wifi not connected
        else {
            isConnecting = false
            showWifiError()
        }
    }

    /**
     * Shows the prompt dialog of a user interaction bundle
     */
    private fun promptBundle(
        bundle: DialogParams,
        onResult: (MessageDialog, UserInteractionAction, String) -> Unit
    ) {
        val dialog = MessageDialog()
        dialog.setup(bundle, onResult)
        promptDialog = dialog
        dialog.show(supportFragmentManager, null)
    }

    /**
     * Connects to the device via an adapter
     */
    private fun connectViaAdapter(currAdapterIdx: Int, item: SmartDevice) {

        //1. we need to wrap the observer first
        currentAdapter = smartAdapters!![currAdapterIdx]
        // The state is reset to Idle before observing so the fresh observer is not handed a stale
        // Connected or Failed value left over from an earlier attempt.
        currentAdapter!!.state.value = AdapterStatus.Idle // reset the adapter's state

        //2. now, hook the observer
        currentAdapter!!.state.observe(this, connectionObserver!!)

        //3. do the adapter-specific lifting
        viewModel.connectDevice(this, currentAdapter!!, item, ::promptBundle)
    }

    /**
     * Shows an error when wifi is not connected
     */
    private fun showWifiError() {
        DialogFactory.create(
            this,
            getString(R.string.error),
            getString(R.string.error_wifi_description),
            getString(R.string.enable_wifi),
            getString(R.string.cancel),
            { this@SearchActivity.startActivity(Intent("android.net.wifi.PICK_WIFI_NETWORK")) }
        ).show()
    }

    /**
     * Hides the connecting dialog and allows a new connection
     */
    private fun closeConnectingDialog() {
        connectingDialog?.dismiss()
        isConnecting = false
    }

    /**
     * Connects to a smart device
     */
    private fun connectSmartDevice(device: SmartDevice) {
        //connecting dialog
        connectingDialog = InteractionDialog(
            DialogMessage(null, device.name),
            DialogMessage(R.string.connecting, null),
            DialogMessage(R.string.cancel, null),
            { this@SearchActivity.abortSession(AbortReason.CANCELED_BY_USER) },
            true,
            false,
            false,
            null
        )
        connectingDialog!!.show(supportFragmentManager, "abc")

        //remove the current observers
        removeObservers()

        connectionObserver = object : Observer<AdapterStatus> {
            override fun onChanged(status: AdapterStatus?) {
                when (status) {
                    // i. Success!
                    is AdapterStatus.Connected -> {
                        // A Connected status is ignored if no adapter is current. The observer is
                        // detached before navigating, so a later state change cannot run this
                        // block a second time.
                        val adapter = currentAdapter ?: return
                        promptDialog?.dismiss()

                        //do the set up
                        adapter.state.removeObserver(this)
                        App.currentDevice = adapter
                        App.currentConnection = device //we pass the device, we pass the smart adapter we want to use and we connect

                        //set state
                        App.sharedPrefs.putString("curr_session_state_name", SessionState.SMART.name)
                        App.sharedPrefs.putString("last_session_state", SessionState.SMART.name)

                        connectingDialog?.dismiss()
                        viewModel.clearResults()

                        // The device is saved with a flag recording whether the connecting adapter
                        // was an MBox, together with its IP under a separate key.
                        App.sharedPrefs.putObject(
                            "last_connected_device",
                            LastConnectedDevice(device.name, device.ip, adapter is MBox)
                        )
                        App.sharedPrefs.putString("last_connected_ip", device.ip)

                        //navigate to the Online App
                        startActivity(Intent(this@SearchActivity, PelreLixActivity::class.java))
                        overridePendingTransition(R.anim.slide_in_right, R.anim.freeze)
                        println("connected! navigating to online container")
                    }

                    // ii. the device is waking up
                    is AdapterStatus.WakingUp -> {
                        // WakingUp is re-dispatched as a progress message, so it is shown through
                        // the same subtitle update as other messages.
                        onChanged(AdapterStatus.Message(resId = R.string.waking_up))
                    }

                    // iii. progress message
                    is AdapterStatus.Message -> {
                        // A message carries either literal text or a string resource; text wins,
                        // and a message with neither would fail on the resource lookup.
                        val msg: String = if (status.text != null) {
                            status.text
                        } else {
                            getString(status.resId!!)
                        }
                        // The subtitle is updated only while the dialog is showing, so messages
                        // arriving after it is dismissed are dropped.
                        connectingDialog?.let { dialog ->
                            if (dialog.isShowing) {
                                dialog.binding.subtitle.text = msg
                                dialog.resizeDialog()
                            }
                        }
                    }

                    // iv. the connection was aborted
                    is AdapterStatus.Aborted -> {
                        // After an abort the adapter is set back to Idle with the observer already
                        // removed, so that reset never reaches this observer.
                        currentAdapter?.state?.removeObserver(this)
                        currentAdapter?.state?.setValue(AdapterStatus.Idle)
                        closeConnectingDialog()
                    }

                    // v. something went wrong
                    is AdapterStatus.Failed -> {
                        // Failures while reconnecting retry adapter 0 again; otherwise the retry
                        // moves to the next adapter, and a failure on the last one is reported.
                        currentAdapter?.state?.removeObserver(connectionObserver!!)
                        currentAdapter?.state?.setValue(AdapterStatus.Idle) //do this just in case

                        //reconnect case
                        if (viewModel.isReconnecting) {
                            onChanged(AdapterStatus.Message(resId = R.string.reconnecting))
                            connectViaAdapter(0, device)
                        } else {
                            // The snackbar uses the error's localized message when present and
                            // falls back to the generic connection-failed text. Within this
                            // observer, the connecting flag is cleared only on this path and on
                            // abort.
                            val nextAdapterIdx = smartAdapters!!.indexOf(currentAdapter) + 1
                            if (nextAdapterIdx == smartAdapters!!.size) {
                                println("dismiss connection dialog")
                                val message = status.error.localizedMessage
                                    ?: getString(R.string.connection_failed)
                                this@SearchActivity.showSnackbar(message)
                                closeConnectingDialog()
                            } else {
                                connectViaAdapter(nextAdapterIdx, device) //try with the next one
                            }
                        }
                    }

                    else -> {}
                }
            }
        }

        //init the flow, go!
        connectViaAdapter(0, device)
    }

    private fun abortSession(abortReason: AbortReason) {
        currentAdapter?.abort(abortReason)
        viewModel.connectJob?.cancel()
    }

    /**
     * Resets the search status
     */
    private fun resetSearchStatus() {
        viewModel.searchJob?.cancel()
        println("search: status changed to IDLE!")
        viewModel.searchStatus.value = SearchStatus.IDLE
    }

    /**
     * Gets the last smart adapter
     */
    override fun getState(): SmartAdapter? {
        // Returns the last smart adapter in the list, or null when the list is empty or not yet
        // created.
        return smartAdapters?.lastOrNull()
    }

    override fun onBackPressed() {
        removeObservers()
        super.onBackPressed()
        this.overridePendingTransition(R.anim.freeze, R.anim.slide_out_left)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        isOpen = true

        // show the session options only if more than one session is available
        val sessions = ArrayList<SessionState>()
        if (App.sharedPrefs.getBoolean("HAS_IR")) {
            sessions.add(SessionState.IR)
        } else {
            sessions.add(SessionState.INPUT)
        }
        if (App.sharedPrefs.getBoolean("is_app_smart")) {
            sessions.add(SessionState.SMART)
        }
        // The connection container is shown only when exactly two sessions are available, that is,
        // IR or INPUT plus SMART.
        binding.connectionContainer.visibility =
            if (sessions.size == 2) View.VISIBLE else View.GONE

        initLists()

        //set up the toolbar
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        //configure the switch view
        switchHelper.init(binding.stateSwitch)

        //set the explanation
        binding.topExplanation.text = getString(
            R.string.search_activity_top_explanation,
            getString(R.string.brand_title)
        )

        //connect-using option
        binding.connectUsingContainer.setOnClickListener { v: View? -> this@SearchActivity.onRefreshClick(v!!) }

        //set up the search-adapter
        deviceListAdapter = SmartDeviceAdapter { device -> connectToDevice(device) }
        binding.lst.adapter = deviceListAdapter
        binding.lst.layoutManager = LinearLayoutManager(this)

        //set up the first found devices to the list
        deviceListAdapter.submitList(viewModel.loadInitialDevices(this, smartAdapters!!))

        //banner ad
        if (AdsManager.getInstance().isAdsEnabled()) {
            // The banner ad unit id is read from preferences under the "ADS_" prefix plus the key
            // name, and it must be present when ads are enabled.
            val adId = App.sharedPrefs.getString("ADS_" + BannerAdType.banner_search.name)!!
            BannerLoader.load(this, binding.adsContainer, adId)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        isOpen = false

        // clear the found devices
        viewModel.deviceList.clear()
    }


    override fun onPause() {
        super.onPause()

        //dialog
        connectingDialog?.dismiss()
        promptDialog?.dismiss()
        // The network observer is removed in onPause and added again in onResume, so wifi changes
        // are not handled while the activity is in the background.
        NetworkStateReceiver.getInstance().removeObserver(this)
        NetworkStateReceiver.getInstance().unregister(this)
    }

    fun onRefreshClick(view: View) {
        // Child 1 of the flipper is the in-progress view; the IDLE handler and onResume switch it
        // back to child 0.
        binding.refreshFlipper.displayedChild = 1
        binding.noDevicesFoundLabel.animate().alpha(1.0f).start()

        //decide how the behaviour is going to show
        val dataObserver = Observer<List<SmartDevice>> { data: List<SmartDevice> ->
            if (data.isNotEmpty() && binding.noDevicesFoundLabel.alpha == 1.0f) {
                binding.noDevicesFoundLabel.animate().alpha(0.0f).start()
                binding.lst.animate().alpha(1.0f).start()
            }
            deviceListAdapter.submitList(data)
        }

        //counter observer to show a toast the engine is running
        val countObserver = Observer<Int> { count: Int ->
            if (count > 0) {
                Toast.makeText(
                    this@SearchActivity,
                    getString(R.string.hold_on_using_engine) + " " + count,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        //status observer to indicate when to hide the progress bar's 'stop' flipper sign
        viewModel.searchStatus.value = SearchStatus.SEARCHING //the status is now - searching
        println("search: status changed to 'searching'")
        // This observer runs once per search. On IDLE it detaches itself and the other two
        // observers and resets the engine count to 0.
        viewModel.searchStatus.observe(this, object : Observer<SearchStatus> {
            override fun onChanged(status: SearchStatus) {
                if (status === SearchStatus.IDLE) {
                    println("search: idle called!")

                    //cancel the observers
                    viewModel.devices.removeObserver(dataObserver)
                    viewModel.engineCount.removeObserver(countObserver)
                    viewModel.engineCount.value = 0
                    println("search: ovserver removed!")
                    viewModel.searchStatus.removeObserver(this)

                    //set the search status to IDLE
                    viewModel.searchStatus.value = SearchStatus.IDLE

                    //animation
                    binding.refreshFlipper.displayedChild = 0
                    this@SearchActivity.showSnackbar(
                        this@SearchActivity.getString(R.string.search_ended)
                    )
                }
            }
        })

        //now observe as usual
        println("search: observing search status from search activity")
        viewModel.devices.observe(this, dataObserver)
        viewModel.engineCount.observe(this, countObserver)

        //searching and fetching results
        viewModel.search(this@SearchActivity, searchAdapters!!)
    }

    override fun onResume() {
        super.onResume()
        // Both lists may be null if the activity is resumed without going through onCreate's
        // setup, so they are created here if needed.
        initLists()

        //configure the state for the switch
        switchHelper.update(binding.stateSwitch)

        //initiate connection observers
        NetworkStateReceiver.getInstance().addObserver(this)
        NetworkStateReceiver.getInstance().register(this)

        //stop animation of the refresh button
        if (binding.refreshFlipper.displayedChild != 0)
            binding.refreshFlipper.displayedChild = 0
        // The connecting flag is cleared on every resume, since a connection dialog dismissed in
        // onPause would otherwise leave new taps blocked.
        isConnecting = false
    }

    override fun onStop() {
        removeObservers()
        viewModel.connectJob?.cancel()

        //stop a connection which is still in progress
        currentAdapter?.also{
            it.state.removeObservers(this)

            // Only an adapter still in an active state is stopped and set to Idle; adapters that
            // are already connected or idle are left as they are.
            if (it.state.value is ActiveStatus) {
                it.stop()
                it.state.setValue(AdapterStatus.Idle)
            }
        }

        super.onStop()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return false
    }

    fun onWifiBtnClick(view: View) {
        if (networkType == ConnectionType.WIFI) {
            startActivity(Intent("android.net.wifi.PICK_WIFI_NETWORK"))
        } else
            showWifiError()
    }


    // FRAGMENTS METHODS:
    /////////////////////////////////////////////////////////////


    override fun getActivity(): AppCompatActivity {
        return this
    }

    override fun onFragmentAttached() {}

    override fun onFragmentRefreshed() {}

    override fun onFragmentDetached() {}

    /**
     * Switches to the selected session state and opens the online container
     */
    override fun onSessionStateSelected(newState: SessionState) {

        when(newState) {
            // SMART is never handled here, because selecting it is routed through setState, which
            // keeps the switch on SMART.
            SessionState.SMART -> throw Exception("Could never reach here!")

            SessionState.IR, SessionState.INPUT -> {
                App.sharedPrefs.putString("curr_session_state_name", newState.name)
                App.sharedPrefs.putString("last_session_state", newState.name)
                if (newState == SessionState.IR || newState == SessionState.INPUT) {
                    App.currentDevice = IrAdapter()
                    App.currentConnection = null
                }
                // The activity finishes before starting the online container, so back from there
                // does not return to the search screen.
                finish()
                startActivity(Intent(this, PelreLixActivity::class.java))
                overridePendingTransition(R.anim.slide_in_right, R.anim.freeze)
            }

            else -> {}
        }
    }

    override fun setState(newState: SessionState?) {
        switchHelper.select(SessionState.SMART)
    }

    /**
     * Determines what to be done when the wifi status is changed, like reset buttons and text messages
     */
    override fun onWifiStatusChanged(newStatus: ConnectionType) {
        networkType = newStatus

        when (networkType) {
            ConnectionType.WIFI -> {
                binding.refreshBtn.isEnabled = true
                binding.wifiBtn.text = getString(R.string.wifi_connected)

                // auto-connect to the last connected device, only once
                if (autoSearch) {
                    autoSearch = false
                    val lastConnectedDevice: LastConnectedDevice? = viewModel.getLastConnectedDevice(true)

                    if (null != lastConnectedDevice) {
                        connectToDevice(lastConnectedDevice)
                    }
                }
            }

            else -> {
                binding.refreshBtn.isEnabled = false
                binding.wifiBtn.text = getString(R.string.please_connect_to_wifi)
                // When wifi is lost, the running search is stopped and any connection in progress
                // is aborted with the WIFI_DISCONNECTED reason.
                resetSearchStatus()
                abortSession(AbortReason.WIFI_DISCONNECTED)
            }
        }
    }
}
