package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * The one receiver of ACTION_HEADSET_PLUG (the audio-jack IR dongle counts as a headset); it tells
 * its single listener whether something is plugged in.
 */
class HeadsetPlugReceiver private constructor() : BroadcastReceiver() {

    interface HeadsetPlugListener {
        fun onConnected()
        fun onDisconnected()
    }

    /**
     * Holds a single listener, so setting a new one replaces the old. With none set, broadcasts
     * are dropped.
     */
    var listener: HeadsetPlugListener? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or any other action is ignored.
        if (intent?.action != Intent.ACTION_HEADSET_PLUG) return
        // A state of 1 means plugged. A missing extra defaults to 0 and counts as unplugged.
        if (intent.getIntExtra("state", 0) == 1) listener?.onConnected() else listener?.onDisconnected()
    }

    companion object {
        private val INSTANCE = HeadsetPlugReceiver()

        @JvmStatic
        fun getInstance(): HeadsetPlugReceiver = INSTANCE
    }
}
