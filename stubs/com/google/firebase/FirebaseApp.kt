// Stand-in for Firebase core (com.google.firebase.FirebaseApp): gives the Firebase stand-ins the
// application context, which the real library receives from its init content provider.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        @Volatile
        private var app: FirebaseApp? = null

        /**
         * Creates on demand; Firebase throws when uninitialized.
         */
        fun getInstance(): FirebaseApp = app ?: synchronized(this) {
            app ?: FirebaseApp(currentApplication()).also { app = it }
        }

        private fun currentApplication(): Context =
            Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context
    }
}
