package app.pelrelix.support

import android.view.View

/**
 * Interface for classes that provide a view.
 */
interface ContentViewProvider {
    /**
     * Returns the view, if any.
     */
    fun getContentView(): View?
}
