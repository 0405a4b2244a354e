package com.bravovik.remoteforstarsat.adapters.smart.base

/**
 * Marks the statuses of a connection still in progress (waking up, progress messages).
 */
interface ActiveStatus

/**
 * The steps a smart adapter reports while it connects to a device.
 */
sealed class AdapterStatus {
    object Idle : AdapterStatus()
    object WakingUp : AdapterStatus(), ActiveStatus
    /**
     * Holds either literal text or a string resource; both default to null.
     */
    class Message(val text: String? = null, val resId: Int? = null) : AdapterStatus(), ActiveStatus
    object Connected : AdapterStatus()
    /**
     * Aborted and Failed are not ActiveStatus: the attempt is over.
     */
    class Aborted(val reason: AbortReason) : AdapterStatus()
    class Failed(val error: Throwable) : AdapterStatus()
}
