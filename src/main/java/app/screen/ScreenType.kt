package app.screen

/**
 * Screen class, set by the startup task: true for screens of 7 inches or more.
 */
object ScreenType {
    /**
     * Null until set, so reads before the startup task runs see null.
     */
    var isTablet: Boolean? = null
}
