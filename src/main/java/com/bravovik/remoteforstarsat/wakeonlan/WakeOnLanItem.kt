package com.bravovik.remoteforstarsat.wakeonlan

import java.io.Serializable

/**
 * One page of the wake-on-LAN screen; a null text or video is not shown.
 */
class WakeOnLanItem(
    val title: String?,
    val topDescription: String?,
    val videoId: String?,
    val bottomDescription: String?,
    val showMacField: Boolean,
    val supplement: String?
) : Serializable
