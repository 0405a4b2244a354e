package com.bravovik.remoteforstarsat

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Looper
import app.adapters.ir.IrAdapter
import app.infrared.IrTransmitter
import app.remote.core.data.model.DeviceType
import app.remote.core.data.model.RemoteObject
import com.bravovik.remoteforstarsat.pelrelix.PelreLixActivity
import com.htc.cirmodule.CIRControlService
import devices.ir.ShadowConsumerIrManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.util.ReflectionHelpers
import remote.controls.RemoteFragment

/** Detection picks the transmitter and a key press sends the pattern IrAdapter builds. */
@RunWith(RobolectricTestRunner::class)
class IrTransmitterTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // the transmitter is a process-wide singleton: start each test from detection
        ReflectionHelpers.setStaticField(IrTransmitter::class.java, "instance", null)
        ShadowConsumerIrManager.reset()
        App.appRepository = RemoteObject("test", 0, ByteArray(0), deviceType = DeviceType.TV).apply {
            codesMap = hashMapOf("power" to "0000 006D 0002 0000 0157 00AC 0015 0689", "odd" to "0000 006D 0002 0000 0157 00AC 0015")
        }
        App.sharedPrefs.putString("curr_session_state_name", "IR")
    }

    @After
    fun tearDown() {
        ShadowConsumerIrManager.reset()
        // Cleared again after each test, so no later test starts with a transmitter detected here.
        ReflectionHelpers.setStaticField(IrTransmitter::class.java, "instance", null)
    }

    private fun pressOnOldApi(key: String) {
        // SDK_INT is a static field shared by the whole run. finally puts back 35, not whatever
        // value was there before.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 18)
        try {
            runBlocking { IrAdapter().sendKey(app, key) }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
    }

    @Test
    fun builtInEmitterIsDetectedAndAKeyIsTransmittedAsIntervals() {
        assertEquals(e.j.a.e.c.Actual, e.j.a.a(app, e.j.a.c.a("test")).b())
        runBlocking { IrAdapter().sendKey(app, "power") }
        val sent = ShadowConsumerIrManager.getTransmissions().single()
        // 0x6D gives 38028 Hz. The cycle counts 343, 172, 21 and 1673, at 1e6 / 38028 ≈ 26.296 µs
        // each, round to 9020, 4523, 552 and 43994 µs.
        assertEquals(38028, sent.frequency)
        assertArrayEquals(intArrayOf(9020, 4523, 552, 43994), sent.pattern)
    }

    @Test
    fun withoutEmitterDetectionIsUndefinedAndNothingIsSent() {
        // With no emitter, detection yields Undefined and the send records nothing.
        ShadowConsumerIrManager.setHasIrEmitter(false)
        assertEquals(e.j.a.e.c.Undefined, e.j.a.a(app, e.j.a.c.a("test")).b())
        runBlocking { IrAdapter().sendKey(app, "power") }
        assertTrue(ShadowConsumerIrManager.getTransmissions().isEmpty())
    }

    @Test
    fun htcPhoneStartsAndTheControlScreenSendsEvenCycleFramesToTheCirService() {
        ShadowConsumerIrManager.setHasIrEmitter(false)
        // An HTC phone with the cirmodule package installed and its service bound, but no built-in
        // emitter.
        ShadowBuild.setManufacturer("HTC")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.htc.cirmodule"
            applicationInfo = ApplicationInfo().apply { packageName = "com.htc.cirmodule" }
        })
        val service = Robolectric.setupService(CIRControlService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName("com.htc.cirmodule", "com.htc.cirmodule.CIRControlService"), service.onBind(Intent())
        )
        // detection and the transmitter's creation run on the startup task's background thread
        val picker = openPicker()
        picker.tapCard("hd_box")
        waitFor { shadowOf(picker).peekNextStartedActivity() != null }
        // The control screen is built from the intent the picker started, as the app would open
        // it.
        val screen = Robolectric.buildActivity(PelreLixActivity::class.java, shadowOf(picker).nextStartedActivity).setup().get()
        assertEquals(e.j.a.e.c.HTC, IrTransmitter.getInstance(app).transmitterType)
        ControlScreenSupport.idle() // the CIR service binds
        val buttons = ControlScreenSupport.page<RemoteFragment>(screen).getButtonsContainer()
        // The old API level holds only during the two clicks and is restored in finally.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 18)
        try {
            ControlScreenSupport.tagged(buttons, "power").performClick()
            ControlScreenSupport.tagged(buttons, "up").performClick()
            waitFor { service.transmitted.size == 2 }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
        assertTrue(service.registeredClients > 0)
        service.transmitted.forEach { assertEquals(0, it.b.size % 2) }
    }

    @Test
    fun lgSendsThePatternThroughTheQuickSetService() {
        ShadowConsumerIrManager.setHasIrEmitter(false)
        ShadowBuild.setManufacturer("LGE")
        listOf("com.lge.qremote", "com.uei.lg.quicksetsdk.test").forEach { name ->
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = name
                applicationInfo = ApplicationInfo().apply { packageName = name }
            })
        }
        val service = Robolectric.setupService(com.uei.control.Service::class.java)
        listOf("com.uei.control.IControl", "com.uei.control.ISetup").forEach { action ->
            val intent = Intent(action).setClassName("com.uei.lg.quicksetsdk.test", "com.uei.control.Service")
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, service.onBind(intent))
        }
        assertEquals(e.j.a.e.c.LG, IrTransmitter.getInstance(app).transmitterType)
        // Idling lets the bindings connect before the key is sent.
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking { IrAdapter().sendKey(app, "power") }
        assertEquals(listOf(38028), service.frequencies)
        // The same frequency and microsecond pattern as in the built-in emitter test reach the
        // service.
        assertArrayEquals(intArrayOf(9020, 4523, 552, 43994), service.sent.single())
        // the app has no QuickSet activation key, so activation is refused; sending is not gated on it
        assertFalse((IrTransmitter.getInstance(app).infraRed.c_3 as e.j.a.e.LgTransmitter).blaster.activateBlaster())
    }

    @Test
    fun oldSamsungGetsTheFrequencyAndCyclesAsOneString() {
        ShadowBuild.setManufacturer("SAMSUNG")
        val ir = IrTransmitter.getInstance(app)
        val sent = mutableListOf<e.j.a.e.a>()
        // Forced onto the old Samsung path with a transmitter that only records what it is given,
        // so the check reads the built string rather than any device output.
        ir.transmitterType = e.j.a.e.c.ObsoleteSamsung
        ir.infraRed.c_3 = object : e.j.a.e.Transmitter() {
            override fun c(transmitInfo: e.j.a.e.a) {
                sent += transmitInfo
            }
        }
        pressOnOldApi("power")
        // Frequency first, then the raw cycle counts of the Pronto words: 0x157 = 343, 0xAC = 172,
        // 0x15 = 21 and 0x689 = 1673.
        assertEquals("38028,343,172,21,1673", sent.single().obsoleteSamsungString!![0])
    }
}
