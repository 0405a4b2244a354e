/*
 * Named states for a pop, from idle through loading to the limits reached.
 */
package app.remote.main.ads.interstitial.coordinator.model

enum class PopState {
    IDLE,
    LOADING,
    OPENED,
    POPPING,
    PENDING,
    CANCELED,
    MAX_POP_REACHED,
    MAX_FAILED_REACHED
}
