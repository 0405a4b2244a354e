/*
 * Relays headset-plug events to an InputFragment. A connect switches it to its connected page and
 * tints its divider green. A disconnect only tints the divider red and leaves the page as it is.
 * Tinting runs only on API 21 and above.
 */
package learnmore.input

import android.os.Build
import androidx.core.content.ContextCompat
import com.bravovik.remoteforstarsat.R
import receivers.HeadsetPlugReceiver

class ConnectionStatusListener(val inputFragment: InputFragment) : HeadsetPlugReceiver.HeadsetPlugListener {
    override fun onConnected() {
       inputFragment.showConnectedState()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            inputFragment.binding?.divider?.backgroundTintList = ContextCompat.getColorStateList(inputFragment.requireContext(), R.color.green)
        }
    }

    override fun onDisconnected() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            inputFragment.binding?.divider?.backgroundTintList = ContextCompat.getColorStateList(inputFragment.requireContext(), R.color.red)
        }
    }

}
