package app.remote.common.dialogs

import androidx.annotation.StringRes
import java.io.Serializable

/**
 * An error to show on the about screen: its subject and its text.
 */
class ErrorDialogInfo(@StringRes val title: Int, @StringRes val message: Int) : Serializable
