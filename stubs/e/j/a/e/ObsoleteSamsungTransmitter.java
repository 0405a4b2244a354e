// Stand-in for the AndroidInfraRed library's transmitter for Samsung phones before Android 4.4, which
// take the pattern as one string through the "irda" system service.
package e.j.a.e;

import android.content.Context;

public class ObsoleteSamsungTransmitter extends Transmitter {
    private final Object irda;

    public ObsoleteSamsungTransmitter(Context context) {
        irda = context.getSystemService("irda");
    }

    @Override
    public void c(a transmitInfo) {
        try {
            irda.getClass().getMethod("write_irsend", String.class)
                    .invoke(irda, String.valueOf(transmitInfo.obsoleteSamsungString[0]));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("irda service cannot send", e);
        }
    }
}
