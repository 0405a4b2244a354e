/*
 * Shows one help sentence inside a horizontal container. The init block inflates the layout by
 * hand, builds the binding from the inflated root and its text view, and adds that root as a
 * child. setUp fills the text after construction.
 */
package com.bravovik.remoteforstarsat.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import app.main.ui.databinding.LayoutIfForSomeReasonBinding
import com.google.android.material.textview.MaterialTextView
import com.bravovik.remoteforstarsat.R
import com.bravovik.remoteforstarsat.ui.IssueType

/**
 * LinearLayout with TextView
 */
class IfForSomeReasonView(context: Context, attrs: AttributeSet) : LinearLayoutCompat(context, attrs) {

    /**
     * Assigned at the end of init.
     */
    lateinit var clickListener: View.OnClickListener
    lateinit var binding: LayoutIfForSomeReasonBinding

    init {
        // With a null parent, the layout params of the inflated root are not applied; the root
        // only gets params once addView runs.
        val mainView =
            LayoutInflater.from(context).inflate(R.layout.layout_if_for_some_reason, null, false)
        // Fails construction with the resource name if the layout lacks the text view.
        val textView =
            mainView.findViewById<MaterialTextView>(R.id.if_for_some_reason_text)
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            mainView.resources.getResourceName(R.id.if_for_some_reason_text)
                )
        binding = LayoutIfForSomeReasonBinding(
            mainView as LinearLayoutCompat,
            textView
        )
        addView(binding.root)

        // initiate the click listener
        clickListener = TabClickListener(0, this)
    }

    /**
     * Shows the help sentence of [issue] for the adapter called [adapterName].
     */
    fun setUp(adapterName: String, issue: IssueType) {
        // The issue's string resource is a format string, and adapterName fills its placeholder.
        binding.ifForSomeReasonText.text = context.getString(issue.textRes, adapterName)
    }

}
