// Stand-in for Google Play services Tasks (com.google.android.gms.tasks.Task): the result of an
// asynchronous call. Completion listeners run on the main thread, as the real library does.
package com.google.android.gms.tasks

import android.os.Handler
import android.os.Looper

class Task<T> {
    var isComplete = false
        private set
    var isSuccessful = false
        private set
    /**
     * Reads null before completion or on failure; Play services' getResult throws instead.
     */
    var result: T? = null
        private set
    var exception: Exception? = null
        private set
    private val listeners = ArrayList<OnCompleteListener<T>>()
    private val main = Handler(Looper.getMainLooper())

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
        synchronized(this) {
            if (!isComplete) {
                listeners.add(listener); return this
            }
        }
        main.post { listener.onComplete(this) }
        return this
    }

    /** Completes the task; used by the stand-ins that create tasks. */
    fun complete(value: T?, error: Exception? = null) {
        val toRun: List<OnCompleteListener<T>>
        synchronized(this) {
            result = value
            exception = error
            isSuccessful = error == null
            isComplete = true
            toRun = ArrayList(listeners)
            listeners.clear()
        }
        toRun.forEach { l -> main.post { l.onComplete(this) } }
    }
}
