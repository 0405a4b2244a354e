package ir.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Callback the QuickSet SDK's ISetup service calls when the IR hardware is ready. */
public interface HwReadyCallback extends IInterface {
    /**
     * A local callback is its own binder, so registration writes this object as is.
     */
    abstract class Stub extends Binder implements HwReadyCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
