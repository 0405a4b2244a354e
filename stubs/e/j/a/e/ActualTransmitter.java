// Stand-in for the AndroidInfraRed library's transmitter over Android's ConsumerIrManager.
package e.j.a.e;

import android.content.Context;
import android.hardware.ConsumerIrManager;

public class ActualTransmitter extends Transmitter {
    private final ConsumerIrManager manager;

    public ActualTransmitter(Context context) {
        manager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
    }

    @Override
    public void c(a transmitInfo) {
        manager.transmit(transmitInfo.frequency, transmitInfo.pattern);
    }
}
