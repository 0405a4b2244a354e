package com.bravovik.remoteforstarsat.adapters.smart.devices

import com.bravovik.remoteforstarsat.dialogs.DialogParams

/**
 * A found device that must ask the user something before it can be used.
 */
class PromptDevice(name: String, ip: String, val bundle: DialogParams) : SmartDevice(name, ip)
