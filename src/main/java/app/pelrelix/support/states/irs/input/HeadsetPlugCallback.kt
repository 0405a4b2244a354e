package app.pelrelix.support.states.irs.input

import receivers.HeadsetPlugReceiver

/** Tells the IR check whether the audio-jack dongle is plugged in. */
class HeadsetPlugCallback(private val presenter: IrCheckPresenter) : HeadsetPlugReceiver.HeadsetPlugListener {
    override fun onConnected() {
        // Only sets the flag; irCheckLoop sees it within one check interval.
        presenter.hasIr = true
    }

    override fun onDisconnected() {
        presenter.hasIr = false
    }
}
