// Stand-in for Firebase KTX (com.google.firebase.ktx.Firebase): receiver of the service extensions.
package com.google.firebase.ktx

object Firebase
