// Stand-in for the phone's built-in IR emitter: a Robolectric shadow of android.hardware.ConsumerIrManager
// (Robolectric has none, so getSystemService(CONSUMER_IR_SERVICE) would give null). It reports an emitter
// unless told otherwise and records every transmit() call. Registered through robolectric.properties shadows=.
// Robolectric runs no @Resetter of a custom shadow by itself: a test that sends or calls setHasIrEmitter calls reset().
package devices.ir;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

@Implements(ConsumerIrManager.class)
public class ShadowConsumerIrManager {

    /** One transmit() call: the carrier frequency in Hz and the on/off pattern in microseconds. */
    public static final class Transmission {
        public final int frequency;
        public final int[] pattern;

        Transmission(int frequency, int[] pattern) {
            this.frequency = frequency;
            this.pattern = pattern;
        }
    }

    private static boolean hasEmitter = true;
    private static final List<Transmission> transmissions = new ArrayList<>();

    @RealObject
    private ConsumerIrManager realManager;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected boolean hasIrEmitter() {
        return hasEmitter;
    }

    @Implementation
    protected void transmit(int carrierFrequency, int[] pattern) {
        if (!hasEmitter) {
            throw new UnsupportedOperationException("no IR emitter");
        }
        synchronized (transmissions) {
            transmissions.add(new Transmission(carrierFrequency, pattern.clone()));
        }
    }

    @Implementation
    protected ConsumerIrManager.CarrierFrequencyRange[] getCarrierFrequencies() {
        if (!hasEmitter) {
            return null;
        }
        // This stub always reports one fixed range of 30000 to 60000 Hz; the real
        // ConsumerIrManager reports the ranges the emitter's hardware supports.
        return new ConsumerIrManager.CarrierFrequencyRange[] {realManager.new CarrierFrequencyRange(30000, 60000)};
    }

    public static void setHasIrEmitter(boolean value) {
        hasEmitter = value;
    }

    public static List<Transmission> getTransmissions() {
        synchronized (transmissions) {
            return new ArrayList<>(transmissions);
        }
    }

    @Resetter
    public static void reset() {
        hasEmitter = true;
        synchronized (transmissions) {
            transmissions.clear();
        }
    }
}
