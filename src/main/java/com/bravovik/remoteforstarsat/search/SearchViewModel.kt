/*
 * Keeps the search screen's results across configuration changes. search runs the engines one
 * after another in viewModelScope, adds their answers to deviceList and posts copies to devices,
 * while engineCount shows which engine is running. loadInitialDevices builds the list shown before
 * a search. connectDevice starts a connection attempt and keeps it as connectJob.
 */
package com.bravovik.remoteforstarsat.search

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.bravovik.remoteforstarsat.App
import com.bravovik.remoteforstarsat.adapters.smart.base.PromptBundle
import com.bravovik.remoteforstarsat.adapters.smart.base.SmartAdapter
import com.bravovik.remoteforstarsat.adapters.smart.brands.mbox.MBox
import com.bravovik.remoteforstarsat.adapters.smart.brands.mbox.MBoxSearch
import com.bravovik.remoteforstarsat.adapters.smart.devices.LastConnectedDevice
import com.bravovik.remoteforstarsat.adapters.smart.devices.SmartDevice
import com.bravovik.remoteforstarsat.adapters.smart.discovery.SearchAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs the LAN search engines and the connection attempts of the search screen.
 */
class SearchViewModel : ViewModel() {

    /**
     * The working list. devices only ever receives copies of it, so observers never see a list
     * that changes under them.
     */
    val deviceList = ArrayList<SmartDevice>()
    val devices = MutableLiveData<List<SmartDevice>>()
    val engineCount = MutableLiveData(0)
    val searchStatus = MutableLiveData(SearchStatus.IDLE)
    var searchJob: Job? = null
    var connectJob: Job? = null
    var isReconnecting = false

    /** Fills [smartAdapters] (MBox, the current one if there is one) and gives the devices to show first. */
    fun loadInitialDevices(activity: AppCompatActivity, smartAdapters: ArrayList<SmartAdapter>): List<SmartDevice> {
        // The list is filled only when it is empty: with the current device if that is an MBox,
        // otherwise with a new MBox.
        if (smartAdapters.isEmpty()) smartAdapters.add(App.currentDevice as? MBox ?: MBox())
        val list = ArrayList<SmartDevice>()
        getLastConnectedDevice(false)?.let { list.add(it) }
        list.addAll(deviceList)
        return list
    }

    /** Runs each engine in turn, posting every new device, then IDLE. */
    fun search(activity: AppCompatActivity, searchAdapters: ArrayList<SearchAdapter>) {
        if (searchAdapters.isEmpty()) searchAdapters.add(MBoxSearch())
        searchJob?.cancel()
        // a new search lists only the devices that answer it
        clearResults()
        searchJob = viewModelScope.launch {
            // Each search call suspends until its engine finishes, so the second engine starts
            // only after the first one's timeout.
            searchAdapters.forEachIndexed { index, engine ->
                engineCount.value = index + 1
                engine.search { device ->
                    if (deviceList.none { it.ip == device.ip && it.name == device.name }) {
                        deviceList.add(device)
                        devices.value = ArrayList(deviceList)
                    }
                }
            }
            // Reached only after every engine returns, so a cancelled search leaves searchStatus
            // unchanged.
            searchStatus.value = SearchStatus.IDLE
        }
    }

    /** The saved last device; with [manualOnly], only one an MBox connected to. */
    fun getLastConnectedDevice(manualOnly: Boolean): LastConnectedDevice? {
        val device = App.sharedPrefs.getObject("last_connected_device", LastConnectedDevice::class) ?: return null
        // With manualOnly true, a saved device whose canConnectManually is false gives null. With
        // manualOnly false, the saved device is returned as it is.
        return if (!manualOnly || device.canConnectManually) device else null
    }

    fun clearResults() {
        deviceList.clear()
        devices.value = ArrayList()
    }

    fun connectDevice(activity: AppCompatActivity, adapter: SmartAdapter, device: SmartDevice, promptBundle: PromptBundle) {
        connectJob = viewModelScope.launch { adapter.connectTo(activity, device, promptBundle) }
    }
}

class SearchViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    /**
     * A new SearchViewModel is returned for whatever class is asked for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SearchViewModel() as T
}
