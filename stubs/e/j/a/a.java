// Stand-in for the AndroidInfraRed library's InfraRed (minified e.j.a.a): b() = detect(), a(type) =
// createTransmitter(type). c_3 is the created transmitter and b_4 the logger, both reached by IrAdapter.
package e.j.a;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.ConsumerIrManager;
import android.os.Build;

import java.util.Locale;

import e.j.a.c.Logger;
import e.j.a.e.ActualTransmitter;
import e.j.a.e.HtcTransmitter;
import e.j.a.e.LgTransmitter;
import e.j.a.e.ObsoleteSamsungTransmitter;
import e.j.a.e.Transmitter;
import e.j.a.e.c;

public class a {
    public final Context context;
    public Transmitter c_3;
    public final Logger b_4;

    public a(Context context, Logger logger) {
        this.context = context;
        this.b_4 = logger;
    }

    /** Detects the IR emitter: the built-in ConsumerIrManager first, then the HTC, LG and old Samsung services. */
    public c b() {
        String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        c type = c.Undefined;
        ConsumerIrManager manager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
        if (manager != null && manager.hasIrEmitter()) {
            type = c.Actual;
        } else if (manufacturer.contains("htc") && isInstalled("com.htc.cirmodule")) {
            type = c.HTC;
        } else if (manufacturer.contains("lg") && isInstalled("com.lge.qremote")) {
            type = c.LG;
        } else if (manufacturer.contains("samsung") && context.getSystemService("irda") != null) {
            type = c.ObsoleteSamsung;
        }
        b_4.b("TransmitterType: " + type);
        return type;
    }

    public Transmitter a(c type) {
        switch (type) {
            case Actual: c_3 = new ActualTransmitter(context); break;
            case HTC: c_3 = new HtcTransmitter(context, b_4); break;
            case LG: c_3 = new LgTransmitter(context, b_4); break;
            case ObsoleteSamsung: c_3 = new ObsoleteSamsungTransmitter(context); break;
            default: c_3 = new Transmitter() {
                @Override
                public void c(e.j.a.e.a transmitInfo) {
                    b_4.b("No IR transmitter; nothing sent");
                }
            };
        }
        return c_3;
    }

    private boolean isInstalled(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
