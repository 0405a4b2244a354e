/*
 * Text is resolved from DialogMessage values against the context in setupDialog. Whether the
 * cancel button shows depends only on button being non-null, not on onCancel.
 */
package app.ui.dialog

import android.app.AlertDialog
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import app.core.DialogMessage
import app.ui.util.showIfText
import com.bravovik.remoteforstarsat.databinding.DialogProgressBinding

/**
 * A progress dialog: a spinner with a title, an optional subtitle and an optional button that
 * cancels (runs [onCancel], then closes the dialog).
 */
class InteractionDialog(
    private val title: DialogMessage,
    private val subtitle: DialogMessage?,
    private val button: DialogMessage?,
    private val onCancel: (() -> Unit)?,
    override val isDimBehind: Boolean,
    private val minHeightEnforced: Boolean,
    private val cancelOnTouchOutside: Boolean,
    private val typeface: Typeface?,
) : BindingDialogFragment<DialogProgressBinding>() {

    /** Whether the dialog is on screen. */
    val isShowing: Boolean get() = dialog?.isShowing == true

    override fun isMinHeightEnforced() = minHeightEnforced

    override fun getTypeface(): Typeface? = typeface

    override fun createBinding(): DialogProgressBinding =
        DialogProgressBinding.inflate(LayoutInflater.from(requireContext()))

    override fun setupDialog(builder: AlertDialog.Builder, parentWidth: Int) {
        val ctx = requireContext()
        binding.title.text = title.toText(ctx)
        binding.subtitle.showIfText(subtitle?.toText(ctx))
        // With a button but a null onCancel, the button still shows and only dismisses the dialog.
        if (button != null) {
            binding.cancel.text = button.toText(ctx)
            binding.cancel.setOnClickListener {
                onCancel?.invoke()
                dismiss()
            }
        } else binding.cancel.visibility = View.GONE
        // The typeface is applied to the title and subtitle only; the cancel button keeps its own.
        typeface?.let { binding.title.typeface = it; binding.subtitle.typeface = it }
    }

    /**
     * Set in onStart because the dialog object exists by then; DialogFragment creates it before
     * this point.
     */
    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(cancelOnTouchOutside)
    }
}
