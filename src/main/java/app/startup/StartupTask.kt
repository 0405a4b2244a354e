/*
 * Runs the startup sequence for MainActivity. It measures the screen and copies ad unit ids and
 * app properties from bundled XML assets into shared preferences. It then records IR availability,
 * picks the session state, checks the no-ads purchase, opens ZenveZaActivity and finishes the
 * caller. The steps must stay in this order because the state choice reads back the HAS_IR and
 * is_app_smart preferences written earlier. A missing asset, an unknown ad type or an unknown ad
 * name ends the task with an exception before navigation.
 */
package app.startup

import android.content.Intent
import android.util.DisplayMetrics
import com.bravovik.remoteforstarsat.ads.inapp.InAppPurchasesManager
import app.screen.ScreenType
import app.infrared.IrTransmitter
import app.log.AppLog
import app.session.SessionState
import app.session.SessionStateManager
import app.session.SessionStateManager.setSessionState
import app.startup.ads.BannerAdType
import app.startup.ads.DataAdType
import app.startup.ads.InterstitialAdType
import app.ui.util.findElementsByTag
import app.ui.util.getBooleanWithDefault
import app.ui.util.getStringWithDefault
import app.ui.util.getUnformattedTextContent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bravovik.remoteforstarsat.App
import com.bravovik.remoteforstarsat.R
import com.bravovik.remoteforstarsat.zenveza.ZenveZaActivity
import com.bravovik.remoteforstarsat.startup.MainActivity
import java.io.IOException
import javax.xml.parsers.DocumentBuilderFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class StartupTask {
    /**
     * coroutineScope runs the body on the caller's dispatcher, and only navigateToFirstActivity
     * switches to Dispatchers.Main.
     */
    suspend fun prepareApp(context: MainActivity) = coroutineScope {
        recordBreadcrumb(this.javaClass, "preparing...")
        val windowManager = context.windowManager
        val display = windowManager.defaultDisplay
        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)

        // screen diagonal in inches
        val widthInchesSq = Math.pow((displayMetrics.widthPixels / displayMetrics.xdpi).toDouble(), 2.0)
        val heightInchesSq = Math.pow((displayMetrics.heightPixels / displayMetrics.ydpi).toDouble(), 2.0)
        // Pixels divided by dpi give inches per side, so a 1080 by 1920 screen at 480 dpi on both
        // axes is 2.25 by 4.0 inches, a diagonal of about 4.59.
        val screenDiagonal = Math.sqrt(widthInchesSq + heightInchesSq)

        // screens of 7 inches or more count as tablets
        ScreenType.isTablet = screenDiagonal >= 7.0

        val isTablet = if (ScreenType.isTablet != null) {
            ScreenType.isTablet
        } else {
            App.sharedPrefs.getBooleanWithDefault("is_tablet")
        }
        App.sharedPrefs.putBoolean("is_tablet", isTablet!!)


        context.setStatus(R.string.startup_status_parsing_data)
        // An IOException from opening or reading the asset becomes null, which the check below
        // turns into an exception; parse errors are not caught here and propagate out of
        // prepareApp.
        var xmlDoc = try {
            val stream = context.assets.open("main/ads.xml")
            val docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            val doc = stream.use { docBuilder.parse(it) }
            doc.documentElement.normalize()
            doc
        } catch (xe: IOException) {
            null
        }

        if (xmlDoc != null) {
            val adUnitElements = xmlDoc.findElementsByTag("ad")
            for (element in adUnitElements) {
                val type = element.getAttribute("type")
                var name: String? = null
                // Each ad element needs type banner, data or interstitial and a name that is a
                // constant of the matching enum; valueOf throws on any other name and the else
                // branch throws on any other type, so one bad entry aborts startup.
                val targetUnit = when (type) {
                    "banner" -> {
                        name = BannerAdType.valueOf(element.getAttribute("name")).name
                        element
                    }

                    "data" -> {
                        name = DataAdType.valueOf(element.getAttribute("name")).name
                        element
                    }

                    "interstitial" -> {
                        name = InterstitialAdType.valueOf(element.getAttribute("name")).name
                        element
                    }

                    else -> {
                        throw Exception("what is this node??")
                    }
                }
                // The text is stored under ADS_ plus the name, so a banner named X lands under
                // ADS_X, and a later element with the same name, of any type, overwrites it.
                App.sharedPrefs.putString("ADS_$name", targetUnit.getUnformattedTextContent())
            }
        } else {
            throw Exception("ERROR: Couldn't find the ads.xml file!")
        }


        context.setStatus(R.string.startup_status_building_resources)

        // detect whether the device has an IR transmitter
        val irDetector = e.j.a.a(context, e.j.a.c.a(IrTransmitter::class.java.simpleName))
        val transmitterType = irDetector.b()
        irDetector.a(transmitterType)
        // HAS_IR is true for any transmitter type other than e.j.a.e.c.Undefined, and the state
        // choice below reads it back from preferences.
        App.sharedPrefs.putBoolean("HAS_IR", transmitterType != e.j.a.e.c.Undefined)

        xmlDoc = try {
            val stream = context.assets.open("main/app_properties.xml")
            val docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            val doc = stream.use { docBuilder.parse(it) }
            doc.documentElement.normalize()
            doc
        } catch (xe: IOException) {
            null
        }


        if (xmlDoc != null) {
            val propertyNodes = xmlDoc.findElementsByTag("property")
            for (node in propertyNodes) {
                val propertyName = node.getAttribute("name")
                // Only is_app_smart is acted on and other property names are ignored; the value
                // counts as true only when the text is exactly true.
                when (propertyName) {
                    "is_app_smart" -> {
                        val isSmart = node.getUnformattedTextContent() == "true"
                        App.sharedPrefs.putBoolean("is_app_smart", isSmart)
                    }
                }
            }
        } else {
            throw Exception("No app_properties.xml file!")
        }


        context.setStatus(R.string.startup_status_configuring_states)

        recordBreadcrumb(SessionStateManager.StateHolder::class.java, "setting startup states")
        // Holds the allowed states: exactly one of IR or INPUT, plus SMART when is_app_smart is
        // set.
        val targetStates = ArrayList<SessionState>()

        // add the ir state if an IR transmitter was detected
        if (App.sharedPrefs.getBooleanWithDefault("HAS_IR"))
            targetStates.add(SessionState.IR)
        else
            targetStates.add(SessionState.INPUT)

        // add the smart states according to the app's params
        if (App.sharedPrefs.getBooleanWithDefault("is_app_smart"))
            targetStates.add(SessionState.SMART)

        // from the allowed states, choose the last state the user chose
        val lastUserState = App.sharedPrefs.getStringWithDefault(
            "last_session_state"
        )
        // Yields null when nothing was stored or the stored name matches no constant, and the
        // fallback below then decides.
        val stateFromLastTime = SessionState.values().firstOrNull {
            it.name == lastUserState
        }

        if (stateFromLastTime != null && targetStates.contains(stateFromLastTime)) {
            // setSessionState writes both curr_session_state_name and last_session_state, and for
            // IR or INPUT it installs a new IrAdapter as App.currentDevice and clears
            // App.currentConnection.
            setSessionState(stateFromLastTime)
        } else {
            // The fallback order is IR, then SMART, then INPUT. With no IR, is_app_smart true and
            // IR stored, the list is INPUT and SMART, so the stored IR is rejected and SMART is
            // chosen.
            if (targetStates.contains(SessionState.IR))
                setSessionState(SessionState.IR)
            else if (targetStates.contains(SessionState.SMART))
                setSessionState(SessionState.SMART)
            else {
                setSessionState(SessionState.INPUT)
                recordBreadcrumb(SessionStateManager.StateHolder::class.java, "done set startup states")
            }
        }


        context.setStatus(R.string.startup_identifying_purchases)
        val purchaseManager = InAppPurchasesManager.getInstance(context)
        val productId = context.getString(R.string.no_ads_product_id)
        purchaseManager.checkPurchase(context, productId)

        // The fade set after this call comes later than the slide transition set inside
        // navigateToFirstActivity.
        navigateToFirstActivity(context)
        context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * withContext(Dispatchers.Main) keeps the activity calls on the main thread and suspends
     * prepareApp until they finish.
     */
    private suspend fun navigateToFirstActivity(activity: MainActivity) = withContext(Dispatchers.Main) {
        AppLog.log(this.javaClass, "calling remote select...")
        activity.startActivity(Intent(activity, ZenveZaActivity::class.java))
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.freeze)
        AppLog.log(this.javaClass, "finishing")
        activity.finish()
    }

    private fun recordBreadcrumb(clazz: Class<*>, event: String) {
        // Key and value are the same string, so each distinct event gets its own Crashlytics key,
        // and repeating an event overwrites that entry instead of adding one.
        FirebaseCrashlytics.getInstance()
            .setCustomKey("${clazz.simpleName}: $event", "${clazz.simpleName}: $event")
    }
}
