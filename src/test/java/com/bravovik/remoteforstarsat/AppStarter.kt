package com.bravovik.remoteforstarsat

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import box.StandInBox
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File

/**
 * The start command (README): runs the app under Robolectric as its host. Robolectric creates App from the
 * manifest; this launches the launcher activity, then, as Android's activity manager would, starts each activity
 * that the app asks for, and saves what each screen shows (PNG + visible text) under target/start/. The device is on
 * Wi-Fi, and the stand-in smart box (stubs/box) runs on loopback; the IR emitter shadow comes from robolectric.properties.
 * Not a test: surefire runs it only when named with -Dtest=AppStarter.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStarter {
    /**
     * Output directory from the start.out system property, created up front.
     */
    private val out = File(System.getProperty("start.out", "target/start")).apply { mkdirs() }
    private var screens = 0

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("START: application ${app.javaClass.name}")
        // the discovery asks the stand-in box on this machine, not the LAN's broadcast address
        FirebaseRemoteConfig.getInstance().publish("smart_box_discovery_address", "127.0.0.1")
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        StandInBox("MBox Stand-in", 41234, 41235, 41239).use { followActivities(app) }
    }

    private fun followActivities(app: android.app.Application) {
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val started = mutableListOf<Activity>()
        // Stops after 10 screens, so an app that keeps starting activities cannot run forever.
        while (intent != null && screens < 10) {
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            println("START: activity ${cls.name}")
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            started += activity
            // The screen is saved only after waiting, so its background work has had up to 15
            // seconds to show.
            intent = waitForNextActivity(app, 15_000)
            save(activity)
        }
        // Finishes whatever activities are still open.
        started.forEach { if (!it.isFinishing) it.finish() }
    }

    /** Runs the main looper, letting the app's background work go on, until it starts an activity or goes quiet. */
    private fun waitForNextActivity(app: android.app.Application, millis: Long): Intent? {
        val deadline = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // Returns the first start at once; otherwise it polls every 50 ms until the deadline.
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    private fun save(activity: Activity) {
        val root = activity.window.decorView
        // Example: "03-MainActivity". The two-digit counter keeps files sorted in start order.
        val name = "%02d-%s".format(++screens, activity.javaClass.simpleName)
        // A view not yet laid out has zero size and cannot back a bitmap, so only its text is
        // saved.
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val text = StringBuilder()
        collectText(root, text)
        File(out, "$name.txt").writeText(text.toString())
        println("SCREEN $name:\n$text")
    }

    private fun collectText(view: View, into: StringBuilder) {
        // Skips invisible and gone views together with their whole subtree.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) into.append(view.text).append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) collectText(view.getChildAt(i), into)
    }
}
