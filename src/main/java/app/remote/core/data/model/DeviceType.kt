/*
 * Tags each remote as one for a television or a set-top box.
 */
package app.remote.core.data.model

enum class DeviceType {
    TV, SET_TOP_BOX
}
