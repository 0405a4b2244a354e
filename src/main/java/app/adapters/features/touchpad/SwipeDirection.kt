/*
 * The four directions a touchpad swipe reports to scroll and navigate handlers.
 */
package app.adapters.features.touchpad

enum class SwipeDirection {
    UP, DOWN, LEFT, RIGHT
}
