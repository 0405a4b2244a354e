/*
 * A plain text view used as the drawer header, filled from a DrawerHeaderSetup.
 */
package core.utils.android.drawer

import android.content.Context
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import core.remote.app.container.drawer.DrawerHeaderSetup

/**
 * The drawer's header: the app's name.
 */
class DrawerHeaderView(context: Context) : AppCompatTextView(context) {

    fun applyChanges(setup: DrawerHeaderSetup) {
        text = setup.title
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        // Converts 24 dp to pixels; at density 2.0 that is 48 px, used on every side.
        val padding = (24 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }
}
