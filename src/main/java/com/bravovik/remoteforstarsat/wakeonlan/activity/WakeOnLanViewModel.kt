/*
 * A view model for the wake-on-LAN screen that holds nothing, and a factory that returns a new one
 * for any requested class.
 */
package com.bravovik.remoteforstarsat.wakeonlan.activity

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class WakeOnLanViewModel : ViewModel()

class WakeOnLanViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = WakeOnLanViewModel() as T
}
