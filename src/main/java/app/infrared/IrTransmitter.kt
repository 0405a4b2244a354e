package app.infrared

import android.content.Context
import e.j.a.c.Logger

/**
 * The app's one IR transmitter: on first use it detects the phone's emitter and creates the
 * transmitter for it; IrAdapter cycles [currentPattern] through the patterns it sends.
 */
class IrTransmitter private constructor(context: Context) {
    /**
     * Initializers run in order before init, so transmitterType is set when init uses it.
     */
    var logger: Logger = e.j.a.c.a(IrTransmitter::class.java.simpleName)
    var infraRed = e.j.a.a(context.applicationContext, logger)
    var transmitterType: e.j.a.e.c = infraRed.b()
    var currentPattern = 0

    init {
        infraRed.a(transmitterType)
    }

    companion object {
        @Volatile
        private var instance: IrTransmitter? = null

        /**
         * Synchronized, so concurrent first calls create one instance. Only the first caller's
         * context is used.
         */
        @Synchronized
        fun getInstance(context: Context): IrTransmitter =
            instance ?: IrTransmitter(context).also { instance = it }
    }
}
