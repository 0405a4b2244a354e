/*
 * A concrete binding dialog that shows a title, a subtitle, an optional clickable line and
 * optional buttons, each built from a DialogMessage resolved against the builder's context. All
 * content is applied in setupDialog, which the base class calls while creating the dialog. The
 * no-argument constructor leaves every field null, so a dialog re-created that way has no
 * clickable line and no buttons.
 */
package app.ui.dialog

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import app.databinding.DialogSimpleTextBinding
import app.core.DialogMessage
import app.ui.util.showIfText

/**
 * A simple dialog with a title, a subtitle, an optional clickable text
 * and optional positive and negative buttons.
 */
class SimpleTextDialogFragment(
    private var title: DialogMessage?,
    private var subtitle: DialogMessage?,
    private var clickableText: DialogMessage? = null,
    private var positiveText: DialogMessage?,
    private var negativeText: DialogMessage?,
    private var positiveListener: DialogInterface.OnClickListener?,
    private var negativeListener: DialogInterface.OnClickListener?,
    private var clickListener: ((SimpleTextDialogFragment) -> Unit)?,
    private var typeface: Typeface? = null
    ) : BindingDialogFragment<DialogSimpleTextBinding>() {

    /**
     * For the fragment manager, which re-creates a shown dialog with no arguments after a rotation
     * or a process restart.
     */
    constructor() : this(null, null, null, null, null, null, null, null)

    /**
     * The base class applies this to the visible buttons during resizeDialog, and only when it is
     * non-null.
     */
    override fun getTypeface(): Typeface? {
        return typeface
    }

    override fun onResume() {
        super.onResume()

    }

    override fun createBinding(): DialogSimpleTextBinding {
        return DialogSimpleTextBinding.inflate(LayoutInflater.from(context))
    }

    override fun setupDialog(
        builder: AlertDialog.Builder,
        parentWidth: Int
    ) {
        binding.title.showIfText(title?.toText(builder.context))
        binding.subtitle.showIfText(subtitle?.toText(builder.context))
        // The line is shown only when both its text and its listener are set; otherwise it is GONE
        // and takes no space when the content is measured. The listener receives this fragment, so
        // the caller can dismiss it.
        if(clickListener != null && clickableText != null) {
            binding.clickableText.visibility = View.VISIBLE
            binding.clickableText.text = clickableText!!.toText(builder.context)
            binding.clickableText.setOnClickListener {
                clickListener?.invoke(this)
            }
        } else {
            binding.clickableText.visibility = View.GONE
        }

        // Each button is added only when both its text and its listener are given, so leaving out
        // either one leaves that button off the dialog.
        if(positiveListener != null && positiveText != null) {
            builder.setPositiveButton(positiveText!!.toText(builder.context), positiveListener)
        }
        if(negativeListener != null && negativeText != null) {
            builder.setNegativeButton(negativeText!!.toText(builder.context), negativeListener)

        }

    }
}
