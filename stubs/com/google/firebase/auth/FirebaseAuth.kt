// Stand-in for Firebase Auth (com.google.firebase.auth.FirebaseAuth): anonymous sign-in only.
// Nothing leaves the machine; the anonymous user id is made locally.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import java.util.UUID

class FirebaseAuth private constructor() {
    /** The signed-in anonymous user's id, or null before signInAnonymously. */
    var uid: String? = null
        private set

    /**
     * Result is the uid, not Firebase's AuthResult.
     */
    fun signInAnonymously(): Task<String> {
        val task = Task<String>()
        val id = uid ?: UUID.randomUUID().toString().also { uid = it }
        task.complete(id)
        return task
    }

    companion object {
        private val instance = FirebaseAuth()
        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
