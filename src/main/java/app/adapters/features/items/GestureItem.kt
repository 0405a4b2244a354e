package app.adapters.features.items

/** An item of the touchpad's button row. */
abstract class GestureItem
