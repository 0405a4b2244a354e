/*
 * Named entry mapping button keys to string values, any of which may be null.
 */
package com.bravovik.remoteforstarsat.ads.inapp

data class ClockWorkEntry(
    var name: String, var btns: HashMap<String, String?>
)
