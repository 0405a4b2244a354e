package com.bravovik.remoteforstarsat.dialogs

import androidx.annotation.DrawableRes
import java.io.Serializable

/**
 * A dialog's icon; [scale] is its size as a part of the dialog's width.
 */
class DialogIcon(@DrawableRes val res: Int, val scale: Float) : Serializable
