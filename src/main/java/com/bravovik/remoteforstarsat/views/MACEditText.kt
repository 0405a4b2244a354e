/*
 * An edit field that attaches a MACTextWatcher to itself at construction, so its text changes go
 * through that watcher.
 */
package com.bravovik.remoteforstarsat.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.main.ui.input.MACTextWatcher

class MACEditText(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {

    init {
        this.addTextChangedListener(MACTextWatcher(this))
    }
}
