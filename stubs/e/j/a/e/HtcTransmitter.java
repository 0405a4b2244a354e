// Stand-in for the AndroidInfraRed library's HTC transmitter: hands the pattern to HTC's CIR service
// through the app's CirControl client.
package e.j.a.e;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cir.control.CirControl;
import com.htc.htcircontrol.HtcIrData;
import e.j.a.c.Logger;

public class HtcTransmitter extends Transmitter {
    public final CirControl control;

    public HtcTransmitter(Context context, final Logger logger) {
        control = new CirControl(context, new Handler(Looper.getMainLooper(), msg -> {
            logger.b("HTC CIR reply: " + msg.what);
            return true;
        }));
        control.startAndBind();
    }

    @Override
    public void b() {
        if (!control.bound) {
            control.startAndBind();
        }
    }

    @Override
    public void c(a transmitInfo) {
        control.transmitIr(new HtcIrData(transmitInfo.frequency, transmitInfo.pattern), false);
    }
}
