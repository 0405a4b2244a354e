/*
 * Maps touchpad gestures and remote categories onto named keys, and sends each key's code either
 * as an infrared pattern or through the input transmitter. The gesture callbacks and pressBack all
 * pass a key name to sendKey, and the lists of tap buttons, select items and volume items describe
 * those same mappings for display. sendKey looks the name up in codesMap and branches on the
 * session state name stored in shared preferences. In the IR path it parses the hex code, derives
 * a frequency, picks a pattern conversion by manufacturer and OS version, and transmits one
 * pattern, using the transmitter's currentPattern counter, which persists across calls.
 */
package app.adapters.ir

import android.content.Context
import android.os.Build
import app.adapters.RemoteAdapter
import app.adapters.features.Feature
import app.adapters.features.items.ButtonItem
import app.adapters.features.items.GestureItem
import app.adapters.features.touchpad.GestureDescription
import app.adapters.features.touchpad.SwipeDirection
import app.adapters.features.touchpad.TouchpadController
import app.infrared.IrTransmitter
import app.remote.core.data.model.DeviceType
import app.remote.core.data.model.RemoteObject
import app.session.SessionState
import com.bravovik.remoteforstarsat.App
import com.bravovik.remoteforstarsat.R
import app.ui.util.isManufacturer
import kotlinx.coroutines.delay
import shared.utils.extensions.isNewApi
import signal.input.transmit.InputTransmitters

class IrAdapter : RemoteAdapter(), TouchpadController {

    /** A unique name for the adapter */
    override fun getAdapterName() = this::class.java.simpleName

    /**
     * Compose the categories (features) for the given remote.
     * */
    override fun getCategories(remoteObj: RemoteObject): ArrayList<Feature> {
        // REMOTE and TOUCH_PAD are always offered; a SET_TOP_BOX gets EXTERNAL_TV inserted at
        // index 0, giving [EXTERNAL_TV, REMOTE, TOUCH_PAD].
        val categories = arrayListOf<Feature>(
            Feature.REMOTE,
            Feature.TOUCH_PAD
        )
        when(remoteObj.deviceType) {
            DeviceType.SET_TOP_BOX -> categories.add(0, Feature.EXTERNAL_TV)
            else -> {}
        }
        return categories
    }

    /**
     * Each label is paired with the same key name that sendKey looks up in codesMap.
     */
    override fun getTapButtons(): ArrayList<GestureItem> {
        return arrayListOf(
            ButtonItem(R.string.btn_back, "back"),
            ButtonItem(R.string.btn_home, "home"),
            ButtonItem(R.string.btn_vol_down, "-vol"),
            ButtonItem(R.string.btn_vol_up, "+vol"),
        )
    }

    /**
     * Called when a tap gesture is made on the [TouchPadSurfaceView].
     * */
    override suspend fun onTouchPadSurfaceViewTap(context: Context, fingers: Int) {
        // Finger counts other than 1, 2 or 3 send nothing; getSelectItems lists the same three
        // counts for display.
        when(fingers) {
            1 -> sendKey(context, "select")
            2 -> sendKey(context, "back")
            3 -> sendKey(context, "home")
        }
    }

    override suspend fun pressBack(context: Context) {
        sendKey(context, "back")
    }

    /**
     * @see [onTouchPadSurfaceViewTap]
     * */
    override fun getSelectItems(): ArrayList<GestureDescription> {
        return arrayListOf(
            GestureDescription(
                R.string.btn_select_lower,
                1
            ),
            GestureDescription(
                R.string.go_back_lower,
                2
            ),
            GestureDescription(
                R.string.go_home_lower,
                3
            ),
        )
    }

    /**
     * Called when a swipe gesture is made on the [TouchPadSurfaceView].
     * */
    override suspend fun onTouchPadSurfaceViewScroll(
        context: Context,
        fingers: Int,
        swipeDirection: SwipeDirection
    ) {
        // Only two-finger swipes change volume, and the mapping is inverted: UP sends "-vol" and
        // DOWN sends "+vol"; LEFT and RIGHT are ignored.
        if(fingers == 2) {
            when(swipeDirection) {
                SwipeDirection.UP -> sendKey(context, "-vol")
                SwipeDirection.DOWN -> sendKey(context, "+vol")
                else -> {}
            }
        }
    }

    /**
     * @see [onTouchPadSurfaceViewScroll]
     * */
    override fun getVolumeItems(): ArrayList<GestureDescription> {
        return arrayListOf(
            GestureDescription(
                R.string.control_volume,
                2
            )
        )
    }

    /**
     * Called when a navigation gesture made on the [TouchPadSurfaceView].
     * */
    override suspend fun onTouchPadSurfaceViewNavigate(context: Context, direction: SwipeDirection) {
        // A single-finger navigation sends the arrow key whose name matches the swipe direction.
        when(direction) {
            SwipeDirection.UP -> sendKey(context, "up")
            SwipeDirection.DOWN -> sendKey(context, "down")
            SwipeDirection.LEFT -> sendKey(context, "left")
            SwipeDirection.RIGHT -> sendKey(context, "right")
        }
    }

    /**
     * Sends the command of the given key, over infrared or over the input transmitter,
     * depending on the saved session state.
     * */
    suspend fun sendKey(context: Context, keyName: String) {

        // sendKey returns silently when codesMap is null or has no entry for keyName, so a missing
        // code never throws here.
        val remoteObj = App.orCreateAppRepository!!
        val commands = remoteObj.codesMap ?: return
        val keyCommand = commands[keyName] ?: return
        when {
            // The preference must hold a SessionState name: a null value fails on !!, and an
            // unknown name fails in valueOf. A state other than IR or INPUT sends nothing.
            SessionState.valueOf(App.sharedPrefs.getString("curr_session_state_name")!!) == SessionState.IR -> {
                val irTransmitter = IrTransmitter.getInstance(context)
                // Example: "0000 006D 0002 0000 0156 00AB" drops "0000", takes "006D" as the
                // header, then drops "0002" and "0000", leaving "0156" and "00AB", which become
                // "342" and "171".
                val dataToTransmit = ArrayList(keyCommand.split(" "))
                dataToTransmit.removeAt(0)
                val headerCode = dataToTransmit.removeAt(0)
                val headerFreq = Integer.parseInt(headerCode, 16)
                // With header 006D = 109, this gives 1000000 / (109 × 0.241246) ≈ 1000000 / 26.296
                // ≈ 38028 after truncation.
                val irFreq = (1000000.0 / (headerFreq * 0.241246)).toInt()
                dataToTransmit.removeAt(0)
                dataToTransmit.removeAt(0)
                for (i in dataToTransmit.indices) {
                    dataToTransmit[i] = Integer.parseInt(dataToTransmit[i], 16).toString()
                }

                // Only one command is built, so patterns below has size 1.
                val irDataList = arrayListOf<e.j.a.d.b>()
                val irData = IntArray(dataToTransmit.size)
                for (i in irData.indices) {
                    irData[i] = Integer.parseInt(dataToTransmit[i])
                }
                val irCommand = e.j.a.d.b(e.j.a.d.c.Cycles, irFreq, *irData)
                irDataList.add(irCommand)

                // pick the pattern conversion that fits the device's transmitter
                var patternType = e.j.a.d.a.ToIntervals
                // An Undefined transmitter type keeps ToIntervals. On Samsung with KitKat, release
                // "4.4.2" gives the suffix 2 < 3 and selects ToCycles, while "4.4.4" keeps
                // ToIntervals. Samsung below KitKat uses the obsolete string format. Non-Samsung
                // devices switch to the HTC pattern only when isNewApi() is false and the
                // manufacturer is HTC.
                if (irTransmitter.transmitterType != e.j.a.e.c.Undefined) {
                    if (isManufacturer("SAMSUNG")) {
                        val sdkInt = Build.VERSION.SDK_INT
                        if (sdkInt <= Build.VERSION_CODES.KITKAT) {
                            if (sdkInt == Build.VERSION_CODES.KITKAT) {
                                val release = Build.VERSION.RELEASE
                                if (Integer.valueOf(release.substring(release.lastIndexOf(".") + 1)) < 3) {
                                    patternType = e.j.a.d.a.ToCycles
                                }
                            } else {
                                patternType = e.j.a.d.a.ToObsoleteSamsungString
                            }
                        }
                    } else if (!isNewApi() && isManufacturer("HTC")) {
                        patternType = e.j.a.d.a.ToCyclesHtcPattern
                    }
                }
                irTransmitter.logger.b("ConverterType: $patternType")

                val patterns = arrayOfNulls<e.j.a.e.a>(irDataList.size)
                for (i in irDataList.indices) {
                    val data = irDataList[i]
                    when(patternType) {
                        e.j.a.d.a.ToCycles -> patterns[i] = e.j.a.e.a(data.b, data.a(e.j.a.d.c.Cycles))
                        e.j.a.d.a.ToIntervals -> patterns[i] = e.j.a.e.a(data.b, data.a(e.j.a.d.c.Intervals))
                        // The old Samsung format is one string of the frequency followed by
                        // comma-separated cycle counts.
                        e.j.a.d.a.ToObsoleteSamsungString -> {
                            val samsungPattern = StringBuilder()
                            samsungPattern.append(data.b)
                            val pattern = data.a(e.j.a.d.c.Cycles)
                            for (x in pattern.indices) {
                                samsungPattern.append(",").append(pattern[x])
                            }
                            patterns[i] = e.j.a.e.a(data.b, arrayOf<Any>(samsungPattern.toString()))
                        }
                        e.j.a.d.a.ToCyclesHtcPattern -> {
                            val pattern = data.a(e.j.a.d.c.Cycles)
                            var array = pattern
                            // an odd pattern gets padded with a trailing 10
                            if (pattern.size % 2 != 0) {
                                // Example: a cycle pattern of 3 entries is copied into 4, and the
                                // new last slot is set to 10.
                                array = pattern.copyOf(pattern.size + 1)
                                array[array.size - 1] = 10
                            }
                            patterns[i] = e.j.a.e.a(data.b, array)
                        }
                        else -> throw IllegalArgumentException("PatternAdapterType $patternType not supported")
                    }
                }
                // Any exception from c_3.b() is passed to b_4.a with a message, and execution
                // continues to the transmit step.
                try {
                    irTransmitter.infraRed.c_3.b()
                } catch (ex: Exception) {
                    irTransmitter.infraRed.b_4.a("Cannot start transmitter", ex)
                }
                // cycle through the patterns, starting over after the last one
                val transmitInfo = patterns[irTransmitter.currentPattern++]
                // With the single pattern built here, index 0 is used and the counter resets to 0
                // after each send. The counter lives on the IrTransmitter instance, so it is
                // shared by every call.
                if (irTransmitter.currentPattern >= patterns.size) {
                    irTransmitter.currentPattern = 0
                }
                try {
                    irTransmitter.infraRed.c_3.c(transmitInfo)
                } catch (ex: Exception) {
                    irTransmitter.infraRed.b_4.a("Cannot transmit data", ex)
                }
            }
            SessionState.valueOf(App.sharedPrefs.getString("curr_session_state_name")!!) == SessionState.INPUT -> {
                // Any unparsable token makes the whole code an empty array instead of throwing, so
                // a bad hex string still reaches Signal with no data.
                val code = try {
                    val hexValues = keyCommand.split(" ").dropLastWhile { it.isEmpty() }
                    IntArray(hexValues.size).mapIndexed { i, _ ->
                        Integer.parseInt(hexValues[i], 16)
                    }.toIntArray()
                } catch (ex: java.lang.Exception) {
                    intArrayOf()
                }
                InputTransmitters.Signal(code).apply {
                    val ir = InputTransmitters.get(context)
                    when {
                        // A task is set only if channel 0 or channel 1 has data; with both empty
                        // nothing is set, yet the delay and the clearing still run.
                        this.channels[0].data.isNotEmpty() -> ir.setTask(ir.SignalTask(this))
                        this.channels[1].data.isNotEmpty() -> ir.setTask(ir.SignalTask(this))
                    }
                    // The coroutine suspends for 380 ms before setTask(null) is called, so the
                    // task set above stays in place for that long.
                    delay(380)
                    InputTransmitters.get(null).setTask(null)
                }
            }
        }
    }

    /**
     * Returns the same "go back" label that getSelectItems shows for the two-finger tap.
     */
    override fun getBackTitleRes(): Int {
        return R.string.go_back_lower
    }
}
