package app.ui.dialog

import android.app.AlertDialog
import android.view.LayoutInflater
import app.databinding.DialogConnectionBinding

/**
 * The INPUT state's dongle check dialog: asks to plug the IR adapter into the audio jack while the
 * check waits for it. Close and the action button both end the check.
 */
class ConnectionDialog : BindingDialogFragment<DialogConnectionBinding>() {

    var onActionListener: (() -> Unit)? = null

    override fun createBinding(): DialogConnectionBinding =
        DialogConnectionBinding.inflate(LayoutInflater.from(context))

    override fun setupDialog(builder: AlertDialog.Builder, parentWidth: Int) {
        // Close ends the dialog without running onActionListener.
        binding.closeBtn.setOnClickListener { dismiss() }
        binding.actionBtn.setOnClickListener {
            onActionListener?.invoke()
            // The listener may already have closed the dialog, and this check keeps dismiss from
            // running twice.
            if (!dismissed) dismiss()
        }
    }
}
