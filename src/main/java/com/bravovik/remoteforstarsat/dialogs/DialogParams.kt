package com.bravovik.remoteforstarsat.dialogs

import androidx.annotation.StringRes
import java.io.Serializable

/**
 * Contents of a MessageDialog. With [inputHint] set the dialog also asks for a text.
 */
class DialogParams(
    @StringRes val title: Int,
    @StringRes val topText: Int? = null,
    @StringRes val bottomText: Int? = null,
    val icon: DialogIcon? = null,
    @StringRes val positiveBtnTxt: Int,
    @StringRes val negativeBtnTxt: Int? = null,
    @StringRes val inputHint: Int? = null,
) : Serializable
