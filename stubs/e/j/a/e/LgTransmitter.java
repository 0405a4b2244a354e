// Stand-in for the AndroidInfraRed library's LG transmitter: hands the pattern to LG's QuickSet SDK
// service through the app's IrBlaster.
package e.j.a.e;

import android.content.Context;

import e.j.a.c.Logger;
import ir.device.blaster.BlasterDevice;
import ir.solvavan.IrBlaster;

public class LgTransmitter extends Transmitter {
    public final BlasterDevice device;
    public IrBlaster blaster;

    public LgTransmitter(Context context, Logger logger) {
        device = new BlasterDevice(logger::b);
        if (IrBlaster.isQuickSetInstalled(context)) {
            blaster = new IrBlaster(context, device);
        } else {
            logger.b("LG QuickSet SDK is not installed");
        }
    }

    @Override
    public void c(a transmitInfo) {
        int result = blaster.sendIrPattern(transmitInfo.frequency, transmitInfo.pattern);
        if (result != 0) {
            throw new IllegalStateException("LG IRBlaster result " + result);
        }
    }
}
