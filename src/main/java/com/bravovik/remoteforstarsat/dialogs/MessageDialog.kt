/*
 * Shows a dialog built from a DialogParams. setup stores the params and the listener. Later,
 * setupDialog shows or hides each part of the shared layout to match the params and adds the
 * buttons. Each button press reports back through answer.
 */
package com.bravovik.remoteforstarsat.dialogs

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import app.databinding.VideoDetailsBinding
import app.ui.dialog.BindingDialogFragment
import app.ui.util.showIfText
import com.bravovik.remoteforstarsat.userinteraction.UserInteractionAction

/**
 * A message with an optional icon, an optional text field and one or two buttons. The listener
 * gets the dialog, the button pressed and the typed text ("" without a field).
 */
class MessageDialog : BindingDialogFragment<VideoDetailsBinding>() {
    /**
     * Stays null until setup is called, so setup must come before the dialog is built.
     */
    private var params: DialogParams? = null
    private var listener: ((MessageDialog, UserInteractionAction, String) -> Unit)? = null

    fun setup(params: DialogParams, listener: (MessageDialog, UserInteractionAction, String) -> Unit) {
        this.params = params
        this.listener = listener
    }

    override fun createBinding(): VideoDetailsBinding =
        VideoDetailsBinding.inflate(LayoutInflater.from(requireContext()))

    override fun setupDialog(builder: AlertDialog.Builder, parentWidth: Int) {
        // Without params, the dialog keeps the layout as inflated and gets no buttons.
        val p = params ?: return
        val ctx = requireContext()
        // this dialog shows no help line and no video
        binding.dialogView.visibility = View.GONE
        binding.videoView.visibility = View.GONE
        binding.title.setText(p.title)
        binding.message.showIfText(p.topText?.let { ctx.getString(it) })
        binding.secondary.showIfText(p.bottomText?.let { ctx.getString(it) })
        if (p.icon != null) {
            binding.icon.setImageResource(p.icon.res)
            // The icon is square: parentWidth 1080 and scale 0.25 give 270 px.
            val size = (parentWidth * p.icon.scale).toInt()
            binding.icon.layoutParams.width = size
            binding.icon.layoutParams.height = size
        } else binding.icon.visibility = View.GONE
        if (p.inputHint != null) binding.inputEditTextLayout.hint = ctx.getString(p.inputHint)
        else binding.inputEditTextLayout.visibility = View.GONE
        // The positive button is always added. Both buttons go through answer, each with its own
        // action.
        builder.setPositiveButton(p.positiveBtnTxt) { _, _ -> answer(UserInteractionAction.POSITIVE) }
        if (p.negativeBtnTxt != null)
            builder.setNegativeButton(p.negativeBtnTxt) { _, _ -> answer(UserInteractionAction.NEGATIVE) }
    }

    private fun answer(action: UserInteractionAction) {
        // The field's text is read even when the field was hidden, and a null text becomes "".
        listener?.invoke(this, action, binding.inputEditText.text?.toString() ?: "")
    }
}
