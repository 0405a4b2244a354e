package learnmore.explanation

import androidx.annotation.StringRes
import java.io.Serializable

/** An explanation page's content: its heading and its text. */
data class LearnMoreInfo(@StringRes val titleRes: Int, @StringRes val textRes: Int) : Serializable
