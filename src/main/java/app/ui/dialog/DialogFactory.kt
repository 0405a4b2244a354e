/*
 * Each function chains AlertDialog.Builder calls and ends with create(), so the caller must call
 * show(). Every button closes the dialog after its callback runs, as AlertDialog buttons do.
 */
package app.ui.dialog

import android.app.AlertDialog
import android.content.Context
import androidx.annotation.StringRes

/**
 * Plain alert dialogs with two (or three) buttons. The dialogs are returned unshown.
 */
object DialogFactory {

    /**
     * Takes plain strings rather than resource ids. The negative button has no callback and only
     * closes the dialog, and onPositive's return value is ignored.
     */
    fun create(
        context: Context, title: String, message: String, positive: String, negative: String,
        onPositive: () -> Any?
    ): AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positive) { _, _ -> onPositive() }
        .setNegativeButton(negative, null)
        .create()

    /**
     * Three-button variant taking string resource ids; the neutral callback's return value is
     * discarded.
     */
    fun buildDialog(
        context: Context, @StringRes title: Int, @StringRes message: Int, @StringRes positive: Int,
        @StringRes negative: Int, @StringRes neutral: Int,
        onPositiveButton: () -> Unit, onNegativeButton: () -> Unit, onNeutralButton: () -> Any?
    ): AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positive) { _, _ -> onPositiveButton() }
        .setNegativeButton(negative) { _, _ -> onNegativeButton() }
        .setNeutralButton(neutral) { _, _ -> onNeutralButton() }
        .create()

    /**
     * Two-button variant in which both buttons run a callback before the dialog closes.
     */
    fun buildDialog(
        context: Context, @StringRes title: Int, @StringRes message: Int, @StringRes positive: Int,
        @StringRes negative: Int, positiveCb: () -> Unit, negativeCb: () -> Unit
    ): AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positive) { _, _ -> positiveCb() }
        .setNegativeButton(negative) { _, _ -> negativeCb() }
        .create()
}
